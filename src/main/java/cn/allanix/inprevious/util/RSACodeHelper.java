/*
 * Turns an RSA public key, read as raw X.509 DER bytes from a stream, into a PublicKey and
 * encrypts UTF-8 text with it. Callers load the key once with getPublicKeyFromFile and pass it to
 * sPubEncrypt; nothing is cached here.
 */
package cn.allanix.inprevious.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥: 读取X.509 DER格式的公钥文件, 用公钥加密字符串
 */
public class RSACodeHelper {

    /**
     * 从流中读取公钥(X.509 DER), 读完关闭流
     */
    public static PublicKey getPublicKeyFromFile(InputStream in) throws Exception {
        // The whole stream is buffered first, because X509EncodedKeySpec needs the complete
        // encoding in one array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        X509EncodedKeySpec spec = new X509EncodedKeySpec(out.toByteArray());
        // Bytes that are not a valid RSA key encoding make generatePublic throw, and the exception
        // reaches the caller.
        return KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    /**
     * 公钥加密, 结果Base64编码
     */
    public static String sPubEncrypt(String data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding allows at most the key's byte length minus 11 bytes of input, e.g.
        // 245 UTF-8 bytes for a 2048-bit key; longer text makes doFinal throw.
        return Base64.encode(cipher.doFinal(data.getBytes("utf-8")));
    }
}
