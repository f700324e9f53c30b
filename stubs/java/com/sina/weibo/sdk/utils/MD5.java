// Stand-in for the Sina Weibo SDK utility com.sina.weibo.sdk.utils.MD5: lowercase hex MD5 digests.
package com.sina.weibo.sdk.utils;

import java.security.MessageDigest;

public class MD5 {
    public static String hexdigest(String text) {
        return hexdigest(text.getBytes());
    }

    public static String hexdigest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
