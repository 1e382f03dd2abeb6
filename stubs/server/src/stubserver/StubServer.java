/*
 * Stands in for the app's backend server on loopback: the user and learning-centre SOAP
 * services (SoapService), the video uploader (services/videouploder.aspx and
 * AndroidVideoUploader.aspx), the file store (fileservicenew/uploadedfile/SWING_PRO and
 * LearningCenter, served from the content folder), the share links of uploaded videos, and
 * Twitter's OAuth and status endpoints (TwitterStandIn).
 *
 * Port 18089 (a free one when that is taken). Setting (system property): stubserver.content
 * (content folder; a fresh temporary folder when unset); uploads go to a temporary folder.
 * start() sets stubserver.url and stubserver.content to what it uses.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	public static final int PORT = 18089;
	static final String FILES = "/fileservicenew/uploadedfile/", UPLOADS = "/uploads/";
	private static StubServer running;

	final HttpServer http;
	final File content, uploads;
	private final AtomicInteger uploadCount = new AtomicInteger();

	public StubServer(int port, File content, File uploads) throws IOException {
		this.content = content;
		this.uploads = uploads;
		new File(content, "SWING_PRO").mkdirs();
		new File(content, "LearningCenter").mkdirs();
		uploads.mkdirs();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		SoapService soap = new SoapService(uploads);
		http.createContext("/services/UserInfoService.svc", ex -> soap.handle(ex, SoapService.USER_OPS));
		http.createContext("/services/LearningCenterService.svc", ex -> soap.handle(ex, SoapService.LEARNING_OPS));
		http.createContext("/services/videouploder.aspx", this::upload);
		http.createContext("/services/AndroidVideoUploader.aspx", this::upload);
		http.createContext(FILES + "SWING_PRO/", ex -> serve(ex, new File(content, "SWING_PRO"), FILES + "SWING_PRO/"));
		http.createContext(FILES + "LearningCenter/", ex -> serve(ex, new File(content, "LearningCenter"), FILES + "LearningCenter/"));
		http.createContext(UPLOADS, ex -> serve(ex, uploads, UPLOADS));
		new TwitterStandIn().register(http);
		http.createContext("/", ex -> send(ex, 404, "text/plain", "Not found"));
		http.start();
	}

	/** Starts the server once per JVM (also from another class loader) and returns its base URL, e.g. http://127.0.0.1:18089. */
	public static String start() throws IOException {
		synchronized (System.getProperties()) {
			String url = System.getProperty("stubserver.url");
			if (url != null)
				return url;
			File root = Files.createTempDirectory("stubserver").toFile();
			File content = new File(System.getProperty("stubserver.content", new File(root, "content").getPath()));
			File uploads = new File(root, "uploads");
			try {
				running = new StubServer(PORT, content, uploads);
			} catch (BindException e) {
				// the port is taken (another JVM runs a server): take a free one; the caller uses the returned URL
				running = new StubServer(0, content, uploads);
			}
			url = "http://127.0.0.1:" + running.http.getAddress().getPort();
			System.setProperty("stubserver.content", content.getAbsolutePath());
			System.setProperty("stubserver.url", url);
			TwitterStandIn.setTwitter4jProperties(url);
			return url;
		}
	}

	/** The content folder; its SWING_PRO and LearningCenter folders are served under fileservicenew/uploadedfile/. */
	public static File contentFolder() {
		return new File(System.getProperty("stubserver.content"));
	}

	/** GET of a file in a folder; 404 when it isn't there. */
	private void serve(HttpExchange ex, File folder, String prefix) throws IOException {
		String name = ex.getRequestURI().getPath().substring(prefix.length());
		File file = new File(folder, name);
		if (name.isEmpty() || name.contains("/") || !file.isFile()) {
			send(ex, 404, "text/plain", "Not found: " + name);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
		ex.sendResponseHeaders(200, file.length());
		try (OutputStream out = ex.getResponseBody()) {
			Files.copy(file.toPath(), out);
		}
	}

	/** The uploader: stores multipart part "file" and answers in the text format that VideoUpload splits. */
	private void upload(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
		if (boundary.find()) {
			for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
				int end = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
				if (end < 0 || !part.substring(0, end).contains("name=\"file\"") || !name.find())
					continue;
				byte[] data = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				String original = name.group(1).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
				String stored = uploadCount.incrementAndGet() + "_" + original;
				Files.write(new File(uploads, stored).toPath(), data);
				send(ex, 200, "text/html", "##FileName:-" + stored + "####VideoThumbnail:-####IsPotrait:-"
						+ portrait(data) + "####Detail:-" + base(ex) + UPLOADS + stored
						+ "##<!DOCTYPE html><html><body>Uploaded " + stored + "</body></html>");
				return;
			}
		}
		send(ex, 400, "text/html", "<!DOCTYPE html><html><body>No file part</body></html>");
	}

	/** 1 when the MP4's video track, after its rotation matrix, is taller than wide. */
	static int portrait(byte[] b) {
		String s = new String(b, StandardCharsets.ISO_8859_1);
		for (int i = s.indexOf("tkhd"); i >= 0; i = s.indexOf("tkhd", i + 4)) {
			int m = i + 4 + (b[i + 4] == 1 ? 36 : 24) + 16; // version/flags, times and ids, then reserved, layer, volume
			if (m + 44 > b.length)
				break;
			ByteBuffer bb = ByteBuffer.wrap(b);
			int w = bb.getInt(m + 36), h = bb.getInt(m + 40);
			if (w != 0 && h != 0)
				return (h > w) != (bb.getInt(m + 4) != 0) ? 1 : 0;
		}
		return 0;
	}

	static String base(HttpExchange ex) {
		return "http://" + ex.getRequestHeaders().getFirst("Host");
	}

	static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
