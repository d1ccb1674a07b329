/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex digits, or returns an empty string
 * for null input or when hashing fails.
 */
package com.baidu.commonx.reader.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5(String key) {
        if (key != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(key.getBytes("utf-8"));
                StringBuffer sb = new StringBuffer();
                byte[] bs = digest.digest();
                for (byte b : bs) {
                    // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                    // which zero-pads each byte: 0x0A gives 10a, then 0a.
                    sb.append(Integer.toHexString((b & 0xFF) + 0x100).substring(1));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            }
        }
        return "";
    }

}
