/*
 * Turns server content into files in two separate steps: decrypt yields plain text, or "" on any
 * failure, and write stores a string at a path. Both methods are static and share no state.
 */
package com.baidu.acctbgbedu.config;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts server content and writes it to files. Content is AES/ECB/PKCS5Padding cipher text in
 * standard Base64, keyed by the UTF-8 bytes of ConfigPaths.getPrivateKey; the plain text is UTF-8.
 */
public final class ConfigWriter {

    private ConfigWriter() {
    }

    /** The plain text, or "" when the content cannot be decrypted with this key. */
    public static String decrypt(String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES picks its key size from the byte length, so the 16-character key from
            // getPrivateKey gives AES-128; other lengths fail and yield "".
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Bad Base64, a wrong key and bad padding all end here, so "" cannot be told apart
            // from empty plain text.
            return "";
        }
    }

    /** Writes content to path as UTF-8, creating the parent directories. */
    public static void write(String path, String content) throws Exception {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Opening without append truncates an existing file, so each write replaces the old
        // content.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
