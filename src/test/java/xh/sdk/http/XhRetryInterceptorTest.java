/*
 * Tests XhRetryInterceptor, which takes the maximum number of retries and a second argument that
 * is 0 in every test. All tests count calls in the shared attempts field. call() puts after the
 * retry interceptor a second interceptor that makes up answers from a list of codes and never
 * touches the network. The last test talks to a real loopback HTTP server instead. The expected
 * results are one request plus up to maxRetries more while the answer is unsuccessful, stopping at
 * the first success.
 */
package xh.sdk.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class XhRetryInterceptorTest {

    /**
     * JUnit creates a fresh instance for each test method, so the count starts at 0 in every test.
     */
    private int attempts;

    @Test
    public void unsuccessfulAnswerIsRetriedUpToTheCount() throws IOException {
        // Trace: the first try gives 500, then two retries also give 500, so 1 + 2 = 3 attempts
        // and the last 500 is returned.
        Response response = call(2, 500);

        assertEquals(3, attempts);
        assertEquals(500, response.code());
    }

    @Test
    public void retryingStopsAtTheFirstSuccess() throws IOException {
        // Five retries are allowed, but the second answer is 200, so it stops after 2 attempts.
        Response response = call(5, 500, 200);

        assertEquals(2, attempts);
        assertEquals(200, response.code());
    }

    @Test
    public void successfulAnswerIsNotRetried() throws IOException {
        // A 200 on the first try gives exactly 1 attempt.
        Response response = call(3, 200);

        assertEquals(1, attempts);
        assertEquals(200, response.code());
    }

    /**
     * 真实连接上重试前要关掉失败的回答，否则 OkHttp 拒绝再发请求
     */
    @Test
    public void retryOverTheNetworkGetsTheLaterAnswer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "answer".getBytes();
            // The first request (attempts 0) gets 500; every later one gets 200.
            exchange.sendResponseHeaders(attempts++ == 0 ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new XhRetryInterceptor(1, 0))
                    .build();
            String url = "http://localhost:" + server.getAddress().getPort() + "/api";
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();

            // With maxRetries 1: one failed try and one retry make 2 requests.
            assertEquals(2, attempts);
            assertEquals(200, response.code());
        } finally {
            server.stop(0);
        }
    }

    /**
     * 第 n 次请求回答 codes[n]，之后一直回答最后一个
     */
    private Response call(int maxRetries, int... codes) throws IOException {
        // Interceptors run in the order they are added, so each proceed from the retry interceptor
        // reaches the fake one, which answers without calling proceed. Trace for codes {500, 200}:
        // attempt 0 answers 500, attempt 1 answers 200, and Math.min keeps every later index at 1,
        // so later answers are 200.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new XhRetryInterceptor(maxRetries, 0))
                .addInterceptor(chain -> new Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(codes[Math.min(attempts++, codes.length - 1)])
                        .message("answer")
                        .body(ResponseBody.create(MediaType.get("text/plain"), ""))
                        .build())
                .build();
        // The fake interceptor answers before any connection is made, so this host is never
        // contacted.
        return client.newCall(new Request.Builder().url("http://localhost/api").build()).execute();
    }
}
