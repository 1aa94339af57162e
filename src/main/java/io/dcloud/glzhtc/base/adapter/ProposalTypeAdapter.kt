/*
 * Binds proposal type options into a row layout supplied by the caller, labelled with typeName.
 * typeBoolean picks one of two styles: white text on back_add_car5 when true, or black text on
 * back_draw_bill5 when false. Taps on ll_propose_item go to the host's child-click listener.
 */
package io.dcloud.glzhtc.base.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.entity.ProposaTypeBean

class ProposalTypeAdapter(layoutId: Int, list: MutableList<ProposaTypeBean>) :
    BaseQuickAdapter<ProposaTypeBean, BaseViewHolder>(layoutId, list) {
    override fun convert(helper: BaseViewHolder?, item: ProposaTypeBean?) {
        helper?.addOnClickListener(R.id.ll_propose_item)
        helper?.setText(R.id.propose_item_name, item?.typeName)

        // A null item throws at the !! before any style is applied.
        if (item!!.typeBoolean) {
            helper?.setBackgroundRes(R.id.ll_propose_item, R.drawable.back_add_car5)
            helper?.setTextColor(R.id.propose_item_name, mContext.resources.getColor(R.color.white))
        } else {
            helper?.setBackgroundRes(R.id.ll_propose_item, R.drawable.back_draw_bill5)
            helper?.setTextColor(R.id.propose_item_name, mContext.resources.getColor(R.color.black))

        }

    }
}
