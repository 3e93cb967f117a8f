/*
 * Builds an encrypted request body. Parameters collect in a map. encrypt adds _game_id, writes the
 * map as JSON and AES-encrypts its UTF-8 bytes with EncryptX keyed from gameKey. The returned bean
 * holds the cipher bytes, and its toString gives the plain JSON.
 */
package com.ixrorix.sdk.core;

import com.ixrorix.sdk.libx.encrypt.EncryptX;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：JSON加上_game_id，用gameKey做密钥AES加密
 */
public class ZYAPIEncrypt {
    private final Map<String, Object> params = new HashMap<>();

    public static ZYAPIEncrypt on(String key, Object value) {
        return new ZYAPIEncrypt().add(key, value);
    }

    public ZYAPIEncrypt add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public ZYAPIEncrypt add(Map<String, Object> map) {
        params.putAll(map);
        return this;
    }

    public EncryptBean encrypt() {
        SDKProperties properties = SDKProperties.get();
        // Put last, so it overrides any _game_id a caller added. It stays in the map, so a repeat
        // encrypt sends it again.
        params.put("_game_id", properties.getGameId());
        EncryptBean bean = new EncryptBean(new JSONObject(params).toString());
        try {
            bean.encryptData = EncryptX.aes(properties.getGameKey()).encrypt(bean.plain.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Cipher errors become an unchecked IllegalStateException. A missing gameKey also ends
            // here, because the key digest fails inside the try.
            throw new IllegalStateException(e);
        }
        return bean;
    }

    public static class EncryptBean {
        public byte[] encryptData;
        private final String plain;

        EncryptBean(String plain) {
            this.plain = plain;
        }

        @Override
        public String toString() {
            return plain;
        }
    }
}
