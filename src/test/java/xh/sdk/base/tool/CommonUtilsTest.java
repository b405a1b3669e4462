/*
 * Tests CommonUtils.okHttpDownloadFile against a local HTTP server that sends back each request
 * path as the body, with 404 for paths containing "missing" and 200 for all others. setUp hands
 * over the application and starts the server. Each test starts a download and then polls, because
 * the result is expected only after okHttpDownloadFile returns. It then checks which files exist
 * in the cache dir and what path SpHelper holds. tearDown stops the server and clears the
 * application again.
 */
package xh.sdk.base.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import xh.sdk.common.base.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    private HttpServer server;
    private File dir;

    /**
     * 下载好的图标路径存在 SpHelper 里，它要用到 Application
     */
    @Before
    public void setUp() throws IOException {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Port 0 lets the system choose a free port on the loopback address; url() reads it back,
        // so runs never collide on a fixed port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            // Sending the path back as the body lets the first test check the saved file's
            // contents, e.g. "/icon.png".
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppGlobals.setApplication(null);
    }

    @Test
    public void downloadedIconIsKeptAndItsPathStored() throws Exception {
        String url = url("/icon.png");
        // The kept icon is expected under the full URL's hashCode put in front of the given file
        // name.
        File complete = new File(dir, url.hashCode() + "icon.png");
        // Clearing the stored path first makes the poll below wait for this download rather than
        // stop on an older value.
        SpHelper.getInstance().putFullImgPath("");

        CommonUtils.okHttpDownloadFile(url, dir.getPath(), "icon.png");
        // Up to 100 checks, 50 ms apart, give the download about 5 s.
        for (int i = 0; i < 100 && SpHelper.getInstance().getFullImgPath().isEmpty(); i++) {
            Thread.sleep(50);
        }

        assertEquals(complete.getPath(), SpHelper.getInstance().getFullImgPath());
        assertEquals("/icon.png", new String(Files.readAllBytes(complete.toPath())));
    }

    @Test
    public void errorAnswerIsNotKeptAsTheIcon() throws Exception {
        String url = url("/missing.png");
        File temp = new File(dir, "missing.png");

        CommonUtils.okHttpDownloadFile(url, dir.getPath(), "missing.png");
        // Waits while the file under the plain name still exists; after a 404 neither that file
        // nor the hashed name may remain.
        for (int i = 0; i < 100 && temp.exists(); i++) {
            Thread.sleep(50);
        }

        assertFalse(temp.exists());
        assertFalse(new File(dir, url.hashCode() + "missing.png").exists());
    }

    private String url(String path) {
        // The server is bound to loopback, so "localhost" reaches it.
        return "http://localhost:" + server.getAddress().getPort() + path;
    }
}
