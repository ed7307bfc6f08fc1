/*
 * Wraps javax.crypto for data exchanged with the server: DES in ECB mode with PKCS5 padding, keyed
 * by a string, in both directions, and RSA with PKCS#1 padding to decrypt with a public key. Each
 * call gets its own Cipher, so no cipher state is shared between calls.
 */
package cn.allanix.inprevious.util;

import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 与服务器通讯的加解密: DES(握手得到的safeKey) 与 RSA(公钥解密服务器用私钥加密的数据)
 */
public class CryptServer {

    private static final String DES = "DES/ECB/PKCS5Padding";
    private static final String RSA = "RSA/ECB/PKCS1Padding";

    /**
     * DES加密
     *
     * @param data 明文
     * @param key  密钥(取前8个字节)
     */
    public static byte[] encryptByteDES(byte[] data, String key) throws Exception {
        // The padding makes the output a multiple of 8 bytes: 5 bytes of plain text give 8, and 8
        // give 16.
        Cipher cipher = Cipher.getInstance(DES);
        cipher.init(Cipher.ENCRYPT_MODE, desKey(key));
        return cipher.doFinal(data);
    }

    /**
     * DES解密
     *
     * @param data 密文
     * @param key  密钥(取前8个字节)
     */
    public static byte[] decryptByteDES(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(DES);
        cipher.init(Cipher.DECRYPT_MODE, desKey(key));
        // Throws when the length isn't a multiple of 8 or the padding is malformed, which a wrong
        // key usually causes.
        return cipher.doFinal(data);
    }

    /**
     * 用公钥解密服务器用私钥加密的数据
     */
    public static byte[] RSADecryptByPublicKey(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA);
        // Decrypting with the public key undoes encryption with the matching private key; the data
        // is one RSA block of the key's size.
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    private static SecretKey desKey(String key) throws Exception {
        // DESKeySpec takes the first 8 bytes of the UTF-8 key and throws when there are fewer; any
        // later bytes are ignored.
        DESKeySpec spec = new DESKeySpec(key.getBytes("utf-8"));
        return SecretKeyFactory.getInstance("DES").generateSecret(spec);
    }
}
