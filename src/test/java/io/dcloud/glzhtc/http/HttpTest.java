/*
 * Tests of the network layer against the server named by the system property glzhtc.server. The
 * first test checks both HttpUtil base paths against that property. It then requests the park list
 * through an rx Observer and polls until onNext stores the mapped bean. The second test feeds JSON
 * envelopes to MyGsonResponseBodyConverter and checks which mixes of completeCode, reasonCode and
 * data throw which exception and which are mapped to the bean.
 */
package io.dcloud.glzhtc.http;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import rx.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The network layer: the server setting, a bean mapped from the server's JSON, and the converter's envelope rules. */
public class HttpTest extends AppTest {
    /**
     * A new converter is made for each call with ParkListBean as its target, and the result is
     * typed Object because the throwing cases never return.
     */
    private static Object convert(String json) throws Exception {
        return new MyGsonResponseBodyConverter<ParkListBean>(new Gson(), ParkListBean.class)
                .convert(ResponseBody.create(json, MediaType.get("application/json")));
    }

    @Test
    public void httpUtilReachesTheServerOfTheSettingAndMapsItsJson() {
        // The property must be set for the run: if it is missing, getProperty returns null and
        // startsWith(null) throws NullPointerException.
        assertTrue(HttpUtil.BASE_HN_URL.startsWith(System.getProperty("glzhtc.server")));
        assertTrue(HttpUtil.BASE_IMG_PATH.startsWith(System.getProperty("glzhtc.server")));
        // The bean arrives in an Observer callback, so it is held in an AtomicReference that the
        // polling test thread can read.
        AtomicReference<ParkListBean> answer = new AtomicReference<>();
        HttpUtil.getInstance().getParkListData(new Observer<ParkListBean>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                // A failed request becomes an AssertionError raised inside the callback, not a
                // silent null answer.
                throw new AssertionError(e);
            }

            public void onNext(ParkListBean bean) {
                answer.set(bean);
            }
        }, 26.5783, 106.7135, 5000, 1);
        waitFor(() -> answer.get() != null);
        // This answer has completeCode 1, yet it is mapped rather than thrown, unlike the first
        // converter case below, which adds a recordcode in data.
        assertEquals(1, answer.get().getCompleteCode());
        // The first entry is taken as the nearest park and must carry the isNear flag 1.
        ParkListBean.DataBean nearest = answer.get().getData().get(0);
        assertEquals("筑城广场地下停车场", nearest.getName());
        assertEquals(1, nearest.getIsNear());
    }

    @Test
    public void converterThrowsOnSuccessMissingReasonAndDepositAndMapsTheRest() throws Exception {
        // completeCode 1 with a recordcode in data throws DataResultException: the recordcode
        // becomes the message, completeCode becomes the code, and the numeric openCarLockFlag 2 is
        // read back as the string "2".
        try {
            convert("{\"completeCode\":1,\"data\":{\"recordcode\":\"R9\",\"openCarLockFlag\":2}}");
            fail();
        } catch (DataResultException e) {
            assertEquals("R9", e.getMsg());
            assertEquals(1, e.getCode());
            assertEquals("2", e.getOpenCarLockFlag());
        }
        // completeCode 0 with only a reasonMessage throws EmptyResultExcepteion, which carries
        // that message.
        try {
            convert("{\"completeCode\":0,\"reasonMessage\":\"车位已被占用\"}");
            fail();
        } catch (EmptyResultExcepteion e) {
            assertEquals("车位已被占用", e.getMsg());
        }
        // With reasonCode 1002, the message of the SxExcepteion is the depositLimit from data, not
        // a reasonMessage.
        try {
            convert("{\"completeCode\":0,\"reasonCode\":\"1002\",\"data\":{\"depositLimit\":\"99.0\"}}");
            fail();
        } catch (SxExcepteion e) {
            assertEquals("99.0", e.getMsg());
        }
        // reasonCode 1010 raises nothing: the bean is returned with its reasonMessage, so callers
        // must check that message themselves.
        ParkListBean mapped = (ParkListBean) convert("{\"completeCode\":0,\"reasonCode\":\"1010\",\"reasonMessage\":\"无有效会员\"}");
        assertEquals("无有效会员", mapped.getReasonMessage());
    }
}
