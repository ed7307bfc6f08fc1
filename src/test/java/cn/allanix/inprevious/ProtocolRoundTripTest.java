/*
 * Runs the app's client protocol end to end over HTTP against a StubServer that is started once
 * for the class. The handshake RSA-encrypts a device description with the bundled public key and
 * decrypts the reply with the same key. It keeps the DES key and session key from that reply in
 * instance fields. Every later call wraps its JSON in an IPGenBean envelope encrypted with that
 * DES key and stamped with the session key, and open undoes the encryption of a reply's
 * responseJson. The handshake therefore has to run first, because call and open both need desKey.
 */
package cn.allanix.inprevious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.IPGenBean;
import cn.allanix.inprevious.bean.RSABean;
import cn.allanix.inprevious.bean.UserLoginBean;
import cn.allanix.inprevious.bean.UserRegister;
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
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubserver.StubServer;

/** Handshake, SMS code, registration and login against the stand-in server, with the app's own crypto and beans. */
public class ProtocolRoundTripTest {

    /**
     * Shared by the whole class: startServer starts it before any test runs and stopServer stops
     * it after the last one.
     */
    private static StubServer server;
    /**
     * Set by the handshake. call encrypts with it and open decrypts with it, so neither works
     * before the handshake has run.
     */
    private String desKey;
    private String sessionKey;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void handshakeThenRegisterWithTheSmsCodeThenLogIn() throws Exception {
        // SplashActivity.loadDESCode
        PublicKey publicKey = RSACodeHelper.getPublicKeyFromFile(new FileInputStream("src/main/assets/public_key_2.der"));
        String device = "{\"os\":\"android;15;35\",\"version\":\"1.0\",\"hardware\":\"x86_64;2048;1080x1920\"}";
        // The reply is Base64 text. The next line decodes it, decrypts it with the same public key
        // and reads the UTF-8 result as RSABean JSON.
        String answer = post("http://app.server.example:8080/yuehuiApi/toch.do", RSACodeHelper.sPubEncrypt(device, publicKey));
        RSABean keys = new Gson().fromJson(new String(CryptServer.RSADecryptByPublicKey(Base64.decode(answer), publicKey), "utf-8"), RSABean.class);
        assertTrue(keys.isOk());
        desKey = keys.getSafeKey();
        sessionKey = keys.getSessionKey();

        String phone = "13912345678";
        assertTrue(call("generateSMS", "{\"telephone\":\"" + phone + "\"}").isOk());
        // The code comes from the server's state rather than from a phone, so the test can
        // register with the exact code that was issued.
        String code = server.lastSmsCode(phone);
        String register = "{\"username\":\"" + phone + "\",\"password\":\"abc123\",\"sex\":1,\"nickName\":\"小雨\",\"code\":\"";
        // A made-up code must be refused before the real one is accepted, so the server is shown
        // to check the code.
        assertFalse(call("register3", register + "000000x\"}").isOk());
        Basebean registered = call("register3", register + code + "\"}");
        assertTrue(registered.isOk());
        // The reply's body is DES-encrypted too, so open decrypts it before Gson reads it as
        // UserRegister.
        assertEquals("小雨", new Gson().fromJson(open(registered), UserRegister.class).getUser().getName());

        // A wrong password must fail first. After this failure and one successful login,
        // loginTimes is expected to be exactly 1.
        assertFalse(call("login", "{\"username\":\"" + phone + "\",\"password\":\"abc999\",\"loginType\":0}").isOk());
        Basebean login = call("login", "{\"username\":\"" + phone + "\",\"password\":\"abc123\",\"loginType\":0}");
        UserLoginBean user = new Gson().fromJson(open(login), UserLoginBean.class);
        assertEquals(phone, user.getUsername());
        assertEquals("abc123", user.getPassword());
        assertEquals("小雨", user.getUser().getName());
        assertEquals(1, user.getLoginTimes());
        // rongYunToken is sent with an empty JSON string. Its decrypted reply must carry code 200.
        assertEquals(200, new JSONObject(open(call("rongYunToken", ""))).getInt("code"));
    }

    /** BaseActivity.make1JObj with one argument, posted as loadDataByOkgo does, parsed as Basebean. */
    private Basebean call(String endpoint, String json) throws Exception {
        // Only requestJSON and sessionKey carry data. current, refer and version get fixed literal
        // strings. For example, {"telephone":"…"} becomes UTF-8 bytes, is DES-encrypted with
        // desKey and is then Base64-encoded into requestJSON.
        IPGenBean env = new IPGenBean();
        env.setCurrent("current");
        env.setRefer("refer");
        env.setRequestJSON(Base64.encode(CryptServer.encryptByteDES(json.getBytes("utf-8"), desKey)));
        env.setRequestTime(System.currentTimeMillis());
        env.setVersion("version");
        env.setSessionKey(sessionKey);
        // The envelope itself is posted as plain Gson JSON; only requestJSON inside it is
        // encrypted. The endpoint "login" becomes …/yuehuiApi/login.do.
        return Basebean.parseJson(post("http://app.example:8080/yuehuiApi/" + endpoint + ".do", new Gson().toJson(env)));
    }

    /**
     * Reverses call's encoding for a reply: Base64-decodes responseJson, DES-decrypts it with
     * desKey and reads the result as UTF-8. It works only after the handshake.
     */
    private String open(Basebean b) throws Exception {
        return new String(CryptServer.decryptByteDES(Base64.decode(b.getResponseJson()), desKey), "utf-8");
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // With doOutput set, HttpURLConnection sends the written body as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        // Closing the output stream here completes the request body before the reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("utf-8"));
        }
        // The \A delimiter makes Scanner return the whole stream as one token. An empty body has
        // no token, hence the "" fallback. getInputStream throws on HTTP error statuses, which
        // fails the test.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "utf-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
