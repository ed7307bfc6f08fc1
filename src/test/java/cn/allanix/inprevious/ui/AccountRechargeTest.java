/*
 * Runs the app's session handshake by hand against a stub server, then checks the recharge screen.
 * The handshake RSA-encrypts a device description with the bundled public key, posts it, and
 * decrypts the answer into a session key and a safe key. A user with 120 coins is tied to that
 * session on the server, and the keys and user id go into the app's preferences. The activity is
 * then built, and the test waits for the balance the server reports. It taps pay and checks that
 * an unpaid result appears, a matching toast is shown, and the coin count is unchanged on the
 * server and on screen.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.RSABean;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.CryptServer;
import cn.allanix.inprevious.util.RSACodeHelper;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.PublicKey;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

/** The recharge screen shows the balance the server keeps, and paying answers unpaid: no coin is added. */
@RunWith(RobolectricTestRunner.class)
public class AccountRechargeTest {

    /**
     * Shared by the class's single test; created once before it and stopped once after it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheServersBalanceAndPayingAnswersUnpaid() throws Exception {
        // a session (SplashActivity's handshake) and a logged-in user holding 120 coins
        PublicKey publicKey = RSACodeHelper.getPublicKeyFromFile(new FileInputStream("src/main/assets/public_key_2.der"));
        String device = "{\"os\":\"android;15;35\",\"version\":\"1.0\",\"hardware\":\"x86_64;2048;1080x1920\"}";
        // The reply body is Base64 text that can only be read after decoding and decrypting with
        // the same public key.
        String answer = post("http://app.server.example:8080/yuehuiApi/toch.do", RSACodeHelper.sPubEncrypt(device, publicKey));
        // The decrypted bytes are UTF-8 JSON mapped onto RSABean, which supplies the session key
        // and the safe key used below.
        RSABean keys = new Gson().fromJson(new String(CryptServer.RSADecryptByPublicKey(Base64.decode(answer), publicKey), "utf-8"), RSABean.class);
        State.User user = server.state().newUser();
        user.name = "小雨";
        // Binding the session to the user id makes the server treat every request carrying this
        // session key as this user's.
        server.state().session(keys.getSessionKey()).userId = user.id;
        server.creditCoins(user.id, 120);
        // commit() writes synchronously, so the keys and login id are in place before the activity
        // reads them in its setup.
        IPApp.getInstance().getSP().edit()
                .putString("saSessionKey", keys.getSessionKey())
                .putString("saDESsafeKey", keys.getSafeKey())
                .putInt("loginId", user.id)
                .commit();

        // setup() takes the activity through create, start and resume, so its balance request is
        // already sent here.
        AccountRecharge screen = Robolectric.buildActivity(AccountRecharge.class).setup().get();
        TextView balance = screen.findViewById(R.id.ar_tv_balance);
        waitFor(balance, "金币余额：120");

        screen.findViewById(R.id.ar_btn_pay).performClick();
        // Drains the tasks queued on the main looper, so the pay result is shown before the
        // assertions read it.
        shadowOf(Looper.getMainLooper()).idle();

        TextView result = screen.findViewById(R.id.ar_tv_pay_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertTrue(result.getText().toString().startsWith("支付未完成"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付未完成"));
        // Read from the server's own state: an unpaid answer must leave the 120 coins untouched.
        assertEquals(120, server.state().user(user.id).coins);
        assertEquals("金币余额：120", balance.getText().toString());
    }

    /** Runs the main looper until the answer from the server is on the screen. */
    private static void waitFor(TextView view, String text) throws InterruptedException {
        // Ten-second limit, polled every 20 ms, which gives at most about 500 rounds of sleeping
        // and idling the looper.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reached on match or on timeout; on timeout this fails and reports the text actually
        // shown.
        assertEquals(text, view.getText().toString());
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output and then writing to the stream makes HttpURLConnection send a POST
        // instead of a GET.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("utf-8"));
        }
        // The "\A" delimiter matches only at the input's start, so the scanner's one token is the
        // whole body; an empty body yields "".
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "utf-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
