/*
 * Stand-in for the mall backend, which can't be had: a small HTTP server on 127.0.0.1:8080 that
 * serves the app's /api/… endpoints (every host name alike) from the data in stubs/server/data.json,
 * keeping its state in memory. Run it alone with main, or in-process with startIfFree().
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallServer {
	public static final int PORT = 8080;
	static final String DEFAULT_DATA = "stubs/server/data.json";
	static final File STATIC_ROOT = new File("stubs/server/static");
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	/** System property holding a Runnable that stops the running instance, whichever class loader made it. */
	private static final String STOPPER = "mallserver.stop";

	private static MallServer shared;

	/** One handler per endpoint path. */
	interface Endpoint {
		JsonObject handle(Request req);
	}

	/** One handler per web page path that a WebView GETs: the HTML it answers. */
	interface Page {
		String handle(Request req);
	}

	private final Map<String, Endpoint> endpoints = new HashMap<>();
	private final Map<String, Page> pages = new HashMap<>();
	private final Runnable stopper = this::stop;
	private HttpServer http;
	final MallData data;
	final SmsCodes sms = new SmsCodes();
	final Sessions sessions;

	private MallServer(MallData data) {
		this.data = data;
		sessions = new Sessions(this);
		new Accounts(this);
		new Stores(this);
		new Campaigns(this);
		new AppInfo(this);
		new Verifications(this);
		new VoucherOrders(this);
		new MyOrders(this);
		new CollectRecords(this);
		new SignIns(this);
		new EastCoins(this);
		new Invites(this);
		new AppUserSetups(this);
		new GiftMall(this);
		new ShoppingCart(this);
		new Addresses(this);
		new GiftOrders(this);
		new MoreTab(this);
		new MemberCards(this);
		new OpenLogins(this);
		new Passwords(this);
		new MemberInfo(this);
		new Messages(this);
		new Profile(this);
		new Lottery(this);
		new MiniGames(this);
		new FloorGuide(this);
		new ScenicNearby(this);
		new CampaignDetails(this);
		new Enrolments(this);
	}

	void on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** A GET of the path answers with the page; other methods go to its endpoint. */
	void page(String path, Page page) {
		pages.put(path, page);
	}

	/** Starts a server on 127.0.0.1:8080 with the data of the given file. */
	public static synchronized MallServer start(String dataFile) throws IOException {
		MallData data;
		try (Reader in = Files.newBufferedReader(new File(dataFile).toPath(), StandardCharsets.UTF_8)) {
			data = GSON.fromJson(in, MallData.class);
		}
		data.init();
		MallServer s = new MallServer(data);
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		s.http.createContext("/", s::serve);
		s.http.start();
		System.getProperties().put(STOPPER, s.stopper);
		shared = s;
		System.out.println("mall server: http://127.0.0.1:" + PORT + "/ with data " + dataFile);
		return s;
	}

	/**
	 * The server of this JVM: starts one when port 8080 is free (data from -Dmall.data, default
	 * stubs/server/data.json); null when the port is taken by something else. An instance made by
	 * another class loader (another Robolectric sandbox) is stopped and replaced.
	 */
	public static synchronized MallServer startIfFree() {
		if (shared != null && shared.http != null) return shared;
		Object other = System.getProperties().get(STOPPER);
		if (other instanceof Runnable) ((Runnable) other).run();
		try {
			return start(System.getProperty("mall.data", DEFAULT_DATA));
		} catch (BindException e) {
			return null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? args[0] : System.getProperty("mall.data", DEFAULT_DATA));
	}

	public synchronized void stop() {
		if (http == null) return;
		http.stop(0);
		http = null;
		System.getProperties().remove(STOPPER, stopper);
	}

	/** The last SMS code "sent" to the mobile, or null. */
	public synchronized String lastSmsCode(String mobile) {
		return sms.lastCode(mobile);
	}

	/** The member with this mobile, or null; its password is the md5 hex. */
	public synchronized Member member(String mobile) {
		for (Member m : data.members) {
			if (mobile.equals(m.mobile)) return m;
		}
		return null;
	}

	/** Logs the member with this mobile in, as login/loginAnthen.vhtml does, and returns the new token. */
	public synchronized String issueToken(String mobile) {
		return sessions.issueToken(member(mobile));
	}

	/** The member's east coins. */
	public synchronized int eastCoin(String mobile) {
		return data.balanceOf(member(mobile).id).eastCoin;
	}

	/** The member's points. */
	public synchronized double integral(String mobile) {
		return data.balanceOf(member(mobile).id).integral;
	}

	/** The days (yyyy-MM-dd) the member signed in on, in the order of signing. */
	public synchronized List<String> signInDays(String mobile) {
		List<String> days = new ArrayList<>();
		for (SignIn s : data.signIns) {
			if (s.memberId == member(mobile).id) days.add(s.signinTime.substring(0, 10));
		}
		return days;
	}

	/** The member the token was issued to at login (also by QQ or Sina), or null. */
	public synchronized Member memberOfToken(String token) {
		return sessions.memberOf(token);
	}

	/** The member a QQ or Sina account (type "qq"/"sina") is bound to, or null. */
	public synchronized Member openLoginMember(String type, String openId) {
		for (OpenLogin link : data.openLogins) {
			if (link.type.equals(type) && link.openId.equals(openId)) {
				for (Member m : data.members) {
					if (m.id == link.memberId) return m;
				}
			}
		}
		return null;
	}

	/** The number of the card bound to the member with this mobile, or null. */
	public synchronized String cardNoOf(String mobile) {
		Card c = data.cardOf(member(mobile).id);
		return c == null ? null : c.cardNo;
	}

	public synchronized int memberCount() {
		return data.members.size();
	}

	/**
	 * Makes getLastVersion.vhtml offer this version (an update when serialNumber is above the app's
	 * versionCode 1); an empty downloadUrl leaves the app to its built-in default.
	 */
	public synchronized void setLatestVersion(int serialNumber, String version, String downloadUrl) {
		AppVersion v = new AppVersion();
		v.id = data.appVersion == null ? 1 : data.appVersion.id + 1;
		v.updateDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		v.version = version;
		v.descript = "<p>" + version + " 版本更新</p>";
		v.serialNumber = serialNumber;
		v.downloadUrl = downloadUrl;
		data.appVersion = v;
	}

	/** Whether the message has been read. */
	public synchronized boolean messageRead(int id) {
		for (Message msg : data.messages) {
			if (msg.id == id) return msg.readable;
		}
		throw new IllegalArgumentException("no message " + id);
	}

	/** The member's push setting: "1" receives pushes, "2" not. */
	public synchronized String activityAcceptable(String mobile) {
		return AppUserSetups.of(data, member(mobile).id).activityAcceptable;
	}

	static JsonObject reply(boolean success, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		o.addProperty("message", message);
		return o;
	}

	/** A paged list reply: total (all rows) and the rows of page.pageNo (from 1) of page.pageSize. */
	static JsonObject page(Request req, List<?> rows) {
		int size = positive(req.param("page.pageSize"), 10);
		int no = positive(req.param("page.pageNo"), 1);
		int from = (int) Math.min((long) (no - 1) * size, rows.size());
		int to = (int) Math.min((long) from + size, rows.size());
		JsonObject o = reply(true, "查询成功");
		o.addProperty("total", rows.size());
		o.add("rows", GSON.toJsonTree(rows.subList(from, to)));
		return o;
	}

	private static int positive(String value, int fallback) {
		try {
			int n = Integer.parseInt(value);
			return n > 0 ? n : fallback;
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/static/")) {
				serveFile(ex, path.substring("/static/".length()));
				return;
			}
			Page page = "GET".equals(ex.getRequestMethod()) ? pages.get(path) : null;
			if (page != null) {
				byte[] html;
				synchronized (this) {
					html = page.handle(new Request(ex)).getBytes(StandardCharsets.UTF_8);
				}
				ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
				ex.sendResponseHeaders(200, html.length);
				try (OutputStream os = ex.getResponseBody()) {
					os.write(html);
				}
				return;
			}
			Endpoint endpoint = endpoints.get(path);
			if (endpoint == null) {
				System.out.println("mall server: no endpoint " + ex.getRequestMethod() + " " + path);
				ex.sendResponseHeaders(404, -1);
				return;
			}
			JsonObject reply;
			synchronized (this) {
				reply = endpoint.handle(new Request(ex));
			}
			byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex, String relative) throws IOException {
		byte[] uploaded;
		synchronized (this) {
			uploaded = data.uploads.get(relative);
		}
		if (uploaded != null) {
			ex.getResponseHeaders().set("Content-Type", "image/jpeg");
			ex.sendResponseHeaders(200, uploaded.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(uploaded);
			}
			return;
		}
		File root = STATIC_ROOT.getCanonicalFile();
		File f = new File(root, relative).getCanonicalFile();
		if (!f.isFile() || !f.toPath().startsWith(root.toPath())) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		String type = URLConnection.guessContentTypeFromName(f.getName());
		ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
		ex.sendResponseHeaders(200, f.length());
		try (OutputStream os = ex.getResponseBody()) {
			Files.copy(f.toPath(), os);
		}
	}
}
