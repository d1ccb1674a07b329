// Stand-in for the wallet SDK's FileCopyUtils: reads a Reader to its end.
package com.baidu.wallet.core.utils;

import java.io.IOException;
import java.io.Reader;

public final class FileCopyUtils {

    private FileCopyUtils() {
    }

    public static String copyToString(Reader in) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            sb.append(buf, 0, n);
        }
        return sb.toString();
    }
}
