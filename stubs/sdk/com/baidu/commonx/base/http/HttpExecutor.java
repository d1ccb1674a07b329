// Stand-in for the common base library's HttpExecutor: sends one request over HttpURLConnection
// and reads the whole body as a string. A status other than 2xx still returns a response; only
// a failed connection throws RequestError.
package com.baidu.commonx.base.http;

import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpRequestBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpExecutor {

    public static final int TIMEOUT_MILLIS = 15000;

    public HttpResponse2<String> execute(HttpRequestBase request) throws RequestError {
        HttpURLConnection conn = null;
        try {
            // Non-ASCII characters go out percent-encoded (UTF-8), as Android's HttpURLConnection sends them.
            conn = (HttpURLConnection) new URL(request.getURI().toASCIIString()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setRequestMethod(request.getMethod());
            for (Header header : request.getAllHeaders()) {
                conn.setRequestProperty(header.getName(), header.getValue());
            }
            HttpEntity entity = request instanceof HttpEntityEnclosingRequest
                    ? ((HttpEntityEnclosingRequest) request).getEntity() : null;
            if (entity != null) {
                conn.setDoOutput(true);
                if (entity.getContentType() != null) {
                    conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                OutputStream out = conn.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : readAll(in, charsetOf(conn.getContentType()));
            return new HttpResponse2<String>(status, conn.getResponseMessage(), body);
        } catch (IOException | RuntimeException e) {
            throw new RequestError(RequestError.ERROR_IO, String.valueOf(e), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }

    private static String readAll(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toString(charset);
        } finally {
            in.close();
        }
    }
}
