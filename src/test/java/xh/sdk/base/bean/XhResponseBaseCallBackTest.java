/*
 * Runs XhResponseBaseCallBack against real Retrofit calls whose replies come from a local
 * interceptor, and records what reaches processData and onFail. Each answer call executes the
 * request synchronously and hands the Response to onResponse. The cases show code 0 reaching
 * processData, code 500 reaching onFail with its message, codes 1000 and 41048 reaching neither,
 * and onFailure reaching onFail with a null response.
 */
package xh.sdk.base.bean;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.http.XhService;

@RunWith(RobolectricTestRunner.class)
public class XhResponseBaseCallBackTest {

    /**
     * JUnit creates a fresh test instance for each test, so this list starts empty every time.
     */
    private final List<String> outcome = new ArrayList<>();

    private final XhResponseBaseCallBack<XhGameInfo> callBack = new XhResponseBaseCallBack<XhGameInfo>() {
        @Override
        protected void processData(XhGameInfo gameInfo) {
            // The num value from the JSON arrives through getNum, so {"num":"7"} is recorded as
            // "data 7".
            outcome.add("data " + gameInfo.getNum());
        }

        @Override
        protected void onFail(XhResponseBase<XhGameInfo> response) {
            outcome.add("fail " + (response == null ? null : response.getMessage()));
        }
    };

    /**
     * 错误日志要用到 Application，这里像示例的启动那样交给 AppGlobals
     */
    @Before
    public void setUp() {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Cleared so that no test leaves its Application behind for the next one.
        AppGlobals.setApplication(null);
    }

    @Test
    public void successCodeReachesProcessData() throws IOException {
        answer("{\"code\":0,\"msg\":\"\",\"data\":{\"num\":\"7\"}}");

        assertEquals(List.of("data 7"), outcome);
    }

    @Test
    public void errorCodeReachesOnFail() throws IOException {
        answer("{\"code\":500,\"msg\":\"server error\"}");

        assertEquals(List.of("fail server error"), outcome);
    }

    @Test
    public void rateLimitAndRoleExistsCodesReachNeither() throws IOException {
        answer("{\"code\":1000,\"msg\":\"too often\"}");
        answer("{\"code\":41048,\"msg\":\"role exists\"}");

        // Both codes are sent to the same callback, and the empty list shows that neither
        // processData nor onFail ran.
        assertEquals(List.of(), outcome);
    }

    @Test
    public void failedCallReachesOnFailWithoutResponse() throws IOException {
        Call<XhResponseBase<XhGameInfo>> call = service("{}").getGameInfo();
        call.execute();

        // onFailure is called directly with an IOException standing for a network error. The
        // callback then calls onFail with a null response, which is recorded as "fail null".
        callBack.onFailure(call, new IOException("offline"));

        assertEquals(List.of("fail null"), outcome);
    }

    /**
     * 本地拦截器直接给出服务器的回答，不访问网络
     */
    private void answer(String json) throws IOException {
        Call<XhResponseBase<XhGameInfo>> call = service(json).getGameInfo();
        callBack.onResponse(call, call.execute());
    }

    private XhService service(String json) {
        // The interceptor never calls chain.proceed, so every request gets a 200 reply carrying
        // the given JSON and no connection is opened.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> new okhttp3.Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), json))
                        .build())
                .build();
        // localhost only gives Retrofit a valid base URL ending in '/'; no request gets past the
        // interceptor.
        return new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(CommonUtils.sGson))
                .build()
                .create(XhService.class);
    }
}
