/*
 * Small working replacement written for this project; replaces the app's backend
 * (the HTTP/JSON API the app calls on port 9092), which cannot be had. JDK HttpServer on
 * loopback, state in memory, seeded from stubserver/seed.txt. Answers GET /api/... as the
 * app parses them and serves the files the answers name under /files/.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {

	private static final String[] USER_FIELDS = { "name", "nationality", "education", "city", "phone", "WeChat",
			"firstWork", "firstChoice", "expectedSalary", "companyType", "toDate" };
	private static final String[][] RESUME_FIELDS = {
			{ "companyName", "jobCategory", "timeStart", "timeEnd", "des", "companyType" },
			{ "education", "professional", "timeSt", "timeEd", "school" } };

	private final HttpServer server;
	private final String address;
	private final LocalDate today = LocalDate.now();
	private final Random random = new Random();
	private final Map<String, List<Map<String, Object>>> db = new HashMap<String, List<Map<String, Object>>>();
	private final Map<Integer, Set<Integer>> newsPraises = new HashMap<Integer, Set<Integer>>();
	private final Map<Integer, byte[]> pdfs = new HashMap<Integer, byte[]>();
	private final List<String> feedback = new ArrayList<String>();
	private final Set<String> applications = new HashSet<String>();
	private final Map<String, String> pins = new HashMap<String, String>();
	private int nextId = 100;
	private volatile String version = "1.0";
	private final Map<String, Long> delays = new ConcurrentHashMap<String, Long>();

	private Backend() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		address = "http://127.0.0.1:" + server.getAddress().getPort();
		seed();
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	/** Starts a seeded server on a free loopback port. */
	public static Backend start() {
		try {
			Backend b = new Backend();
			b.server.start();
			return b;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "http://127.0.0.1:PORT", the value for the app's server setting. */
	public String address() {
		return address;
	}

	public void stop() {
		server.stop(0);
		((ExecutorService) server.getExecutor()).shutdownNow();
	}

	/** Makes api (as "pdUserAct/login") answer that many milliseconds late; other requests go on meanwhile. */
	public void delay(String api, long millis) {
		delays.put(api, millis);
	}

	/** The version system/getVersion answers; the app offers an update when it differs from its versionName. */
	public void setVersion(String versionNum) {
		version = versionNum;
	}

	/** Whether email/getEmailUserid recorded an application of that user for that job. */
	public synchronized boolean applied(int userId, int jobId) {
		return applications.contains(userId + "/" + jobId);
	}

	/** The last PIN e-mailed to that address, as the user reads it in the e-mail. */
	public synchronized String pin(String email) {
		return pins.get(email);
	}

	/** The texts sent to AppfeedbackAct/addAppfeedback, oldest first. */
	public synchronized List<String> feedback() {
		return new ArrayList<String>(feedback);
	}

	// ---------------------------------------------------------------- seed

	private void seed() throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(
				Backend.class.getResourceAsStream("seed.txt"), StandardCharsets.UTF_8));
		Map<String, String[]> cols = new HashMap<String, String[]>();
		for (String l; (l = r.readLine()) != null;) {
			if (l.isEmpty() || l.startsWith("#"))
				continue;
			String[] f = l.split(";", -1);
			if (f[0].startsWith("@")) {
				cols.put(f[0].substring(1), f);
				continue;
			}
			String[] c = cols.get(f[0]);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (int i = 1; i < c.length; i++)
				m.put(c[i].replace("#", ""), c[i].startsWith("#") ? (Object) Integer.valueOf(f[i]) : f[i]);
			table(f[0]).add(m);
		}
		r.close();
		for (Map<String, Object> u : new ArrayList<Map<String, Object>>(table("user"))) {
			table("user").remove(u);
			newUser(str(u, "email"), str(u, "password"), str(u, "name"));
		}
		for (Map<String, Object> j : table("job"))
			j.put("registeredTime", day((Integer) j.remove("day")));
		for (Map<String, Object> n : table("news")) {
			int id = (Integer) n.get("id");
			List<String> images = new ArrayList<String>();
			for (String part : str(n, "text").split("_"))
				if (part.startsWith("*"))
					images.add(address + "/files/news" + id + "_" + (images.size() + 1) + ".png");
			n.put("image", String.join(",", images));
			n.put("logoImage", address + "/files/newslogo" + id + ".png");
			n.put("url", address + "/files/news" + id + ".html");
			n.put("browse", 0);
			n.put("comment", 0);
			n.put("corver", day((Integer) n.remove("day")));
		}
		for (Map<String, Object> b : table("book"))
			b.put("image", address + "/files/book" + b.get("id") + ".png");
		for (Map<String, Object> c : table("chapter")) {
			byte[] pdf = pdf(str(find("book", "id", c.get("bookId")), "name") + " - " + str(c, "Chapter"));
			pdfs.put((Integer) c.get("id"), pdf);
			c.put("size", String.valueOf(pdf.length));
			c.put("url", address + "/files/chapter" + c.get("id") + ".pdf");
		}
	}

	private String day(int offset) {
		return today.plusDays(offset).toString();
	}

	private Map<String, Object> newUser(String email, String password, String name) {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		int id = table("user").isEmpty() ? 1 : nextId++;
		u.put("id", id);
		for (String f : USER_FIELDS)
			u.put(f, "");
		u.put("name", name);
		u.put("gender", false);
		u.put("age", 0);
		u.put("working", 0);
		u.put("logourl", address + "/files/head" + id + ".png");
		u.put("email", email);
		u.put("password", password);
		table("user").add(u);
		return u;
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = null;
		String type = "application/json;charset=UTF-8";
		try {
			if (path.startsWith("/api/")) {
				if (delays.containsKey(path.substring(5)))
					Thread.sleep(delays.get(path.substring(5)));
				Map<String, Object> answer;
				synchronized (this) {
					answer = api(path.substring(5), query(ex.getRequestURI().getRawQuery()));
				}
				if (answer != null)
					body = json(answer).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/files/")) {
				String name = path.substring(7);
				if (name.endsWith(".png")) {
					body = png(name);
					type = "image/png";
				} else if (name.matches("chapter\\d+\\.pdf")) {
					body = pdfs.get(Integer.valueOf(name.replaceAll("\\D", "")));
					type = "application/pdf";
				} else if (name.matches("news\\d+\\.html")) {
					body = page(Integer.valueOf(name.replaceAll("\\D", "")));
					type = "text/html;charset=UTF-8";
				} else if (name.endsWith(".apk")) {
					// Every name ending in .apk gets the same 16384 zero bytes instead of an
					// Android package; an APK is a ZIP archive, so this download cannot be
					// installed.
					body = new byte[16384];
					type = "application/vnd.android.package-archive";
				}
			}
		} catch (RuntimeException | InterruptedException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
			ex.close();
			return;
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		}
		ex.close();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null)
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (!p.isEmpty())
					q.put(decode(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : decode(p.substring(i + 1)));
			}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	// ---------------------------------------------------------------- API

	private Map<String, Object> api(String call, Map<String, String> q) {
		Map<String, Object> user = find("user", "email", q.get("email"));
		switch (call) {
		case "system/getVersion":
			return ok("version", map("versionNum", version, "updateUrl", address + "/files/WelnoNo-" + version + ".apk"));
		case "pdUserAct/checkemail":
			return user == null ? ok() : fail("EmailExist");
		case "email/getEmail":
			if (empty(q.get("email")))
				return fail("EmailEmpty");
			pins.put(q.get("email"), String.format("%06d", random.nextInt(1000000)));
			return ok("pin", pins.get(q.get("email")));
		case "pdUserAct/register":
			if (empty(q.get("email")) || empty(q.get("password")) || empty(q.get("name")))
				return fail("ParamError");
			if (user != null)
				return fail("EmailExist");
			for (Map<String, Object> u : table("user"))
				if (str(u, "name").equalsIgnoreCase(q.get("name")))
					return fail("UserNameExist");
			newUser(q.get("email"), q.get("password"), q.get("name"));
			return ok();
		case "pdUserAct/login":
			if (user == null || !user.get("password").equals(q.get("password")))
				return fail("UserPhoneOrPasswordIsInvalid");
			return ok("userInfo", userInfo(user));
		case "pdUserAct/updatePassword":
			if (user == null || !user.get("password").equals(q.get("password")) || empty(q.get("passwordnew")))
				return fail("SetPwdFailed");
			user.put("password", q.get("passwordnew"));
			return ok();
		case "pdUserAct/BackPassword":
			if (user == null || empty(q.get("password")))
				return fail("UserNotExist");
			user.put("password", q.get("password"));
			return ok();
		case "pdUserAct/updateUser":
			if (user == null)
				return fail("UserNotExist");
			for (String f : USER_FIELDS)
				if (q.containsKey(f))
					user.put(f, q.get(f));
			if (q.containsKey("gender"))
				user.put("gender", "1".equals(q.get("gender")));
			for (String f : new String[] { "age", "working" })
				if (q.containsKey(f))
					user.put(f, toInt(q.get(f), 0));
			return ok("userInfo", userInfo(user));
		case "ResumeAct/getResume":
			return ok("ResumeList", where("resume", "userId", toInt(q.get("userId"), -1)));
		case "ResumeAct/addResume": {
			int type = toInt(q.get("type"), -1);
			if (type != 0 && type != 1 || find("user", "id", toInt(q.get("userId"), -1)) == null)
				return fail("ParamError");
			Map<String, Object> item = map("id", nextId++, "userId", toInt(q.get("userId"), -1), "type", type);
			for (String f : RESUME_FIELDS[type])
				item.put(f, q.containsKey(f) ? q.get(f) : "");
			table("resume").add(item);
			return ok("ResumeId", list(map("id", item.get("id"))));
		}
		case "ResumeAct/UpdateResume": {
			Map<String, Object> item = find("resume", "id", toInt(q.get("id"), -1));
			if (item == null)
				return fail("NoResume");
			for (String f : RESUME_FIELDS[(Integer) item.get("type")])
				if (q.containsKey(f))
					item.put(f, q.get(f));
			return ok();
		}
		case "ResumeAct/deleteResume":
			return table("resume").remove(find("resume", "id", toInt(q.get("id"), -1))) ? ok() : fail("NoResume");
		case "AppfeedbackAct/addAppfeedback":
			if (empty(q.get("appText")))
				return fail("ParamError");
			feedback.add(q.get("appText"));
			return ok();
		case "jobTypeAct/getType":
			return ok("jobTypeList", empty(q.get("type")) ? table("type") : where("type", "type", toInt(q.get("type"), -1)));
		case "jobsAct/getAudiNews":
			return ok("jobsList", page(table("job"), q));
		case "jobsAct/getAll": {
			List<Map<String, Object>> jobs = new ArrayList<Map<String, Object>>();
			List<String> occupations = new ArrayList<String>();
			for (Map.Entry<String, String> e : q.entrySet())
				if (e.getKey().matches("industryType\\d*") && !e.getValue().isEmpty())
					occupations.add(e.getValue());
			for (Map<String, Object> j : table("job")) {
				Map<String, Object> t = find("type", "name", j.get("industryType"));
				if ((toInt(q.get("cityid"), 0) == 0 || j.get("cityid").equals(toInt(q.get("cityid"), 0)))
						&& (empty(q.get("workType")) || j.get("workType").equals(toInt(q.get("workType"), -1)))
						&& (occupations.isEmpty() || occupations.contains(j.get("industryType"))
								|| t != null && occupations.contains(String.valueOf(t.get("id")))))
					jobs.add(j);
			}
			return ok("jobsList", page(jobs, q));
		}
		case "email/getEmailUserid":
			if (find("job", "id", toInt(q.get("jobsid"), -1)) == null || find("user", "id", toInt(q.get("id"), -1)) == null)
				return fail("ParamError");
			applications.add(toInt(q.get("id"), -1) + "/" + toInt(q.get("jobsid"), -1));
			return ok();
		case "NewsAct/GetDate": {
			LocalDate date = parseDate(q.get("Date"));
			return date == null ? fail("DateError") : ok("newsList", news(where("news", "corver", date.toString())));
		}
		case "NewsAct/GetTop":
			return ok("newsList", news(where("news", "flag", toInt(q.get("flag"), 1))));
		case "NewsAct/GetBrowse": {
			Map<String, Object> n = find("news", "id", toInt(q.get("id"), -1));
			if (n == null)
				return fail("NoNews");
			n.put("browse", (Integer) n.get("browse") + 1);
			return ok("browse", n.get("browse"));
		}
		case "PraisenewsAct/Praise": {
			int newsId = toInt(q.get("newsId"), -1);
			if (find("news", "id", newsId) == null)
				return fail("NoNews");
			Set<Integer> yes = praises(newsPraises, newsId);
			mark(yes, toInt(q.get("userId"), 0), q.get("agree"));
			return ok("newsList", list(map("id", newsId, "praises", map("yes", yes.size()))));
		}
		case "PraisenewsAct/TalkPraise": {
			Map<String, Object> c = find("talk", "id", toInt(q.get("talkId"), -1));
			if (c == null)
				return fail("NoComment");
			mark(likes(c), toInt(q.get("userId"), 0), q.get("agree"));
			return ok();
		}
		case "NewsTalkAct/GetTalk":
		case "NewsTalkAct/AddNews": {
			int newsId = toInt(q.get("newsId"), -1), userId = toInt(q.get("userId"), 0);
			if (call.endsWith("AddNews")) {
				Map<String, Object> u = find("user", "id", userId);
				if (u == null || find("news", "id", newsId) == null || empty(q.get("talkMsg")))
					return fail("ParamError");
				table("talk").add(map("id", nextId++, "newsId", newsId, "userId", userId, "nickName", u.get("name"),
						"head", u.get("logourl"), "talkMsg", q.get("talkMsg"), "date", now()));
			}
			List<Object> talks = new ArrayList<Object>();
			for (Map<String, Object> c : where("talk", "newsId", newsId))
				talks.add(talk(c, userId, "talkpraises"));
			return talks.isEmpty() ? fail("NoMore") : ok("newstalkList", talks);
		}
		case "CommentAct/Comments": {
			Map<String, Object> c = find("talk", "id", toInt(q.get("talkId"), -1));
			int userId = toInt(q.get("userId"), 0);
			Map<String, Object> u = find("user", "id", userId);
			if (c == null)
				return fail("NoComment");
			if (u == null || empty(q.get("msg")))
				return fail("ParamError");
			replies(c).add(map("commentId", nextId++, "userId", userId, "name", u.get("name"), "head", u.get("logourl"),
					"msg", q.get("msg"), "date", now()));
			return ok("newstalkList", list(talk(c, userId, "praises")));
		}
		case "CommentAct/TalkHistory": {
			List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : where("talk", "userId", toInt(q.get("userId"), -1)))
				result.addAll(replies(c));
			result.sort((a, b) -> (Integer) b.get("commentId") - (Integer) a.get("commentId"));
			return ok("result", page(result, q));
		}
		case "bookAct/getBooks":
			return ok("bookList", table("book"));
		case "downloadAct/getdownload":
			return ok("downloadList", where("chapter", "bookId", toInt(q.get("bookId"), -1)));
		default:
			return null;
		}
	}

	private Map<String, Object> userInfo(Map<String, Object> user) {
		Map<String, Object> info = new LinkedHashMap<String, Object>(user);
		info.remove("password");
		return info;
	}

	private List<Map<String, Object>> news(List<Map<String, Object>> list) {
		for (Map<String, Object> n : list)
			n.put("comment", where("talk", "newsId", n.get("id")).size());
		return list;
	}

	/** A comment as the app reads it; the praise object is "talkpraises" in lists and "praises" after a reply. */
	private Map<String, Object> talk(Map<String, Object> c, int userId, String praiseKey) {
		Map<String, Object> t = new LinkedHashMap<String, Object>();
		for (String k : new String[] { "id", "newsId", "userId", "nickName", "head", "talkMsg", "date" })
			t.put(k, c.get(k));
		t.put(praiseKey, map("yes", likes(c).size(), "no", 0, "my", likes(c).contains(userId) ? 1 : 0));
		t.put("comments", replies(c));
		return t;
	}

	@SuppressWarnings("unchecked")
	private static Set<Integer> likes(Map<String, Object> c) {
		if (!c.containsKey("likes"))
			c.put("likes", new HashSet<Integer>());
		return (Set<Integer>) c.get("likes");
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> replies(Map<String, Object> c) {
		if (!c.containsKey("replies"))
			c.put("replies", new ArrayList<Map<String, Object>>());
		return (List<Map<String, Object>>) c.get("replies");
	}

	private static Set<Integer> praises(Map<Integer, Set<Integer>> all, int id) {
		if (!all.containsKey(id))
			all.put(id, new HashSet<Integer>());
		return all.get(id);
	}

	private static void mark(Set<Integer> users, int userId, String agree) {
		if ("1".equals(agree))
			users.add(userId);
		else
			users.remove(userId);
	}

	/** The day in the Date parameter: yyyy-MM-dd, MM-dd-yyyy (any separators) or yyyyMMdd. */
	private static LocalDate parseDate(String s) {
		if (s == null)
			return null;
		Matcher m = Pattern.compile("(\\d+)\\D+(\\d+)\\D+(\\d+)").matcher(s);
		Matcher c = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})").matcher(s);
		try {
			if (m.find())
				return m.group(1).length() == 4
						? LocalDate.of(toInt(m.group(1), 0), toInt(m.group(2), 0), toInt(m.group(3), 0))
						: LocalDate.of(toInt(m.group(3), 0), toInt(m.group(1), 0), toInt(m.group(2), 0));
			if (c.matches())
				return LocalDate.of(toInt(c.group(1), 0), toInt(c.group(2), 0), toInt(c.group(3), 0));
		} catch (RuntimeException e) {
		}
		return null;
	}

	private static String now() {
		return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
	}

	// ---------------------------------------------------------------- tables

	private List<Map<String, Object>> table(String name) {
		if (!db.containsKey(name))
			db.put(name, new ArrayList<Map<String, Object>>());
		return db.get(name);
	}

	private List<Map<String, Object>> where(String table, String key, Object value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : table(table))
			if (m.get(key) != null && m.get(key).equals(value))
				found.add(m);
		return found;
	}

	private Map<String, Object> find(String table, String key, Object value) {
		List<Map<String, Object>> found = where(table, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Page "page" (from 1) of "row" items. */
	private static <T> List<T> page(List<T> list, Map<String, String> q) {
		int row = Math.max(1, toInt(q.get("row"), 10)), from = (Math.max(1, toInt(q.get("page"), 1)) - 1) * row;
		return new ArrayList<T>(list.subList(Math.min(from, list.size()), Math.min(from + row, list.size())));
	}

	// ---------------------------------------------------------------- small helpers

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static List<Object> list(Object... items) {
		List<Object> l = new ArrayList<Object>();
		for (Object o : items)
			l.add(o);
		return l;
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("code", 0);
		m.putAll(map(kv));
		return m;
	}

	private static Map<String, Object> fail(String msg) {
		return map("code", 1, "msg", msg);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static String str(Map<String, Object> m, String key) {
		return String.valueOf(m.get(key));
	}

	private static String json(Object o) {
		StringBuilder b = new StringBuilder();
		json(b, o);
		return b.toString();
	}

	private static void json(StringBuilder b, Object o) {
		if (o instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (e.getValue() instanceof Set)
					continue; // internal (likes)
				if (b.charAt(b.length() - 1) != '{')
					b.append(',');
				json(b, e.getKey());
				b.append(':');
				json(b, e.getValue());
			}
			b.append('}');
		} else if (o instanceof Collection) {
			b.append('[');
			for (Object item : (Collection<?>) o) {
				if (b.charAt(b.length() - 1) != '[')
					b.append(',');
				json(b, item);
			}
			b.append(']');
		} else if (o instanceof Number || o instanceof Boolean || o == null) {
			b.append(o);
		} else {
			b.append('"');
			for (char ch : o.toString().toCharArray())
				if (ch == '"' || ch == '\\')
					b.append('\\').append(ch);
				else if (ch < 0x20)
					b.append(String.format("\\u%04x", (int) ch));
				else
					b.append(ch);
			b.append('"');
		}
	}

	// ---------------------------------------------------------------- files

	/** A small solid-colour PNG; the colour follows the file name. */
	private static byte[] png(String name) {
		BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() & 0xffffff | 0x404040;
		for (int x = 0; x < 160; x++)
			for (int y = 0; y < 100; y++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** A one-page PDF showing the title (ASCII). */
	private static byte[] pdf(String title) {
		String text = "BT /F1 18 Tf 50 740 Td (" + title.replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
		String[] objects = { "<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
				"<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
				"<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
				"<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream" };
		StringBuilder b = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", b.length()));
			b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = b.length();
		b.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
		return b.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** The web page of a news item (its share url). */
	private synchronized byte[] page(int id) {
		Map<String, Object> n = find("news", "id", id);
		if (n == null)
			return null;
		StringBuilder b = new StringBuilder("<html><body><h1>").append(n.get("titles")).append("</h1>");
		String[] images = str(n, "image").split(",");
		int image = 0;
		for (String part : str(n, "text").split("_"))
			b.append(part.startsWith("*") ? "<img src=\"" + images[image++] + "\">" : "<p>" + part.substring(1) + "</p>");
		return b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}
}
