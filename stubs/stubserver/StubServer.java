// Stand-in for the app's servers (catalog hosts, licence, guestbook): one local HTTP server used as proxy.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Whatever the host, a request is answered by its path: actionapp.php refuses every code,
 * index.php is the guestbook, anything else is the file of that path under the data folder
 * (with Range), or 404. Paths are url-decoded and repeated slashes merged, so the signed
 * bcs.duapp.com paths (/bucket/%2Fobject) find bucket/object.
 */
public final class StubServer {
	private static HttpServer server;
	private static ExecutorService executor;
	private static File dataDir;
	private static final List<String> messages = new ArrayList<String>();

	public static synchronized void start(File dir) throws IOException {
		stop();
		dataDir = dir;
		messages.clear();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", StubServer::handle);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
	}

	public static int getPort() {
		return server.getAddress().getPort();
	}

	/** Points the JVM's HTTP proxy at this server; loopback addresses stay direct. */
	public static void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	/** Stops the server and clears the proxy setting. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = URLDecoder.decode(uri.getRawPath(), "UTF-8").replaceAll("/+", "/");
			if (path.endsWith("/actionapp.php"))
				send(ex, 200, "application/json", "{\"status\":\"OK\",\"code\":2,\"pass\":\"\"}");
			else if (path.endsWith("/index.php"))
				send(ex, 200, "text/html; charset=utf-8", guestbook(ex, uri));
			else
				sendFile(ex, new File(dataDir, path));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	private static void sendFile(HttpExchange ex, File file) throws IOException {
		if (!file.isFile()) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		long length = file.length();
		long start = 0;
		long end = length - 1;
		int code = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] bounds = range.substring(6).split("-", -1);
			start = Long.parseLong(bounds[0].trim());
			if (bounds[1].trim().length() > 0)
				end = Math.min(end, Long.parseLong(bounds[1].trim()));
			if (start > end) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
		}
		String type = URLConnection.guessContentTypeFromName(file.getName());
		ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
		long count = end - start + 1;
		ex.sendResponseHeaders(code, count > 0 ? count : -1);
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			in.seek(start);
			OutputStream out = ex.getResponseBody();
			byte[] buffer = new byte[8192];
			while (count > 0) {
				int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
				if (n < 0)
					break;
				out.write(buffer, 0, n);
				count -= n;
			}
		} finally {
			in.close();
		}
	}

	/** The page lists the messages posted so far; action=submit adds the form's message. */
	private static String guestbook(HttpExchange ex, URI uri) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		InputStream in = ex.getRequestBody();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : (body + "&" + uri.getRawQuery()).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String message = params.get("message");
		synchronized (messages) {
			if ("submit".equals(params.get("action")) && message != null && message.trim().length() > 0)
				messages.add(message.trim());
			StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Guestbook</title></head><body><h3>Guestbook</h3>");
			for (String m : messages)
				page.append("<p>").append(escape(m)).append("</p>");
			page.append("<form method=\"post\" action=\"index.php?action=submit&amp;sessiontd=")
					.append(escape(String.valueOf(params.get("sessiontd"))))
					.append("\"><textarea name=\"message\"></textarea><input type=\"submit\" value=\"Send\"></form></body></html>");
			return page.toString();
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
