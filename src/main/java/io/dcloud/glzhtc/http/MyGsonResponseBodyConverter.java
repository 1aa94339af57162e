/*
 * Retrofit response converter that reads the whole body as a string, checks its status fields
 * through BaseBean, and then either throws a domain exception or parses the text into the
 * requested type.
 */
package io.dcloud.glzhtc.http;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.glzhtc.order.entity.ExceptionBean;
import io.dcloud.glzhtc.order.entity.SxBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;
    private Type type;
    public MyGsonResponseBodyConverter(Gson gson,Type type) {
        this.gson=gson;
        this.type=type;
    }
    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body once, so every parse below reuses this text; the finally
        // block closes the body on both return and throw.
        String response = value.string();
        try {
            BaseBean status=gson.fromJson(response,BaseBean.class);
            Log.e("啥啊啊啊 ","yichang   "+status);
            int resultCode =status.getCompleteCode();
            // completeCode 1 becomes a DataResultException carrying the record code, the code and
            // the open-car-lock flag as text.
            if (status.getCompleteCode()==1){
                ExceptionBean exceptionBean= gson.fromJson(response,ExceptionBean.class);
                ExceptionBean.DataBean data=exceptionBean.getData();

                throw new DataResultException(data.getRecordcode(),resultCode,String.valueOf(data.getOpenCarLockFlag()));
            }else{
                // For any other code, a null reasonCode throws with the reason message, reasonCode
                // 1002 throws with the deposit limit, and everything else is parsed as type.
                if (status.getReasonCode()==null) {
                    Log.e("啥啊啊啊 ", "xxxxx   ");
                    ExceptionBean exceptionBean = gson.fromJson(response, ExceptionBean.class);
                    throw new EmptyResultExcepteion(exceptionBean.getReasonMessage());
                }else if (status.getReasonCode().equals("1002")){
                    SxBean sxBean=gson.fromJson(response, SxBean.class);
                   String totalMoney= sxBean.getData().getDepositLimit();
                    throw new SxExcepteion(totalMoney);
                }else {
                    return gson.fromJson(response,type);
                }
            }

        } finally {
            value.close();
        }
    }
}
