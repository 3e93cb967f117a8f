/*
 * Offers an MD5 hex digest and AES encryption keyed by the MD5 of a passphrase. aes derives the
 * 16-byte key once, and encrypt and decrypt build a cipher on each call. encode returns the
 * lowercase hex MD5 of any text, and md5 gives an instance meant only for encode.
 */
package com.ixrorix.sdk.libx.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * md5摘要与AES加解密（密钥为原文的md5）
 */
public class EncryptX {
    private final byte[] key;

    private EncryptX(byte[] key) {
        this.key = key;
    }

    public static EncryptX md5() {
        return new EncryptX(null);
    }

    public static EncryptX aes(String key) {
        // MD5's 16-byte output serves as an AES-128 key.
        return new EncryptX(digest(key));
    }

    public String encode(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest(text)) {
            // Formatter prints a byte's hex as unsigned, so each byte gives two lowercase digits
            // (-1 prints "ff") and a digest gives 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        return crypt(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        return crypt(Cipher.DECRYPT_MODE, data);
    }

    private byte[] crypt(int mode, byte[] data) throws GeneralSecurityException {
        // A fresh Cipher is made on each call because a Cipher holds state. PKCS5 padding fills up
        // to whole 16-byte blocks, so 20 bytes encrypt to 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
