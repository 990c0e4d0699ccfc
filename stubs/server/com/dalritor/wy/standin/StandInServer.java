package com.dalritor.wy.standin;

import com.dalritor.wy.utils.Des3Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's server (CommonURL: POST .../bussiness/api/&lt;name&gt;, form field biz = 3DES JSON,
 * answer plain JSON with "status", "0" = success). Plain JVM, a small socket server on 127.0.0.1.
 * Data lives in memory, read at start from seed.json (system property standin.seed, default
 * stubs/server/seed.json). Files under oss.root (default java.io.tmpdir/oss) are served at /files/, and so are the
 * seed's pictures, which lie in stubs/server/files under the same bucket folder (example-bucket/&lt;folder&gt;).
 * Text: the app sends text through CommUtils.encode (URL encoding, UTF-8) and shows what it reads
 * through CommUtils.decode. Seed text is plain (without '%' or '+', so decoding leaves it as it is);
 * text the app sends can be stored as sent, and text() decodes it where the server compares it.
 */
public class StandInServer {

	/** One endpoint: gets the decoded request JSON, returns the answer (without status means "0"). */
	public interface Handler {
		JsonObject handle(JsonObject req) throws Exception;
	}

	public static final String STATUS_OK = "0";
	public static final String STATUS_FAIL = "100000";
	public static final String STATUS_PARAMS = "138000";
	public static final String STATUS_USER_NO_EXIST = "138001";
	public static final String STATUS_USERNAME_ERROR = "138008";
	public static final String STATUS_API_ERROR = "200000";

	public static final int PAGE_SIZE = 10;

