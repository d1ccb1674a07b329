/*
 * Builds and sends HTTP POST requests over HttpURLConnection, with either URL-encoded form bodies
 * or multipart bodies that can compress each file, and reads text responses. postForm and
 * postMultipart both open a connection through openPostConnection and write the body through
 * writeForm or writeMultipart. They return the connection with the request fully written, or null
 * if any step throws. Callers then pass the connection to readResponse, which reads the response
 * and gunzips it when needed. The three static strings are the multipart framing shared by the
 * Content-Type header and the body.
 */
package com.baidu.matt.reflect;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * http相关帮助方法。
 * 
 * 
 */
public class HttpHelper {
	/**
	 * Separator between multipart parts; if it occurs inside a field value or file content, the
	 * server will split the body there.
	 */
	static String boundary = "0xKhTmLbOuNdArYA4DEC0C5F90D5B9F9F4EF963FE250F39";
	static String boundaryPrefix = "--";
	static String newline = "\r\n";

	public static String readResponse(HttpURLConnection connection)
			throws IOException {
		InputStream in = connection.getInputStream();
		String encoding = connection.getContentEncoding();
		// Gzip is detected by substring, so an encoding such as "x-gzip" also matches.
		if (null != encoding && encoding.indexOf("gzip") != -1) {
			in = new GZIPInputStream(in);
		}
		BufferedReader r = new BufferedReader(new InputStreamReader(in));
		StringBuilder total = new StringBuilder();
		String line = null;
		try {
			// readLine strips line endings, so each line is rejoined with "\n"; CRLF responses
			// come back with LF only, and non-empty text always ends in a newline.
			while ((line = r.readLine()) != null) {
				total.append(line + "\n");
			}
		} catch (IOException e) {
			// A read error partway through is swallowed, and the text read so far is returned.
			e.printStackTrace();
		} finally {
			try {
				r.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return total.toString();
	}

	private static HttpURLConnection openPostConnection(String url)
			throws IOException {
		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// Chunked streaming sends the body without a known length and without buffering all of it;
		// 256 KiB is the chunk size.
		conn.setChunkedStreamingMode(256 * 1024);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charsert", "UTF-8");

		return conn;
	}

	public static HttpURLConnection postForm(String url,
			Map<String, String> params) {
		HttpURLConnection conn = null;
		OutputStream out = null;
		try {
			conn = openPostConnection(url);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			out = conn.getOutputStream();
			writeForm(params, out);
			out.close();
		} catch (Exception e) {
			if (null != conn) {
				conn.disconnect();
				conn = null;
			}
			if (null != out) {
				try {
					out.close();
				} catch (IOException e1) {
				}
			}
		}
		return conn;
	}

	public static HttpURLConnection postMultipart(String url,
			Map<String, String> params, Map<String, File> files, boolean gzip) {
		HttpURLConnection conn = null;
		OutputStream out = null;
		try {
			conn = openPostConnection(url);
			conn.setRequestProperty("Connection", "Close");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			if (gzip) {
				conn.setRequestProperty("Content-Encoding", "gzip");
			}

			out = conn.getOutputStream();
			writeMultipart(params, files, out, gzip);
			out.flush();
			out.close();
		} catch (Exception e) {
			if (null != conn) {
				conn.disconnect();
				conn = null;
			}
			if (null != out) {
				try {
					out.close();
				} catch (IOException e1) {
				}
			}
		}
		return conn;
	}

	/**
	 * Streams the file in 1 KiB chunks; an I/O error is held until the input is closed and then
	 * rethrown, so the file handle is released either way; out stays open.
	 */
	private static void copyFile(File f, OutputStream out) throws IOException {
		IOException err = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(f);
			byte[] buf = new byte[1024];
			while (true) {
				int len = fin.read(buf);
				if (len == -1) {
					break;
				}
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			err = e;
		} finally {
			try {
				if (null != fin) {
					fin.close();
				}
			} catch (IOException e2) {
			}
		}
		if (null != err) {
			throw err;
		}
	}

	private static void writeForm(Map<String, String> params, OutputStream out)
			throws IOException {

		StringBuilder builtParam = new StringBuilder();

		// Pairs are joined with "&" in the map's iteration order; for example {a="x y", b=null}
		// gives "a=x+y&b=".
		Iterator<String> keyIt = params.keySet().iterator();
		while (keyIt.hasNext()) {
			String key = keyIt.next();
			String value = params.get(key);
			key = URLEncoder.encode(key, "UTF-8");
			value = (null != value) ? URLEncoder.encode(value, "UTF-8") : "";

			if (builtParam.length() > 0) {
				builtParam.append("&");
			}
			builtParam.append(key).append("=").append(value);
		}

		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out,
				"UTF-8"));
		writer.write(builtParam.toString());
		// The writer is flushed but not closed, so the caller still owns and closes out.
		writer.flush();
	}

	private static void writeMultipart(Map<String, String> params,
			Map<String, File> files, OutputStream out, boolean gzip)
			throws IOException {
		StringBuilder builder = new StringBuilder();
		// Each text field becomes a part made of a boundary line, a Content-Disposition header, a
		// blank line and the raw, unescaped value.
		Iterator<Entry<String, String>> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			builder.append(boundaryPrefix + boundary + newline);
			builder.append("Content-Disposition: form-data; name=\""
					+ entry.getKey() + "\"" + newline);
			builder.append(newline);
			builder.append(entry.getValue() + newline);
		}
		// getBytes() encodes with the platform default charset.
		out.write(builder.toString().getBytes());

		// A null or empty files map writes only the text fields and the closing delimiter.
		if (null != files && files.size() > 0) {
			Iterator<Entry<String, File>> fit = files.entrySet().iterator();
			while (fit.hasNext()) {
				Entry<String, File> entry = fit.next();
				String key = entry.getKey();
				File f = entry.getValue();
				builder = new StringBuilder();
				builder.append(boundaryPrefix + boundary + newline);
				builder.append("Content-Disposition: form-data; name=\"" + key
						+ "\"; filename=\"" + f.getName() + "\"" + newline);
				builder.append("Content-Type: application/octet-stream"
						+ newline);
				if (gzip) {
					builder.append("Content-Encoding: gzip" + newline);
				}
				builder.append(newline);
				out.write(builder.toString().getBytes());
				// Each file gets its own Deflater at best compression; nowrap=true produces a raw
				// deflate stream with no zlib header or checksum.
				if (gzip) {
					Deflater def = new Deflater(Deflater.BEST_COMPRESSION,
							true);
					DeflaterOutputStream dos = new DeflaterOutputStream(out,
							def);
					copyFile(f, dos);
					// finish writes the remaining compressed data without closing out, so later
					// parts can still follow; end frees the Deflater's native memory.
					dos.finish();
					dos.flush();
					def.end();
				} else {
					copyFile(f, out);
				}
				out.write(newline.getBytes());
			}
		}
		// The final boundary carries a trailing "--", which marks the end of the multipart body.
		out.write((boundaryPrefix + boundary + boundaryPrefix + newline)
				.getBytes());
	}
}
