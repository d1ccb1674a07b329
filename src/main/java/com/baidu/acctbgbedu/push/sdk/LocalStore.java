/*
 * Keeps a process-wide key/value store as one JSONObject in memory, mirrored to the private file
 * .vspush. Every write replaces the whole file with the encrypted JSON text, and load decrypts the
 * file back into the object. init must be called first: it records the context, loads the file
 * once and migrates older layouts. Message progress lives in the status array as {type, last}
 * entries. getLastTime and setLastTime read and update those entries, and clearStatus empties the
 * array.
 */
package com.baidu.acctbgbedu.push.sdk;

import android.content.Context;

import com.baidu.acctbgbedu.push.sdk.crypto.Rc4Cipher;
import com.baidu.acctbgbedu.push.sdk.protocol.MessageNotification;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalStore {
    /**
     * load and save both open files through this context, so init has to precede any write that
     * should persist.
     */
    private static Context appContext = null;
    /**
     * Holds every key. load replaces this object, and each mutating call rewrites the file from
     * it.
     */
    private static JSONObject store = new JSONObject();

    /**
     * Only the first call loads and migrates; later calls, even with a different context, are
     * ignored.
     */
    public static synchronized void init(Context ctx) {
        if (appContext == null) {
            appContext = ctx;

            load();
            migrate();
        }
    }

    public static void put(String position, String content) {
        try {
            store.put(position, content);
            save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean has(String key) {
        boolean r = false;
        try {
            r = store.has(key);
        } catch (Exception e) {
            // do nothing.
        }
        return r;
    }

    /**
     * A missing key makes JSONObject throw, and the result falls back to defaultValue.
     */
    public static String getString(String position, String defaultValue) {
        String r = null;
        try {
            r = store.getString(position);
        } catch (Exception e) {
            // do nothing.
        }
        return (r != null) ? r : defaultValue;
    }

    public static void remove(String key) {
        try {
            store.remove(key);
            save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, getLastTime returns 0 for every type until setLastTime adds entries.
     */
    public static void clearStatus() {
        JSONArray status = new JSONArray();
        try {
            store.put("status", status);
            save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is missing or does not hold an array.
     */
    public static JSONArray getArray(String category) {
        JSONArray array = null;
        try {
            array = store.getJSONArray(category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    private static byte[] encrypt(byte[] plaintext) {
        byte[] ciphertext = plaintext;

        Rc4Cipher cipher = Rc4Cipher.getInstance();
        if (cipher != null) ciphertext = cipher.process(plaintext);

        return ciphertext;
    }

    private static byte[] decrypt(byte[] ciphertext) {
        byte[] plaintext = ciphertext;
        Rc4Cipher cipher = Rc4Cipher.getInstance();
        if (cipher != null) plaintext = cipher.crypt(ciphertext);
        return plaintext;
    }

    /**
     * available() sizes the buffer so the whole file is taken in one read. A missing file leaves
     * the empty store in place. Content that fails to decrypt into JSON is logged, and the current
     * store is kept.
     */
    private static void load() {
        FileInputStream input = null;
        try {
            input = appContext.openFileInput(".vspush");

            byte[] ciphertext = new byte[input.available()];
            input.read(ciphertext);

            byte[] plaintext = decrypt(ciphertext);
            store = new JSONObject(new String(plaintext, "UTF-8"));
        } catch (FileNotFoundException e) {
            // do nothing.
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized so that concurrent writers do not interleave file writes. MODE_PRIVATE replaces
     * the previous content.
     */
    private static synchronized void save() {
        FileOutputStream output = null;
        try {
            output = appContext.openFileOutput(".vspush", Context.MODE_PRIVATE);
            byte[] plaintext = store.toString().getBytes("UTF-8");
            byte[] ciphertext = encrypt(plaintext);
            output.write(ciphertext);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Searches status linearly by type. Entries without a type read as -1 and never match a
     * non-negative type. A missing array or a missing entry gives 0.
     */
    public static long getLastTime(long messageType) {
        try {
            JSONArray array = store.getJSONArray("status");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj.optLong("type", -1) == messageType) {
                    return obj.optLong("last");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Updates the matching entry in place or appends a new {type, last}. If status is absent, the
     * lookup throws, failed is set and nothing is saved, so the file keeps its last written copy.
     */
    public static void setLastTime(long messageType, long lastTime) {
        boolean failed = false;
        try {
            JSONArray array = store.getJSONArray("status");
            boolean found = false;
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj.optLong("type", -1) == messageType) {
                    obj.put("last", lastTime);
                    found = true;
                    break;
                }
            }
            if (!found) {
                // create a new item.
                JSONObject obj = new JSONObject();
                obj.put("type", messageType);
                obj.put("last", lastTime);
                array.put(obj);
            }
        } catch (Exception e) {
            // unexpected error, should NOT save the file. (no broken data stored)
            failed = true;
            e.printStackTrace();
        } finally {
            if (!failed) save();
        }
    }

    /**
     * Moves the per-category last values of older stores into the status array.
     */
    private static void migrate() {
        // Runs only when status is absent. The old per-type keys for types 1 and 0 become entries:
        // a stored "42" under type 1's key becomes {type:1, last:42}. The old keys are then
        // removed and the file is rewritten. A non-numeric old value aborts before status is
        // added, so migration is tried again at the next process start.
        if (!store.has("status")) {
            try {
                JSONArray newst = new JSONArray();
                if (store.has(MessageNotification.messageKey(1))) {
                    JSONObject item = new JSONObject();
                    item.put("type", 1);
                    item.put("last",
                            Long.parseLong(getString(MessageNotification.messageKey(1), "0")));
                    newst.put(item);
                }
                if (store.has(MessageNotification.messageKey(0))) {
                    JSONObject item = new JSONObject();
                    item.put("type", 0);
                    item.put("last",
                            Long.parseLong(getString(MessageNotification.messageKey(0), "0")));
                    newst.put(item);
                }
                store.put("status", newst);
                store.remove(MessageNotification.messageKey(1));
                store.remove(MessageNotification.messageKey(0));

                save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