	private final ServerSocket socket;
	/** The in-memory data, as read from the seed file. */
	public final JsonObject db;
	/** name -> handler; later endpoints are added here. */
	public final Map<String, Handler> handlers = new HashMap<>();
	/** The endpoint names called so far, in order. */
	public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** When set, the next API request is answered with this text (not JSON, as a proxy's error page) instead. */
	public volatile String nextPage;
	private Thread acceptThread;
	private final File ossRoot;

	private StandInServer(int port, JsonObject db) throws IOException {
		this.db = db;
		this.ossRoot = new File(System.getProperty("oss.root",
				new File(System.getProperty("java.io.tmpdir"), "oss").getPath()));
		handlers.put("login", this::login);
		handlers.put("getAppVersionByProperty", this::getAppVersionByProperty);
		AccountEndpoints.register(this);
		CompanyEndpoints.register(this);
		ResidentEndpoints.register(this);
		PaymentEndpoints.register(this);
		OrderEndpoints.register(this);

		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	/** Starts on 127.0.0.1:port (0 = a free port) with the seed file's data. */
	public static StandInServer start(int port) throws IOException {
		String seed = System.getProperty("standin.seed", "stubs/server/seed.json");
		JsonObject db;
		try (Reader r = Files.newBufferedReader(new File(seed).toPath(), StandardCharsets.UTF_8)) {
			db = JsonParser.parseReader(r).getAsJsonObject();
		}
		final StandInServer s = new StandInServer(port, db);
		s.acceptThread = new Thread(s::acceptLoop, "standin-" + s.getPort());
		s.acceptThread.setDaemon(true);
		s.acceptThread.start();
		System.out.println("[standin] listening on " + s.getBaseUrl() + " seed " + seed);
		return s;
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** http://127.0.0.1:port */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** A copy of the record whose pictures under key ({max_pic_path, min_pic_path}) starting with "/" become URLs of this server. */
	JsonObject withUrls(JsonObject record, String key) {
		JsonObject copy = record.deepCopy();
		if (copy.has(key)) {
			for (JsonElement e : copy.getAsJsonArray(key)) {
				JsonObject p = e.getAsJsonObject();
				for (String k : new String[] {"max_pic_path", "min_pic_path"}) {
					if (str(p, k).startsWith("/")) {
						p.addProperty(k, getBaseUrl() + str(p, k));
					}
				}
			}
		}
		return copy;
	}

	/** Closes the socket; the port is free once the accept thread has left accept(). */
	public void stop() {
		try {
			socket.close();
			acceptThread.join();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 12000);
		// the accept thread is a daemon: keep the JVM running
		while (true) {
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	// ---------------------------------------------------------------- HTTP
	// A plain HTTP/1.1 server on a socket, one request per connection (Connection: close). The JDK's
	// com.sun.net.httpserver refuses the request line "POST //bussiness/api/login" that CommonURL's
	// double slash produces (400 Bad request URI).

	private void acceptLoop() {
		while (!socket.isClosed()) {
			try {
				final Socket c = socket.accept();
				Thread t = new Thread(() -> {
					try (Socket cc = c) {
						serve(cc);
					} catch (IOException e) {
						e.printStackTrace();
					}
				});
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!socket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private void serve(Socket c) throws IOException {
		InputStream in = new BufferedInputStream(c.getInputStream());
		String requestLine = readLine(in);
		if (requestLine == null || requestLine.isEmpty()) {
			return;
		}
		int length = 0;
		boolean expectContinue = false;
		for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
			if (h.toLowerCase().startsWith("content-length:")) {
				length = Integer.parseInt(h.substring("content-length:".length()).trim());
			}
			// Apache HttpClient may wait for this before it sends the body
			if (h.toLowerCase().startsWith("expect:") && h.toLowerCase().contains("100-continue")) {
				expectContinue = true;
			}
		}
		OutputStream out = c.getOutputStream();
		if (expectContinue) {
			out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
		}
		byte[] body = in.readNBytes(length);
		String[] parts = requestLine.split(" ");
		String target = parts[1];
		if (target.startsWith("http://")) {
			target = target.substring(target.indexOf('/', "http://".length()));
		}
		int q = target.indexOf('?');
		// CommonURL gives "//bussiness/api/login": repeated slashes are folded
		String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), StandardCharsets.UTF_8).replaceAll("/+", "/");

		if (path.startsWith("/files/")) {
			File f = new File(ossRoot, path.substring("/files/".length()));
			if (!f.isFile()) {
				// the seed's pictures ship in stubs/server/files/example-bucket
				f = new File("stubs/server/files", path.substring("/files/".length()));
			}
			System.out.println("[standin] " + parts[0] + " " + path + " -> " + (f.isFile() ? 200 : 404));
			if (f.isFile()) {
				send(out, "200 OK", "application/octet-stream", Files.readAllBytes(f.toPath()));
			} else {
				send(out, "404 Not Found", "text/plain", new byte[0]);
			}
			return;
		}
		String page = nextPage;
		if (page != null) {
			nextPage = null;
			send(out, "200 OK", "text/html", page.getBytes(StandardCharsets.UTF_8));
			return;
		}
		JsonObject answer;
		String bizText = null;
		try {
			String name = path.startsWith("/bussiness/api/") ? path.substring("/bussiness/api/".length()) : null;
			Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
			bizText = form.get("biz") == null ? null : Des3Util.decodeDES(form.get("biz"));
			calls.add(String.valueOf(name));
			Handler h = name == null ? null : handlers.get(name);
			if (h == null) {
				answer = status(STATUS_API_ERROR);
			} else if (form.get("biz") != null && bizText == null) {
				answer = status(STATUS_PARAMS);
			} else {
				JsonObject req = bizText == null ? new JsonObject() : JsonParser.parseString(bizText).getAsJsonObject();
				synchronized (this) {
					answer = h.handle(req);
				}
				if (!answer.has("status")) {
					answer.addProperty("status", STATUS_OK);
				}
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
			answer = status(STATUS_FAIL);
		}
		System.out.println("[standin] " + path + " " + bizText + " -> " + answer.get("status").getAsString());
		send(out, "200 OK", "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** One header line (ISO-8859-1) without its CRLF; null at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				sb.append((char) b);
			}
		}
		return b == -1 && sb.length() == 0 ? null : sb.toString();
	}

	private static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
		out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	/** application/x-www-form-urlencoded, as loopj sends RequestParams without files. */
	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return form;
	}

	// ---------------------------------------------------------------- helpers

	public static JsonObject status(String status) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		return o;
	}

	/** A string field of the request, "" when missing or null. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** One more than the largest id of the collection. */
	public int nextId(String collection, String idKey) {
		int max = 0;
		for (JsonObject o : list(collection)) {
			max = Math.max(max, Integer.parseInt(str(o, idKey)));
		}
		return max + 1;
	}

	/** The time now as the records hold it, "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	/** Reverses CommUtils.encode (URL encoding, UTF-8) on text the app sends, e.g. login_name. */
	public static String text(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	/** The records of one collection of the data, e.g. list("compaintList"). */
	public List<JsonObject> list(String collection) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : db.getAsJsonArray(collection)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	/** First record of collection whose key equals value (compared as text), or null. */
	public JsonObject find(String collection, String key, String value) {
		for (JsonObject o : list(collection)) {
			if (value.equals(str(o, key))) {
				return o;
			}
		}
		return null;
	}

	/** Whether the record's vallage_id is one of a comma list such as the user's "1,2". */
	public static boolean inVallages(JsonObject o, String vallageIds) {
		for (String id : vallageIds.split(",")) {
			if (id.trim().equals(str(o, "vallage_id"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Answers a paged list request (operate_type/start_time/end_time, as BaseListFragment and
	 * NetworkListViewHelper send them) with at most PAGE_SIZE items, newest first by timeKey
	 * (text times "yyyy-MM-dd HH:mm:ss"), under listKey, with the window start_time (newest shown)
	 * and end_time (oldest shown) that the app sends back next time.
	 * default / search_flush / anything else: the newest page. up: the page older than end_time.
	 * down: the items newer than start_time (the oldest PAGE_SIZE of them).
	 */
	public static JsonObject page(JsonObject req, List<JsonObject> items, String timeKey, String listKey) {
		String type = str(req, "operate_type");
		String start = str(req, "start_time");
		String end = str(req, "end_time");
		List<JsonObject> sorted = new ArrayList<>(items);
		sorted.sort((a, b) -> str(b, timeKey).compareTo(str(a, timeKey)));

		List<JsonObject> page = new ArrayList<>();
		if ("up".equals(type) && !end.isEmpty()) {
			for (JsonObject o : sorted) {
				if (page.size() < PAGE_SIZE && str(o, timeKey).compareTo(end) < 0) {
					page.add(o);
				}
			}
		} else if ("down".equals(type) && !start.isEmpty()) {
			for (int i = sorted.size() - 1; i >= 0; i--) {
				JsonObject o = sorted.get(i);
				if (page.size() < PAGE_SIZE && str(o, timeKey).compareTo(start) > 0) {
					page.add(0, o);
				}
			}
		} else {
			start = "";
			end = "";
			page.addAll(sorted.subList(0, Math.min(PAGE_SIZE, sorted.size())));
		}
		if (!page.isEmpty()) {
			String newest = str(page.get(0), timeKey);
			String oldest = str(page.get(page.size() - 1), timeKey);
			if (start.isEmpty() || newest.compareTo(start) > 0) {
				start = newest;
			}
			if (end.isEmpty() || oldest.compareTo(end) < 0) {
				end = oldest;
			}
		}
		JsonArray array = new JsonArray();
		for (JsonObject o : page) {
			array.add(o);
		}
		JsonObject answer = status(STATUS_OK);
		answer.add(listKey, array);
		answer.addProperty("start_time", start);
		answer.addProperty("end_time", end);
		return answer;
	}

	// ---------------------------------------------------------------- endpoints

	/**
	 * login {login_name (CommUtils.encode of the mobile), password, registration_id, login_device_type,
	 * uuid, user_flag}: the user record without its password, with property_company_name, vallage_name
	 * (names joined by ",") and vallageInfo (the user's communities); this is what the app saves as
	 * property_user_info.
	 */
	private JsonObject login(JsonObject req) {
		String mobile = text(str(req, "login_name"));
		JsonObject user = find("users", "mobile", mobile);
		if (user == null) {
			return status(STATUS_USER_NO_EXIST);
		}
		if (!str(user, "password").equals(str(req, "password"))) {
			return status(STATUS_USERNAME_ERROR);
		}
		JsonObject answer = user.deepCopy();
		answer.remove("password");
		JsonObject property = find("propertyList", "property_id", str(user, "property_id"));
		answer.addProperty("property_company_name", property == null ? "" : str(property, "property_company_name"));
		JsonArray vallages = new JsonArray();
		StringBuilder names = new StringBuilder();
		for (JsonObject v : list("vallageList")) {
			if (inVallages(v, str(user, "vallage_id"))) {
				vallages.add(v);
				names.append(names.length() == 0 ? "" : ",").append(str(v, "vallage_name"));
			}
		}
		answer.addProperty("vallage_name", names.toString());
		answer.add("vallageInfo", vallages);
		answer.addProperty("status", STATUS_OK);
		return answer;
	}

	/**
	 * getAppVersionByProperty {platform_type, old_version}: the server's version (appVersion of the
	 * data: app_new_version, update_url, update_content) with is_update 1 when old_version is lower,
	 * else 0; an update_url starting with "/" is answered as a URL of this server.
	 */
	private JsonObject getAppVersionByProperty(JsonObject req) {
		JsonObject version = db.getAsJsonObject("appVersion");
		JsonObject answer = version.deepCopy();
		int cmp = compareVersions(str(req, "old_version"), str(version, "app_new_version"));
		answer.addProperty("is_update", cmp < 0 ? 1 : 0);
		if (str(version, "update_url").startsWith("/")) {
			answer.addProperty("update_url", getBaseUrl() + str(version, "update_url"));
		}
		answer.addProperty("status", STATUS_OK);
		return answer;
	}

	/** Compares "1.2.10" style versions part by part as numbers; missing parts count as 0. */
	static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? parseIntOrZero(pa[i]) : 0;
			int y = i < pb.length ? parseIntOrZero(pb[i]) : 0;
			if (x != y) {
				return Integer.compare(x, y);
			}
		}
		return 0;
	}

	private static int parseIntOrZero(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
