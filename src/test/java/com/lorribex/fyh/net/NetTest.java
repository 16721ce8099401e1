/*
 * Exercises the network layer against the test server. askSettings encrypts the app key and device
 * id with Des, sends them through the Retrofit API service, and polls until CusCallBack reports an
 * answer. Each answer is stored as a string prefixed "data " or "error ". The second test gives
 * HttpResponseFunc HttpResponse envelopes parsed by Gson directly, with no network, to check that
 * it unwraps an ok status and throws on a failed one.
 */
package com.lorribex.fyh.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.runbao.des.Des;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class NetTest extends AppTest {

    /**
     * Returns every callback answer that arrived within 6 s, in arrival order. An empty list means
     * none came in time, and a size above one means a duplicate delivery.
     */
    private static List<String> askSettings(String appkey) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Des.encryptDES(appkey, "YOUR_DES_KEY"));
        params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
        params.put("devtype", "1");
        List<String> answers = new ArrayList<>();
        // The request is asynchronous: enqueue returns at once, and the callback fills the list
        // later, on whatever thread delivers it.
        HttpClient.getHttpManager().getApiService().getFyhSetData(params).enqueue(new CusCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                answers.add("data " + data);
            }

            @Override
            public void onError(String msg) {
                answers.add("error " + msg);
            }
        });
        // waitFor's result is ignored here, so a timeout shows up as an empty list that fails the
        // caller's assertions rather than failing in this method.
        waitFor(() -> !answers.isEmpty(), 6000);
        return answers;
    }

    @Test
    public void cusCallBackHandsOnTheDataOfAnOkAnswerAndTheParamsErrorOfAFaildOne() throws Exception {
        List<String> ok = askSettings("YOUR_APP_KEY");
        assertEquals(1, ok.size());
        // substring(5) drops the five-character "data " prefix and leaves the JSON body, whose
        // qkid field is then checked.
        assertEquals("1001", new JSONObject(ok.get(0).substring(5)).getString("qkid"));

        // A key the server rejects must yield exactly one error answer carrying
        // CusCallBack.ERROR_PARAMS, so the list prints as a single bracketed element.
        assertEquals("[error " + CusCallBack.ERROR_PARAMS + "]", askSettings("another_app").toString());
    }

    @Test
    public void httpResponseFuncUnwrapsOnlyAnOkAnswer() throws Exception {
        RetrofitUtils.HttpResponseFunc<List<String>> func = new RetrofitUtils.HttpResponseFunc<>();
        HttpResponse<List<String>> ok = new Gson().fromJson("{\"status\":\"ok\",\"data\":[\"a\"]}",
                new TypeToken<HttpResponse<List<String>>>() { }.getType());
        assertEquals("[a]", func.apply(ok).toString());
        HttpResponse<List<String>> faild = new Gson().fromJson("{\"status\":\"faild\",\"data\":[]}",
                new TypeToken<HttpResponse<List<String>>>() { }.getType());
        try {
            // A "faild" status must throw a RuntimeException with the parse-failure text, not hand
            // back the empty list from the envelope.
            func.apply(faild);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("解析失败"));
        }
    }
}
