/*
 * Encrypts request text with AES and then Base64, and computes MD5 hex digests. encrypt and
 * decrypt share the private aes helper and one fixed key, so text from encrypt decrypts with
 * decrypt. Failures in encrypt or digest become IllegalStateException, while decrypt falls back to
 * the input text.
 */
package com.lanlazo.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体加密(AES + Base64)与签名摘要(MD5)
 */
public class CryptoUtil {
    private static final String KEY = "lanlazoYHsdk2020";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Creates and initialises a new Cipher on every call. mode is Cipher.ENCRYPT_MODE or
     * Cipher.DECRYPT_MODE.
     */
    private static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key is the UTF-8 bytes of KEY. ECB mode takes no IV, so both directions need only
        // this key.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    /**
     * 明文 -> AES -> Base64
     */
    public static String encrypt(String plain) {
        try {
            // NO_WRAP keeps the Base64 output on one line with no line breaks.
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64文本的字节 -> AES解密 -> 明文; 无法解密时原样返回文本(如multipart请求体, 只用于日志)
     */
    public static String decrypt(byte[] base64) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Input that is not valid Base64 or does not decrypt is returned as its UTF-8 text.
            return new String(base64, StandardCharsets.UTF_8);
        }
    }

    /**
     * MD5, 小写十六进制
     */
    public static String digest(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two lowercase digits, so the 16-byte MD5 always gives 32
                // characters; for example, byte 0x0a becomes "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
