package com.baidu.speech.speakerrecognition.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.baidu.speech.speakerrecognition.publicutility.SpeechLogger;

/**
 * Stand-in for the speech SDK's debug file writer: appends bytes to a file, creating its
 * directory; a failure is logged and otherwise ignored.
 */
public class FileWriter2 {
    private final File file;

    public FileWriter2(String path) {
        file = new File(path);
    }

    public void write(byte[] data) {
        FileOutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null)
                dir.mkdirs();
            out = new FileOutputStream(file, true);
            out.write(data);
        } catch (IOException e) {
            SpeechLogger.logD("write " + file + " failed: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
