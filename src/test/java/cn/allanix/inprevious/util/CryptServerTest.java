/*
 * Checks the app's two ciphers for the server exchange against the JDK. One test is a DES round
 * trip under one key, with the app's Base64 text compared to java.util.Base64. The other runs RSA
 * both ways: device info sealed with the app's public key is read with the private key, and an
 * answer sealed with the private key is opened with the public key.
 */
package cn.allanix.inprevious.util;

import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import javax.crypto.Cipher;
import org.junit.Test;

/** The crypto of the server handshake and of every request and answer. */
public class CryptServerTest {

    @Test
    public void desWithTheSafeKeyRoundTripsThroughStandardBase64() throws Exception {
        String json = "{\"telephone\":\"13800000000\",\"nickName\":\"小王\"}";
        byte[] sealed = CryptServer.encryptByteDES(json.getBytes("utf-8"), "k3Y9pQ2z");
        String wire = Base64.encode(sealed);
        // The app's Base64 must match the standard encoder exactly, or a server using standard
        // decoding would misread the wire text.
        assertEquals(java.util.Base64.getEncoder().encodeToString(sealed), wire);
        assertEquals(json, new String(CryptServer.decryptByteDES(Base64.decode(wire), "k3Y9pQ2z"), "utf-8"));
    }

    @Test
    public void rsaGoesOutWithThePublicKeyAndComesBackWithThePrivateOne() throws Exception {
        PublicKey publicKey = RSACodeHelper.getPublicKeyFromFile(new FileInputStream("src/main/assets/public_key_2.der"));
        // The regex strips the BEGIN/END armour lines and all whitespace, leaving only the Base64
        // body of the PKCS#8 key.
        String pem = new String(Files.readAllBytes(Paths.get("stubs/server/private_key.pem")), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----|\\s", "");
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(pem)));
        // PKCS1 padding as the server side uses it; in ENCRYPT_MODE with the private key it seals
        // a block that only the public key opens.
        Cipher server = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        String device = "{\"os\":\"android;15;35\",\"version\":\"1.0\",\"hardware\":\"x86_64;2048;1080x1920\"}";
        server.init(Cipher.DECRYPT_MODE, privateKey);
        String seen = new String(server.doFinal(Base64.decode(RSACodeHelper.sPubEncrypt(device, publicKey))), "utf-8");
        assertEquals(device, seen);

        String keys = "{\"ok\":true,\"safeKey\":\"k3Y9pQ2z\",\"sessionKey\":\"0f\",\"version\":1}";
        server.init(Cipher.ENCRYPT_MODE, privateKey);
        // Encoding and then decoding checks that the answer survives the app's Base64 as it would
        // on the wire.
        byte[] answer = Base64.decode(Base64.encode(server.doFinal(keys.getBytes("utf-8"))));
        assertEquals(keys, new String(CryptServer.RSADecryptByPublicKey(answer, publicKey), "utf-8"));
    }
}
