/*
 * Converts bytes to and from standard Base64 text with '=' padding, using ALPHABET to encode and
 * its reverse table VALUES to decode.
 */
package cn.allanix.inprevious.util;

import java.io.ByteArrayOutputStream;

/**
 * 标准Base64编解码 (RFC 4648 字母表, 带 '=' 补位, 不换行)
 */
public class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Reverse of ALPHABET for ASCII characters: each char's 6-bit value, or -1 for any char
     * outside the alphabet.
     */
    private static final int[] VALUES = new int[128];

    static {
        for (int i = 0; i < VALUES.length; i++) {
            VALUES[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            VALUES[ALPHABET[i]] = i;
        }
    }

    /**
     * 编码
     */
    public static String encode(byte[] data) {
        // Four chars for each started group of three bytes; for example 4 bytes need (4 + 2) / 3 *
        // 4 = 8.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            // Missing bytes of the last group are read as 0, and the checks below write '=' in
            // their place; one byte 0x4D gives 19 'T', then 16 'Q', then "==", so "TQ==".
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            sb.append(ALPHABET[b0 >> 2]);
            sb.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
            sb.append(i + 1 < data.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
            sb.append(i + 2 < data.length ? ALPHABET[b2 & 0x3f] : '=');
        }
        return sb.toString();
    }

    /**
     * 解码, 跳过字母表以外的字符(如换行), 遇到 '=' 结束
     */
    public static byte[] decode(String str) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Padding ends the input; anything after the first '=' is ignored.
            if (c == '=') {
                break;
            }
            if (c >= 128 || VALUES[c] < 0) {
                continue;
            }
            // Each char adds 6 bits; once 8 or more are held, the top 8 are written and the rest
            // are kept. Four chars give 24 bits, three bytes, and bits left over at the end are
            // dropped.
            buffer = (buffer << 6) | VALUES[c];
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
