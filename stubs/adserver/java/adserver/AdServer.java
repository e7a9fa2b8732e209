// Stand-in for the ad network's server, for tests only: a small HTTP server on 127.0.0.1.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * A stand-in for the ad network's server, for tests (not part of the app). A small HTTP server on
 * 127.0.0.1 at a free port; tests point the SDK at it with
 * SetPreferences1373232130.setHost(server.url(), context).
 *
 * POST (form pairs, kept in order for posts()/awaitPost()): "getmessage"/"getdemomessage" answer
 * the JSON set with ad() for the request's adchannel, with nextmessagecheck (unless set) and host
 * added, or just those two ("no ad"); text set with ad() that is no JSON object is answered as it
 * is. "tracking" and "clicked" answer "OK"; any other action (install, optin, optout) answers
 * nextmessagecheck and host. GET: a path ending ".png" answers a small PNG, any other "OK".
 * Answers are gzipped when the request accepts gzip.
 */
public class AdServer {
	/**
	 * The nextmessagecheck (seconds) the server adds when the JSON has none.
	 */
	public static final long NEXT_MESSAGE_CHECK = 1800;

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, String> ads = new HashMap<>();
	private final List<Map<String, String>> posts = new ArrayList<>();
	private final List<String> gets = new ArrayList<>();
	private final byte[] png;

	public AdServer() {
		try {
			png = makePng();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void close() {
		server.stop(0);
		executor.shutdownNow();
	}

	/**
	 * The JSON object to answer getmessage/getdemomessage with when the request's adchannel equals
	 * adchannel (null: a request without adchannel).
	 */
	public synchronized void ad(String adchannel, String json) {
		ads.put(adchannel, json);
	}

	public synchronized List<Map<String, String>> posts() {
		return new ArrayList<>(posts);
	}

	public synchronized List<String> gets() {
		return new ArrayList<>(gets);
	}

	/**
	 * The first POST with that action, waiting for it up to timeoutMs; null on time-out.
	 */
	public synchronized Map<String, String> awaitPost(String action, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			for (Map<String, String> post : posts)
				if (action.equals(post.get("action")))
					return post;
			if (!waitUntil(end))
				return null;
		}
	}

	/**
	 * Whether a GET of that path came, waiting for it up to timeoutMs.
	 */
	public synchronized boolean awaitGet(String path, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!gets.contains(path)) {
			if (!waitUntil(end))
				return false;
		}
		return true;
	}

	// Waits for the next request until end; false once end has passed (or on interrupt).
	private boolean waitUntil(long end) {
		long left = end - System.currentTimeMillis();
		if (left <= 0)
			return false;
		try {
			wait(left);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
		return true;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body;
			String type = "text/plain";
			if ("POST".equals(exchange.getRequestMethod())) {
				Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
				synchronized (this) {
					posts.add(form);
					notifyAll();
				}
				body = answer(form).getBytes(StandardCharsets.UTF_8);
			} else {
				String path = exchange.getRequestURI().getPath();
				synchronized (this) {
					gets.add(path);
					notifyAll();
				}
				if (path.endsWith(".png")) {
					body = png;
					type = "image/png";
				} else {
					body = "OK".getBytes(StandardCharsets.UTF_8);
				}
			}
			String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
			if (accept != null && accept.contains("gzip")) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
					gzip.write(body);
				}
				body = zipped.toByteArray();
				exchange.getResponseHeaders().set("Content-Encoding", "gzip");
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} finally {
			exchange.close();
		}
	}

	private synchronized String answer(Map<String, String> form) {
		String action = form.get("action");
		if ("tracking".equals(action) || "clicked".equals(action))
			return "OK";
		if ("getmessage".equals(action) || "getdemomessage".equals(action)) {
			String json = ads.get(form.get("adchannel"));
			return withDefaults(json != null ? json : "{}");
		}
		return withDefaults("{}");
	}

	private String withDefaults(String json) {
		if (!json.trim().startsWith("{"))
			return json;
		String inner = json.trim();
		inner = inner.substring(1, inner.lastIndexOf('}')).trim();
		StringBuilder sb = new StringBuilder("{").append(inner);
		if (!json.contains("\"nextmessagecheck\""))
			sb.append(sb.length() > 1 ? "," : "").append("\"nextmessagecheck\":\"")
					.append(NEXT_MESSAGE_CHECK).append('"');
		sb.append(sb.length() > 1 ? "," : "").append("\"host\":\"").append(url()).append('"');
		return sb.append('}').toString();
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static String readAll(InputStream in) throws IOException {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	private static byte[] makePng() throws IOException {
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				image.setRGB(x, y, Color.RED.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
