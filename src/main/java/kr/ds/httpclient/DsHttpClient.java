/*
 * Opens an HttpURLConnection with the same connect and read timeouts, writes a form body for POST,
 * then reads the whole reply into memory and decodes it. Both public methods go through open and
 * read, so they share the timeout and status handling, and read disconnects in a finally block.
 */
package kr.ds.httpclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP calls that return the reply's body decoded in the given charset. A failure throws.
 */
public class DsHttpClient {

	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 10000;

	public String HttpGet(String url, String charset) throws IOException {
		HttpURLConnection connection = open(url);

		return read(connection, charset);
	}

	/**
	 * Sends the fields form-encoded in the charset. A null value is sent as empty.
	 */
	public String HttpPost(HashMap<String, String> fields, String url, String charset) throws IOException {
		StringBuilder body = new StringBuilder();
		if (fields != null) {
			// HashMap order is unspecified, so the order of the fields in the body may vary.
			for (Map.Entry<String, String> field : fields.entrySet()) {
				// '&' goes only between pairs, so "a=1&b=2" has no leading or trailing separator.
				if (body.length() > 0) {
					body.append('&');
				}
				String value = field.getValue() == null ? "" : field.getValue();
				// Key and value are both encoded, so a space becomes '+' and an '&' or '=' inside
				// a value cannot split the pair.
				body.append(URLEncoder.encode(field.getKey(), charset)).append('=').append(URLEncoder.encode(value, charset));
			}
		}
		byte[] data = body.toString().getBytes(charset);

		HttpURLConnection connection = open(url);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		// The body is written and the stream closed before read asks for the status.
		OutputStream out = connection.getOutputStream();
		try {
			out.write(data);
		} finally {
			out.close();
		}

		return read(connection, charset);
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);

		return connection;
	}

	private String read(HttpURLConnection connection, String charset) throws IOException {
		try {
			int code = connection.getResponseCode();
			// Any status other than 200, including other 2xx codes and unfollowed redirects,
			// throws with the code and the URL.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + connection.getURL());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();

			// The bytes are decoded once at the end, so a multibyte character split across two
			// buffer reads is not broken.
			return new String(out.toByteArray(), charset);
		} finally {
			connection.disconnect();
		}
	}

}
