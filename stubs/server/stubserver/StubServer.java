// Replacement for the app's server, which can't be had here: the HTTP server that runs each area's paths.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the app's server (ServerApi's root http://www.app-server.example/mobile), which can't be had here.
 * A small HTTP server on loopback with in-memory state: each path a job calls answers in the shape the app's parsers
 * read, computed from what it is sent and what it holds. The app is pointed at it by the system property
 * "jieti.server" (see ServerApi). Each area's paths are registered by its own class (UserPaths, ...).
 */
public final class StubServer {

	/** A handler answers a request with a JSONObject (sent as JSON), a String (JSON text) or a File (bytes). */
	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	/** What a request carried: its path, query / form parameters, uploaded files and the raw query. */
	public static final class Request {
		public final String method;
		public final String path;
		public final String rawQuery;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, Upload> files = new HashMap<String, Upload>();

		Request(String method, String path, String rawQuery) {
			this.method = method;
			this.path = path;
			this.rawQuery = rawQuery;
		}

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int getInt(String name, int def) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** True when the "check" parameter is md5(query before "&check=").substring(20, 30), as ServerApi signs. */
		public boolean checkValid() {
			String q = rawQuery == null ? "" : rawQuery;
			int at = q.indexOf("&check=");
			return at >= 0 && md5(q.substring(0, at)).substring(20, 30).equals(get("check"));
		}
	}

	public static final class Upload {
		public final String fileName;
		public final byte[] bytes;

		Upload(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	private final HttpServer http;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	public final Store store = new Store();

	private StubServer(HttpServer http) {
		this.http = http;
	}

	/** Starts a server on a free loopback port with every area's paths registered. */
	public static StubServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		final StubServer s = new StubServer(http);
		http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				s.serve(ex);
			}
		});
		Paths.registerAll(s);
		http.start();
		return s;
	}

	public void stop() {
		http.stop(0);
	}

	/** http://127.0.0.1:port */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The value for the "jieti.server" property: the base URL plus ServerApi's "/mobile" root. */
	public String rootUrl() {
		return baseUrl() + "/mobile";
	}

	/** Registers a path under ServerApi's root, e.g. "/user/login.html"; a full path starting with "!" is taken as is. */
	public void on(String path, Handler h) {
		handlers.put(path.startsWith("!") ? path.substring(1) : "/mobile" + path, h);
	}

	/** An area's paths of this server, e.g. Host.server().paths(MessagePaths.class) (for tests). */
	public <T extends Paths> T paths(Class<T> c) {
		return new Paths(this) {
			protected void register() {
			}
		}.paths(c);
	}

	public static JSONObject ok() {
		return error(0);
	}

	public static JSONObject error(int code) {
		try {
			return new JSONObject().put("error", code);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			Request r = parse(ex);
			Handler h = handlers.get(r.path);
			Object out;
			synchronized (store) {
				out = h == null ? null : h.handle(r);
			}
			if (out == null) {
				status = 404;
				body = ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=utf-8";
			} else if (out instanceof java.io.File) {
				body = java.nio.file.Files.readAllBytes(((java.io.File) out).toPath());
				String n = ((java.io.File) out).getName();
				type = n.endsWith(".html") ? "text/html; charset=utf-8"
						: n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
			} else {
				body = out.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static Request parse(HttpExchange ex) throws IOException {
		String raw = ex.getRequestURI().getRawQuery();
		Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), raw);
		addPairs(r.params, raw);
		byte[] in = readAll(ex.getRequestBody());
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.startsWith("multipart/form-data")) {
			readMultipart(r, ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), in);
		} else if (in.length > 0) {
			addPairs(r.params, new String(in, StandardCharsets.UTF_8));
		}
		return r;
	}

	private static void addPairs(Map<String, String> into, String s) throws UnsupportedEncodingException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	// Lenient: ServerApi sends most values raw, so a '%' that starts no escape is kept as it is.
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	private static void readMultipart(Request r, String boundary, byte[] in) {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(in, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length + 2; // skip CRLF
			int next = indexOf(in, sep, start);
			if (next < 0 || start >= in.length) {
				break;
			}
			int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(in, headEnd + 4, next - 2);
			String name = attr(head, "name");
			String file = attr(head, "filename");
			if (file != null) {
				r.files.put(name, new Upload(file, content));
			} else if (name != null) {
				r.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int at = head.indexOf(" " + key + "=\"");
		if (at < 0) {
			at = head.indexOf(";" + key + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int from = at + key.length() + 3;
		return head.substring(from, head.indexOf('"', from));
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
