/*
 * Builds the JSON request body that describes a user's page visit or click for event collection.
 * getParams fills fixed keys from its four arguments plus constant defaults and wraps the object
 * as UTF-8 JSON for OkHttp; collect takes the same four arguments.
 */
package io.dcloud.glzhtc.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectModel {
    private static RequestBody getParams(String bizType, String eventType, String inputPage,String userId) {
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            params.put("bizType", bizType);
            params.put("eventType", eventType);
            // Content joins the user id and page, so userId 42 and page home give 用户42访问页面home.
            params.put("content", "用户" + userId +"访问页面"+inputPage );
            params.put("bizCode", "");                                  //业务代码
            params.put("parkId", "0");                                  //停车场id
            params.put("data", "");                                       //具体操作
            // bizType 7 is labelled a click event and any other value a page visit; a null bizType
            // makes equals throw.
            if (bizType.equals("7")){
                params.put("remark", "点击事件");
            }else {
                params.put("remark", "页面访问");
            }
            params.put("page", inputPage);
            params.put("client", "11");                                //客户端来源

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(type, String.valueOf(params));
        return body;
    }

    public static void collect(String bizType, String eventType, String inputPage,String userId) {
    }
}
