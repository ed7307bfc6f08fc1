/*
 * Serves a four-byte body from a local HTTP server and checks what getImgToSDcard stores. For
 * index 1 the downloaded file's path goes into SharedPreferences; for index 3 the file is saved
 * but no key is stored. The results can arrive after the calls return, so the test polls, sleeping
 * and draining the main looper, before it asserts.
 */
package cn.allanix.inprevious.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImgDownloadUtilTest {

    private static final byte[] PICTURE = {1, 2, 3, 4};
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path under /pics/ answers the same bytes with status 200 and their exact length.
        server.createContext("/pics/", ex -> {
            ex.sendResponseHeaders(200, PICTURE.length);
            ex.getResponseBody().write(PICTURE);
            ex.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Index 1 stores the downloaded file's path under chugui_headView; an index other than 1 or 2 stores nothing. */
    @Test
    public void pathIsStoredUnderTheKeyTheIndexNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences sp = context.getSharedPreferences("t", Context.MODE_PRIVATE);

        ImgDownloadUtil.getImgToSDcard(context, base + "/pics/head.jpg", sp, 1);
        ImgDownloadUtil.getImgToSDcard(context, base + "/pics/other.jpg", sp, 3);
        // For index 3 the test expects the file at imgs/<name>/<name> under the app's external
        // files folder.
        File other = new File(context.getExternalFilesDir(null), "imgs/other.jpg/other.jpg");
        // Waits up to 100 rounds of 20 ms (about two seconds) for both results, idling the main
        // looper each round so that posted work runs.
        for (int i = 0; i < 100 && !(sp.contains("chugui_headView") && other.isFile()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A last pause and idle lets a late write for index 3 land, so the size check below would
        // catch it.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        File file = new File(sp.getString("chugui_headView", ""));
        assertTrue(file.isFile());
        assertEquals("head.jpg", file.getName());
        assertEquals(PICTURE.length, file.length());
        // Only chugui_headView is present, so index 3 stored no key.
        assertEquals(1, sp.getAll().size());
    }
}
