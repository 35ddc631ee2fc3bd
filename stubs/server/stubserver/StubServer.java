/*
 * A small working replacement of the order server (/wxorder/<endpoint>), the check-in server
 * (/suibianpay/checkIn) and the push token and comet server (/push/token), for tests and the start
 * command. It loads its merchants and orders from the classpath resource /stubserver/data.json (times
 * there are day offsets, "@-1 19:00", or "@0" for a date, resolved against today) and keeps every
 * change in memory. Order calls are DES-coded as the app's DesUtil does: the request body is
 * base64(DES/CBC/PKCS5Padding(k=v&k=v)) and the reply base64(DES/CBC/NoPadding(JSON padded with
 * spaces)), key = IV = the 8-character secret of the merchant that the lfkey header names.
 * POST /admin/newOrder {"key","order_type","paid"} is the server's own call: a customer's new order,
 * which it stores and pushes on the merchant's comet channel.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
	public static final int PORT = 18080;
	/** How long a comet request waits for a message before it answers []. */
	static final long POLL_MS = 3000;
	/** The fields of an order list item (the app's OrderEntity). */
	private static final String[] LIST_FIELDS = {"id", "orderid", "totalprice", "order_type", "paid", "din_status",
			"time", "tel", "truename", "actualprice", "sent", "tableNo", "tableid", "addtime", "dc_adr_type", "roomname"};
	/** The fields updateOrder applies to the stored order (tableid also sets tableNo). */
	private static final String[] UPDATE_FIELDS = {"din_status", "paid", "sent", "logistics", "logisticsid",
			"shipcompany", "trackno", "tableid"};
	private static final Pattern DAY = Pattern.compile("@(-?\\d+)(?: (\\d{1,2}):(\\d{2}))?");
	private static final String STOP_HOOK = "stubserver.stop";
	private static StubServer once;

	private record Reply(int code, String text) {}

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	private final Map<String, JsonObject> merchants = new LinkedHashMap<>();
	private final List<JsonObject> orders = new ArrayList<>();
	private final List<JsonObject> refunds = new ArrayList<>();
	private final Map<String, JsonObject> templates = new HashMap<>();     // "key/type" and "type" -> the data's first such order
	private JsonObject lists;
	private JsonObject detailLists;
	private final Map<String, String> tokens = new HashMap<>();            // push token -> channel
	private final Map<String, Long> tokenSeqs = new HashMap<>();           // push token -> first seq it receives
	private final Map<String, List<JsonObject>> queues = new HashMap<>();  // channel -> comet messages
	private String lastCheckIn;
	private int nextId;
	private int nextRefundId;

	private StubServer(int port) throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a server on 127.0.0.1:port with the data file loaded. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Starts the server on 18080 once per JVM and returns the running one. A server that another
	 *  Robolectric sandbox (another class loader) started is stopped and replaced. */
	public static synchronized StubServer startOnce() {
		if (once == null) {
			if (System.getProperties().get(STOP_HOOK) instanceof Runnable other) other.run();
			once = start(PORT);
			System.getProperties().put(STOP_HOOK, (Runnable) once::stop);
		}
		return once;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		synchronized (StubServer.class) {
			if (once == this) {
				once = null;
				System.getProperties().remove(STOP_HOOK);
			}
		}
	}

	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port);
		System.out.println("stub server on http://127.0.0.1:" + port + "/");
		Thread.currentThread().join();
	}

	/** Reloads the data file: orders, refunds, push tokens and queued messages go back to the start state. */
	public synchronized void reset() {
		JsonObject root;
		try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
			root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		merchants.clear(); orders.clear(); refunds.clear(); templates.clear(); tokens.clear(); tokenSeqs.clear(); queues.clear();
		lastCheckIn = null;
		nextId = nextRefundId = 1;
		root.getAsJsonArray("merchants").forEach(m -> merchants.put(str(m.getAsJsonObject(), "key"), m.getAsJsonObject()));
		lists = root.getAsJsonObject("lists");
		detailLists = root.getAsJsonObject("detail_lists");
		String firstKey = merchants.keySet().iterator().next();
		for (JsonElement e : root.getAsJsonArray("orders")) {
			JsonObject o = resolve(e).getAsJsonObject();
			if (!o.has("key")) o.addProperty("key", firstKey);
			addOrder(o, Long.parseLong(str(o, "time")));
			templates.putIfAbsent(str(o, "key") + "/" + str(o, "order_type"), o.deepCopy());
			templates.putIfAbsent(str(o, "order_type"), o.deepCopy());
		}
		// More orders of today, copies of the data's first order of the type, so that the list needs paging.
		long morning = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		for (Map.Entry<String, JsonElement> more : root.getAsJsonObject("more_today").entrySet()) {
			for (int i = 0; i < more.getValue().getAsInt(); i++) {
				JsonObject o = templates.get(firstKey + "/" + more.getKey()).deepCopy();
				o.remove("qc_code");
				o.addProperty("truename", "顾客" + (i + 1));
				o.addProperty("tel", String.format("1370000%04d", i + 1));
				o.addProperty("din_status", String.valueOf(i % 2));
				o.addProperty("paid", String.valueOf(i % 2));
				addOrder(o, morning + 8 * 3600 + i * 600);
			}
		}
	}

	/** A copy of the stored order with that orderid, or null. */
	public synchronized JsonObject order(String orderid) {
		JsonObject o = find(null, null, "orderid", orderid);
		return o == null ? null : o.deepCopy();
	}

	/**
	 * A customer's new order: a copy of the data's first order of that type, added now with a new orderid (and a
	 * new qc_code where the order needs one); paid "2" adds it paid with an open refund request. Its
	 * new-order message is queued on the merchant's channel. Returns the orderid, or null for an
	 * unknown merchant or order type. truename, tel and totalprice may be null (the template's stay).
	 */
	public synchronized String newOrder(String key, String orderType, String paid, String truename, String tel,
			String totalprice) {
		paid = paid == null ? "0" : paid;
		JsonObject m = merchants.get(key);
		JsonObject template = templates.getOrDefault(key + "/" + orderType, templates.get(orderType));
		if (m == null || template == null) return null;
		JsonObject o = template.deepCopy();
		o.remove("qc_code");
		o.addProperty("key", key);
		o.addProperty("din_status", "0");
		o.addProperty("sent", "0");
		o.addProperty("paid", "2".equals(paid) ? "1" : paid);
		if (!isEmpty(truename)) o.addProperty("truename", truename);
		if (!isEmpty(tel)) o.addProperty("tel", tel);
		if (!isEmpty(totalprice)) {
			o.addProperty("totalprice", totalprice);
			o.addProperty("actualprice", totalprice);
		}
		long now = Instant.now().getEpochSecond();
		addOrder(o, now);
		if ("2".equals(paid)) {
			addRefund(obj("refundmoney", str(o, "actualprice"), "refundreason", "顾客申请退款", "addtime", "" + now), str(o, "id"));
		}
		JsonObject params = obj("type", orderType, "orderid", str(o, "orderid"), "paid", paid, "qc_code", str(o, "qc_code"));
		push(str(m, "channel"), gson.toJson(obj("type", "2", "content", slip(o), "params", params)));
		return str(o, "orderid");
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			String path = ex.getRequestURI().getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (path.startsWith("/wxorder/")) {
				reply = orderCall(ex.getRequestHeaders().getFirst("lfkey"), path.substring("/wxorder/".length()), body);
			} else if (path.equals("/suibianpay/checkIn")) {
				reply = checkIn(JsonParser.parseString(body).getAsJsonObject());
			} else if (path.equals("/push/token") && "GET".equals(ex.getRequestMethod())) {
				reply = comet(parse(ex.getRequestURI().getRawQuery(), true));
			} else if (path.equals("/push/token")) {
				reply = pushToken();
			} else if (path.equals("/admin/newOrder")) {
				JsonObject req = JsonParser.parseString(body).getAsJsonObject();
				String key = str(req, "key");
				String orderid = newOrder(key, str(req, "order_type"), req.has("paid") ? str(req, "paid") : "0",
						str(req, "truename"), str(req, "tel"), str(req, "totalprice"));
				reply = new Reply(merchant(key) == null ? 403 : orderid == null ? 400 : 200, gson.toJson(obj("orderid", orderid)));
			} else {
				reply = new Reply(404, "not found");
			}
		} catch (RuntimeException e) {
			reply = new Reply(400, String.valueOf(e));
		}
		byte[] bytes = reply.text().getBytes(StandardCharsets.UTF_8);
		boolean json = reply.text().startsWith("{") || reply.text().startsWith("[");
		ex.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
		ex.sendResponseHeaders(reply.code(), bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Reply orderCall(String lfkey, String name, String body) {
		JsonObject m = merchant(lfkey);
		if (m == null) return new Reply(403, "授权失败");
		String secret = str(m, "secret");
		try {
			Map<String, String> form = parse(body.trim().isEmpty() ? "" : decrypt(body, secret), false);
			JsonObject reply;
			synchronized (this) {
				reply = call(name, str(m, "key"), form);
			}
			return reply == null ? new Reply(404, "no such call") : new Reply(200, encrypt(gson.toJson(reply), secret));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return new Reply(400, "bad body: " + e);
		}
	}

	private JsonObject call(String name, String key, Map<String, String> f) {
		String type = f.getOrDefault("order_type", "");
		JsonObject o = find(key, type, "orderid", f.get("orderid"));
		return switch (name) {
		case "getCardList" -> ok("", new JsonArray());
		case "getShopType" -> ok("", obj("shoptype", merchants.get(key).get("shoptype")));
		case "getOrderList" -> orderList(key, type, f);
		case "getOrderDetail" -> o == null ? fail("订单不存在") : ok("", detail(o));
		case "updateOrder" -> update(key, type, f);
		case "prOrder" -> o == null ? fail("订单不存在") : ok(str(o, "qc_code"), new JsonPrimitive(slip(o)));
		case "ajaxGetRefundlog" -> refundLog(find(key, null, "orderid", f.get("orderid")));
		case "refundMoney" -> refund(key, f);
		default -> null;
		};
	}

	/** With a keyword: the orders whose orderid, name or tel holds it; else those added in the time range. */
	private JsonObject orderList(String key, String type, Map<String, String> f) {
		String kw = f.getOrDefault("keyword", "");
		long from = toLong(f.get("starttime"), Long.MIN_VALUE);
		long to = toLong(f.get("endtime"), Long.MAX_VALUE);
		int size = (int) toLong(f.get("pagesize"), 30);
		int page = (int) Math.max(1, toLong(f.get("currentpage"), 1));
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject o : orders) {
			long t = Long.parseLong(str(o, "time"));
			boolean match = kw.isEmpty() ? t >= from && t <= to
					: str(o, "orderid").contains(kw) || str(o, "truename").contains(kw) || str(o, "tel").contains(kw);
			if (match && str(o, "key").equals(key) && str(o, "order_type").equals(type)) hits.add(o);
		}
		hits.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "time")))
				.thenComparingInt(o -> Integer.parseInt(str(o, "id"))).reversed());
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < hits.size() && i < page * size; i++) {
			JsonObject item = new JsonObject();
			for (String field : LIST_FIELDS) {
				if (hits.get(i).has(field)) item.add(field, hits.get(i).get(field));
			}
			list.add(item);
		}
		return ok("", obj("list", list));
	}

	private JsonObject update(String key, String type, Map<String, String> f) {
		JsonObject o;
		if (isEmpty(f.get("orderid")) && !isEmpty(f.get("qc_code")) && "food".equals(type)) {
			// The checkout of a scanned food order by its qc_code alone.
			o = find(key, type, "qc_code", f.get("qc_code"));
			if (o == null) return result0("未找到该取餐码的订单");
			if ("4".equals(str(o, "din_status"))) return result0("该订单已结账");
		} else {
			o = find(key, type, "orderid", f.get("orderid"));
			if (o == null) return result0("订单不存在");
		}
		// An empty value is a field the screen left unchosen (no table or courier picked): the
		// stored value stays.
		for (String field : UPDATE_FIELDS) {
			if (!isEmpty(f.get(field))) o.addProperty(field, f.get(field));
		}
		for (JsonElement t : lists.getAsJsonArray("tables")) {
			if (str(t.getAsJsonObject(), "id").equals(f.get("tableid"))) o.addProperty("tableNo", str(t.getAsJsonObject(), "name"));
		}
		JsonObject data = detail(o);
		data.addProperty("result", "1");
		return ok("更新成功", data);
	}

	/** handle: the open refund request of the order or ""; logs: its closed requests or "". */
	private JsonObject refundLog(JsonObject o) {
		JsonElement handle = new JsonPrimitive("");
		JsonArray logs = new JsonArray();
		for (JsonObject r : refunds) {
			if (o != null && str(r, "oid").equals(str(o, "id"))) {
				if ("apply".equals(str(r, "status"))) handle = r.deepCopy();
				else logs.add(r.deepCopy());
			}
		}
		return ok("", obj("handle", handle, "logs", logs.size() > 0 ? logs : new JsonPrimitive("")));
	}

	/** Closes the open request of order oid with status accept or reject; accept marks the order refunded (5). */
	private JsonObject refund(String key, Map<String, String> f) {
		String status = f.get("status");
		if (!"accept".equals(status) && !"reject".equals(status)) return fail("参数错误");
		for (JsonObject r : refunds) {
			JsonObject o = find(key, null, "id", str(r, "oid"));
			if (o != null && str(r, "oid").equals(f.get("oid")) && "apply".equals(str(r, "status"))) {
				String now = String.valueOf(Instant.now().getEpochSecond());
				r.addProperty("status", status);
				r.addProperty("failurereason", f.getOrDefault("failurereason", ""));
				r.addProperty("operationtime", now);
				if ("accept".equals(status)) {
					r.addProperty("refundtime", now);
					o.addProperty("din_status", "5");
				}
				return ok("操作成功", r.deepCopy());
			}
		}
		return fail("没有待处理的退款申请");
	}

	private synchronized Reply checkIn(JsonObject req) {
		JsonObject m = merchants.get(str(req, "alias"));
		if (m == null) return new Reply(400, "unknown alias");
		lastCheckIn = str(m, "key");
		return new Reply(200, gson.toJson(obj("status", "1", "info", "签到成功", "token", UUID.randomUUID().toString().replace("-", ""),
				"channel", str(m, "channel"), "sn", str(req, "sn"), "platform_id", str(req, "platform_id"), "unreads", new JsonArray())));
	}

	/** getPushUrl carries only the device account (form field account): it is bound to the merchant that
	 *  checked in last (the app checks in first), whose channel the new token subscribes to. */
	private synchronized Reply pushToken() {
		if (lastCheckIn == null) return new Reply(200, gson.toJson(obj("success", false, "code", "请先签到")));
		String cname = str(merchants.get(lastCheckIn), "channel");
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, cname);
		tokenSeqs.put(token, queues.getOrDefault(cname, new ArrayList<>()).size() + 1L);
		return new Reply(200, gson.toJson(obj("success", true, "code", gson.toJson(obj("cname", cname, "token", token)))));
	}

	/** Long poll: the channel's messages from seq on, but none queued before the token was issued,
	 *  waiting up to POLL_MS for one when there are none. */
	private synchronized Reply comet(Map<String, String> q) {
		String cname = q.getOrDefault("cname", "");
		String token = q.getOrDefault("token", "");
		if (!cname.equals(tokens.get(token))) return new Reply(403, "token does not belong to " + cname);
		long seq = Math.max(toLong(q.get("seq"), 0), tokenSeqs.get(token));
		if (pending(cname, seq).size() == 0) {
			try {
				wait(POLL_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return new Reply(200, gson.toJson(pending(cname, seq)));
	}

	private JsonArray pending(String cname, long seq) {
		JsonArray out = new JsonArray();
		for (JsonObject msg : queues.getOrDefault(cname, new ArrayList<>())) {
			if (msg.get("seq").getAsLong() >= seq) out.add(msg.deepCopy());
		}
		return out;
	}

	private void push(String cname, String content) {
		List<JsonObject> queue = queues.computeIfAbsent(cname, c -> new ArrayList<>());
		queue.add(obj("type", "data", "cname", cname, "seq", queue.size() + 1, "content", content));
		notifyAll();
	}

	// ---- orders ----

	/** Stores an order at that time: id and orderid (yyyyMMdd of the day + the id) are new. */
	private void addOrder(JsonObject o, long time) {
		String id = String.valueOf(nextId++);
		o.addProperty("id", id);
		o.addProperty("time", String.valueOf(time));
		o.addProperty("orderid", Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault())
				.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%05d", Integer.parseInt(id)));
		for (String field : new String[] {"paid", "sent", "din_status"}) {
			if (!o.has(field)) o.addProperty(field, "0");
		}
		if (!o.has("des")) o.addProperty("des", "");
		if (!o.has("actualprice")) o.addProperty("actualprice", str(o, "totalprice"));
		if ("1".equals(str(o, "need_qccode")) && !o.has("qc_code")) o.addProperty("qc_code", String.valueOf(100000 + Integer.parseInt(id)));
		JsonElement rs = o.remove("refunds");
		for (JsonElement r : rs == null ? new JsonArray() : rs.getAsJsonArray()) {
			addRefund(r.getAsJsonObject(), id);
		}
		orders.add(o);
	}

	private void addRefund(JsonObject r, String oid) {
		r.addProperty("id", String.valueOf(nextRefundId++));
		r.addProperty("oid", oid);
		if (!r.has("status")) r.addProperty("status", "apply");
		if (!r.has("sponsor")) r.addProperty("sponsor", "0");
		refunds.add(r);
	}

	/** The order of that merchant and type (null: any) whose field has that value, or null. */
	private JsonObject find(String key, String type, String field, String value) {
		for (JsonObject o : orders) {
			if ((key == null || str(o, "key").equals(key)) && (type == null || str(o, "order_type").equals(type))
					&& str(o, field).equals(value)) return o;
		}
		return null;
	}

	private synchronized JsonObject merchant(String key) {
		return merchants.get(key);
	}

	/** The detail object of the order's type: its fields and the choice lists its screen offers. */
	private JsonObject detail(JsonObject o) {
		JsonObject d = o.deepCopy();
		d.remove("key");
		JsonObject names = detailLists.getAsJsonObject(str(o, "order_type"));
		for (Map.Entry<String, JsonElement> e : names == null ? List.<Map.Entry<String, JsonElement>>of() : names.entrySet()) {
			d.add(e.getKey(), lists.get(e.getValue().getAsString()).deepCopy());
		}
		return d;
	}

	/** The printed slip of an order, as prOrder and the new-order push hand it out. */
	private String slip(JsonObject o) {
		StringBuilder b = new StringBuilder();
		b.append("订单号:").append(str(o, "orderid")).append('\n');
		b.append("下单时间:").append(Instant.ofEpochSecond(Long.parseLong(str(o, "time"))).atZone(ZoneId.systemDefault())
				.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))).append('\n');
		b.append("顾客:").append(str(o, "truename")).append(' ').append(str(o, "tel")).append('\n');
		line(b, "桌号:", str(o, "tableNo"));
		line(b, "预订:", (str(o, "odate") + " " + str(o, "otime") + " " + str(o, "num")).trim());
		line(b, "房型:", str(o, "roomname"));
		line(b, "地址:", str(o, "address"));
		b.append("--------------------------------\n");
		JsonElement info = o.get("info");
		JsonArray items = info == null ? new JsonArray()
				: info.isJsonObject() ? info.getAsJsonObject().getAsJsonArray("list") : info.getAsJsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			String count = item.has("count") ? str(item, "count") : str(item, "qty");
			b.append(str(item, "name")).append(" x").append(count).append("  ￥").append(str(item, "price")).append('\n');
		}
		b.append("--------------------------------\n");
		b.append("合计:￥").append(str(o, "totalprice")).append('\n');
		b.append("实付:￥").append(str(o, "actualprice")).append('\n');
		line(b, "备注:", str(o, "des"));
		return b.toString();
	}

	private static void line(StringBuilder b, String label, String value) {
		if (!value.isEmpty()) b.append(label).append(value).append('\n');
	}

	/** Replaces "@d HH:mm" by the unix seconds of that time d days from today, and "@d" by that day's yyyy-MM-dd. */
	private static JsonElement resolve(JsonElement e) {
		if (e.isJsonObject()) {
			JsonObject copy = new JsonObject();
			e.getAsJsonObject().entrySet().forEach(f -> copy.add(f.getKey(), resolve(f.getValue())));
			return copy;
		}
		if (e.isJsonArray()) {
			JsonArray copy = new JsonArray();
			e.getAsJsonArray().forEach(item -> copy.add(resolve(item)));
			return copy;
		}
		Matcher m = DAY.matcher(e.isJsonPrimitive() ? e.getAsString() : "");
		if (!m.matches()) return e;
		LocalDate day = LocalDate.now().plusDays(Integer.parseInt(m.group(1)));
		if (m.group(2) == null) return new JsonPrimitive(day.toString());
		return new JsonPrimitive(String.valueOf(day.atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
				.atZone(ZoneId.systemDefault()).toEpochSecond()));
	}

	private static JsonObject ok(String info, JsonElement data) { return obj("status", "1", "info", info, "data", data); }

	private static JsonObject fail(String info) { return obj("status", "0", "info", info, "data", ""); }

	/** A call that found nothing to change: status 1, data.result "0" and the reason in info. */
	private static JsonObject result0(String info) { return ok(info, obj("result", "0")); }

	/** A JSON object of key, value pairs (values: JsonElement, String, Number or Boolean). */
	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
					: v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
		}
		return o;
	}

	// ---- coding ----

	/** k=v&k=v, split on the first '='; decode: the values are URL-encoded (form posts, queries). */
	static Map<String, String> parse(String text, boolean decode) {
		Map<String, String> map = new LinkedHashMap<>();
		for (String part : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
			int eq = part.indexOf('=');
			String k = eq < 0 ? part : part.substring(0, eq);
			String v = eq < 0 ? "" : part.substring(eq + 1);
			map.put(decode ? URLDecoder.decode(k, StandardCharsets.UTF_8) : k, decode ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v);
		}
		return map;
	}

	static String decrypt(String body, String secret) throws GeneralSecurityException {
		byte[] raw = Base64.getMimeDecoder().decode(body.trim());
		return new String(cipher("DES/CBC/PKCS5Padding", Cipher.DECRYPT_MODE, secret).doFinal(raw), StandardCharsets.UTF_8);
	}

	static String encrypt(String json, String secret) throws GeneralSecurityException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		byte[] padded = Arrays.copyOf(bytes, (bytes.length + 7) / 8 * 8);
		Arrays.fill(padded, bytes.length, padded.length, (byte) ' ');
		return Base64.getEncoder().encodeToString(cipher("DES/CBC/NoPadding", Cipher.ENCRYPT_MODE, secret).doFinal(padded));
	}

	private static Cipher cipher(String transformation, int mode, String secret) throws GeneralSecurityException {
		byte[] key = secret.getBytes(StandardCharsets.UTF_8);
		Cipher c = Cipher.getInstance(transformation);
		c.init(mode, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
		return c;
	}

	private static String str(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

	private static long toLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}
}
