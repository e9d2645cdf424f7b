// Data and answers of the shop server stand-in (see ShopServer): in-memory shop seeded from seed.txt.
package shopserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Shop {
	static final int PAGE = 10;
	static final long DAY = 86400000L;

	static class Goods {
		int id, kind, sold, qi, stock;
		Set<String> lists;
		String name, gift, act, reason, feature, params;
		double market, price, actPrice;
		boolean onShelf;
		List<Sku> subs = new ArrayList<>();
		boolean hasAct() { return actPrice > 0; }
	}

	static class Sku {
		int id, stock;
		Goods g;
		String name;
		double price, market;
		double unit() { return g.hasAct() ? g.actPrice : price; }
	}

	public static class Order {
		public String code, id, phone, name, address, comment, fr;
		public int buymode;
		public long time;
		public boolean paid;
		public double sum, post;
		final List<Object[]> lines = new ArrayList<>(); // {Sku, count}
	}

	public static class Recharge {
		public String id, code, account;
		public int productId, count;
		public double priceAll;
		public boolean paid;
	}

	final String base;
	final long started = System.currentTimeMillis();
	public final Map<String, String[]> conf = new HashMap<>();
	final List<String[]> posts = new ArrayList<>(), cats = new ArrayList<>(), banners = new ArrayList<>(),
			acts = new ArrayList<>(), ops = new ArrayList<>(), areas = new ArrayList<>();
	final Map<Integer, Goods> goods = new LinkedHashMap<>();
	final Map<Integer, Sku> skus = new LinkedHashMap<>();
	final Map<Integer, List<Map<String, Object>>> comments = new HashMap<>();
	public final Map<Integer, String[]> soft = new LinkedHashMap<>(), chapters = new LinkedHashMap<>(), prods = new LinkedHashMap<>();
	final Map<String, Long> devices = new HashMap<>();
	public final List<Order> orders = new ArrayList<>();
	public final List<Recharge> recharges = new ArrayList<>();
	public final List<String[]> feedback = new ArrayList<>(); // {content, tel, time}
	int orderSeq, rechargeSeq = 9000;

	Shop(Path seed, String base) throws Exception {
		this.base = base;
		List<String[]> orderLines = new ArrayList<>();
		for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.replace("\\n", "\n").split("\\|", -1);
			String[] r = Arrays.copyOfRange(f, 1, f.length);
			switch (f[0]) {
			case "conf": conf.put(r[0], Arrays.copyOfRange(r, 1, r.length)); break;
			case "post": posts.add(r); break;
			case "cat": cats.add(r); break;
			case "banner": banners.add(r); break;
			case "act": acts.add(r); break;
			case "op": ops.add(r); break;
			case "area": areas.add(r); break;
			case "soft": soft.put(Integer.valueOf(r[0]), r); break;
			case "chapter": chapters.put(Integer.valueOf(r[0]), r); break;
			case "prod": prods.put(Integer.valueOf(r[0]), r); break;
			case "order": orderLines.add(r); break;
			case "goods": {
				Goods g = new Goods();
				g.id = num(r[0]); g.kind = num(r[1]); g.lists = new HashSet<>(Arrays.asList(r[2].split(",")));
				g.name = r[3]; g.market = dbl(r[4]); g.price = dbl(r[5]); g.actPrice = dbl(r[6]);
				g.sold = num(r[7]); g.qi = num(r[8]); g.stock = num(r[9]); g.onShelf = r[10].equals("1");
				g.gift = r[11]; g.act = r[12]; g.reason = r[13]; g.feature = r[14]; g.params = r[15];
				goods.put(g.id, g);
				break;
			}
			case "sub": {
				Sku s = new Sku();
				s.id = num(r[0]); s.g = goods.get(num(r[1])); s.name = r[2];
				s.price = dbl(r[3]); s.market = dbl(r[4]); s.stock = num(r[5]);
				s.g.subs.add(s);
				skus.put(s.id, s);
				break;
			}
			case "comment":
				comments.computeIfAbsent(num(r[0]), k -> new ArrayList<>()).add(obj("customquestion", r[1],
						"customName", r[2], "date", r[3], "serviceName", r[4], "serviceContent", r[5]));
				break;
			default: throw new IllegalArgumentException("seed: " + line);
			}
		}
		for (Goods g : goods.values()) {
			if (g.subs.isEmpty()) {
				Sku s = new Sku();
				s.id = g.id; s.g = g; s.name = ""; s.price = g.price; s.market = g.market; s.stock = g.stock;
				skus.put(s.id, s);
			}
		}
		for (String[] r : orderLines) {
			Order o = new Order();
			o.code = r[0]; o.id = r[1]; o.phone = r[2]; o.name = r[3]; o.address = r[4]; o.comment = ""; o.fr = "";
			o.buymode = num(r[5]); o.time = started - num(r[6]) * DAY; o.post = dbl(r[8]);
			for (String l : r[7].split(",")) {
				String[] sc = l.split(":");
				Sku s = skus.get(num(sc[0]));
				o.lines.add(new Object[] { s, num(sc[1]) });
				o.sum += s.unit() * num(sc[1]);
			}
			o.sum = round(o.sum);
			orders.add(o);
			orderSeq = Math.max(orderSeq, num(o.id));
		}
		if (orderSeq == 0) orderSeq = 5000;
	}

	// ---- helpers

	static int num(String s) {
		try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
	}

	static double dbl(String s) {
		try { return Double.parseDouble(s.trim()); } catch (Exception e) { return Double.NaN; }
	}

	static double round(double d) { return Math.round(d * 100) / 100.0; }

	static boolean same(double a, double b) { return Math.abs(a - b) < 0.011; }

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static <T> List<T> page(List<T> l, String offset) {
		int from = Math.max(0, num(offset == null ? "0" : offset));
		return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
	}

	static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

	static String unb64(String s) {
		try {
			return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			return "";
		}
	}

	static String date(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

	static String xml(Object s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	String img(String dir, Object name) { return base + "/img/" + dir + "/" + name + ".png"; }

	List<Goods> shelf() {
		List<Goods> l = new ArrayList<>();
		for (Goods g : goods.values()) if (g.onShelf) l.add(g);
		return l;
	}

	Goods onShelf(String id) {
		Goods g = goods.get(num(id));
		return g != null && g.onShelf ? g : null;
	}

	Map<String, Object> summary(Goods g) {
		return obj("goodsId", g.id, "goodsImg", img("goods", g.id), "goodsName", g.name, "marketPrice", g.market,
				"maimaibaoPrice", g.price, "saleAmount", g.sold, "humanQi", g.qi, "hasActivity", g.hasAct(),
				"activityPrice", g.hasAct() ? g.actPrice : -1.0, "hasGift", !g.gift.isEmpty());
	}

	Map<String, Object> shortGoods(Goods g) {
		return obj("goodsId", g.id, "goodsName", g.name, "imageUrl", img("goods", g.id),
				"price", g.hasAct() ? g.actPrice : g.price, "goodsShortFlag", g.hasAct() ? 1 : 0);
	}

	List<Object> summaries(List<Goods> l) {
		List<Object> r = new ArrayList<>();
		for (Goods g : l) r.add(summary(g));
		return r;
	}

	// ---- start-up, home, goods

	Object saveLoginInfo(Map<String, String> p) {
		devices.putIfAbsent(p.getOrDefault("imei", ""), System.currentTimeMillis());
		return obj("result", 1);
	}

	Object getSplashScreen() {
		long end = started + num(conf.get("splashDays")[0]) * DAY;
		return obj("splashImgUrl", img("splash", "splash"), "beginTime", String.valueOf(started), "endTime", String.valueOf(end));
	}

	Object getVersion() {
		String[] v = conf.get("version");
		return obj("versionCode", num(v[0]), "versionName", v[1], "type", v[2], "log", v[4], "url", base + "/apk/update.apk");
	}

	Object getPhoneShell(Map<String, String> p) {
		String imei = p.getOrDefault("imei", "").trim();
		String[] gift = conf.get("gift");
		if (imei.isEmpty()) return obj("cangetgift", -2, "mainTitleStr", gift[0], "mainContentStr", gift[1], "mRemainTime", 0);
		devices.putIfAbsent(imei, System.currentTimeMillis());
		long remain = Math.max(0, devices.get(imei) + Long.parseLong(gift[2]) - System.currentTimeMillis());
		return obj("cangetgift", remain > 0 ? -1 : 0, "mainTitleStr", gift[0], "mainContentStr", gift[1], "mRemainTime", remain);
	}

	Object home(String tab, Map<String, String> p) {
		List<Object> banner = new ArrayList<>(), list = new ArrayList<>();
		int i = 0;
		for (String[] b : banners)
			if (b[0].equals(tab)) banner.add(obj("goodsId", num(b[1]), "categoryActivityImageUrl", img("banner", tab + "_" + i++),
					"categoryActivityId", num(b[2]), "categoryActivityFlag", num(b[3])));
		for (String[] c : cats)
			if (c[1].equals(tab)) list.add(obj("goodsCategoryId", num(c[0]), "goodsCategoryImageUrl", img("cat", c[0]), "goodsCategoryName", c[2]));
		return obj("hotmobilegoodslist", banner, "categorylist", page(list, p.get("currentShowSize")));
	}

	Object queryHotContent(Map<String, String> p) {
		List<Object> l = new ArrayList<>();
		for (String[] a : acts) {
			Map<String, Object> m = obj("activityId", num(a[0]), "activityDescribe1", a[3], "activityDescribe2", a[4],
					"activityImageUrl", img("act", a[0]), "activityFlag", num(a[1]));
			if (num(a[1]) == 0) m.put("goodsId", num(a[2]));
			l.add(m);
		}
		return page(l, p.get("currentShowSize"));
	}

	Object queryGoodsList(Map<String, String> p) {
		List<Goods> l = new ArrayList<>();
		for (Goods g : shelf()) if (g.lists.contains(String.valueOf(num(p.get("id"))))) l.add(g);
		return summaries(page(l, p.get("currentShowSize")));
	}

	Object queryGoodsDetail(Map<String, String> p) {
		Goods g = onShelf(p.get("goodsId"));
		if (g == null) return obj();
		Map<String, Object> m = summary(g);
		m.remove("goodsId");
		m.put("goodsFlag", g.id); // the app reads the id from goodsFlag and the kind from goodsId
		m.put("goodsId", g.kind);
		m.putAll(obj("recommendedReason", g.reason, "goodsFeature", g.feature, "giftInfoString", g.gift, "activityInfoString", g.act));
		List<Object> images = new ArrayList<>(), subs = new ArrayList<>(), like = new ArrayList<>();
		for (int i = 1; i <= 2; i++) images.add(obj("bigImageUrl", img("big", g.id + "_" + i), "smallImageUrl", img("small", g.id + "_" + i)));
		for (Sku s : g.subs) subs.add(obj("subId", s.id, "subName", s.name, "subPrice", s.price, "subMarketPrice", s.market));
		List<Goods> others = shelf();
		others.sort((a, b) -> b.qi - a.qi);
		for (Goods o : others) if (o != g && o.kind == g.kind && like.size() < 4) like.add(shortGoods(o));
		m.putAll(obj("imageList", images, "subGoodsList", subs, "goodsOfyoulikeList", like));
		return m;
	}

	Object getGoodsDetailParm(Map<String, String> p) {
		Goods g = onShelf(p.get("goodsId"));
		return g == null ? obj() : obj("goodsParams", g.params);
	}

	Object getCommentsList(Map<String, String> p) {
		List<Map<String, Object>> l = comments.getOrDefault(num(p.get("goodsId")), new ArrayList<>());
		return obj("commentSize", l.size(), "commentList", page(l, p.get("currentShowSize")));
	}

	Object checkIfOutOfDate(Map<String, String> p) { return obj("outofDate", onShelf(p.get("goodsId")) == null); }

	Object searchByKeyWord(Map<String, String> p) {
		String kw = p.get("keywords");
		if (kw == null) return summaries(page(shelf(), p.get("currentShowSize")));
		String[] words = kw.trim().toLowerCase().split("\\s+");
		List<Goods> hits = new ArrayList<>();
		for (Goods g : shelf()) {
			boolean all = !kw.isBlank();
			for (String w : words) all &= g.name.toLowerCase().contains(w);
			if (all) hits.add(g);
		}
		return obj("searchResultCount", hits.size(), "list", summaries(page(hits, p.get("currentShowSize"))));
	}

	Object getRecommentGoods() {
		List<Goods> l = shelf();
		l.sort((a, b) -> b.sold - a.sold);
		List<Object> r = new ArrayList<>();
		for (Goods g : l.subList(0, Math.min(6, l.size()))) r.add(shortGoods(g));
		return r;
	}

	Object recommentGoodsByPhoneType() {
		List<Object> r = new ArrayList<>();
		for (Goods g : shelf()) if (g.kind == 2) r.add(obj("goodsId", g.id, "goodsTypeName", g.name, "goodsImg", img("goods", g.id)));
		return r;
	}

	// ---- cart and orders

	Object toShoppingCart(Map<String, String> p) {
		List<Object> r = new ArrayList<>();
		for (String id : p.getOrDefault("subId", "").split(",")) {
			Sku s = skus.get(num(id));
			if (s == null) continue;
			r.add(obj("subGoodsId", s.id, "activityPrice", s.g.hasAct() ? s.g.actPrice : -1.0,
					"goodsIsUnderCarriage", !s.g.onShelf || s.stock <= 0, "goodsPrice", s.price,
					"hasActivity", s.g.hasAct(), "hasGift", !s.g.gift.isEmpty()));
		}
		return r;
	}

	boolean freePostage(double sum) { return sum >= dbl(conf.get("freePostage")[0]); }

	Object toAccountOrder(Map<String, String> p) {
		List<Object> lines = new ArrayList<>(), postage = new ArrayList<>();
		Set<String> gifts = new LinkedHashSet<>();
		double sum = 0;
		Matcher m = Pattern.compile("\\{[^}]*\\}").matcher(p.getOrDefault("json", ""));
		while (m.find()) {
			Sku s = skus.get(num(field(m.group(), "subGoodsId")));
			int n = num(field(m.group(), "goodsNum"));
			if (s == null || !s.g.onShelf || n < 1) continue;
			lines.add(obj("subGoodsId", s.id, "goodsNum", n, "goodsPrice", s.price));
			sum += s.unit() * n;
			if (!s.g.gift.isEmpty()) gifts.add(s.g.gift);
		}
		sum = round(sum);
		for (String[] ps : posts) postage.add(obj("postPrice", dbl(ps[0]), "postDistinct", ps[1]));
		return obj("orderGoodsList", lines, "orderGoodsSumPrice", sum, "orderHasFreePostage", freePostage(sum),
				"cannotorderprice", dbl(conf.get("minOnline")[0]), "orderHasGift", !gifts.isEmpty(),
				"giftContent", String.join("\n", gifts), "postageStandard", postage);
	}

	static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?(-?\\d+)").matcher(json);
		return m.find() ? m.group(1) : "";
	}

	Object createOrder(Map<String, String> p) {
		String[] ids = p.getOrDefault("skuIds", "").split(","), amounts = p.getOrDefault("amounts", "").split(","),
				prices = p.getOrDefault("prices", "").split(",");
		String phone = p.getOrDefault("userId", "").trim(), name = unb64(p.get("addressName")).trim(),
				address = unb64(p.get("address")).trim();
		if (ids[0].isEmpty() || ids.length != amounts.length || ids.length != prices.length || phone.isEmpty()
				|| name.isEmpty() || address.isEmpty()) return fail("6501");
		Order o = new Order();
		for (int i = 0; i < ids.length; i++) {
			Sku s = skus.get(num(ids[i]));
			int n = num(amounts[i]);
			if (s == null || !s.g.onShelf) return fail("6504," + ids[i].trim());
			String label = (s.g.name + " " + s.name).trim();
			if (n < 1) return fail("6506," + label + " 数量有误");
			if (n > s.stock) return fail("6506," + label + " 库存不足，仅剩" + s.stock + "件");
			if (!same(dbl(prices[i]), s.price)) return fail("6506," + label + " 价格已变动，请重新下单");
			o.lines.add(new Object[] { s, n });
			o.sum += s.unit() * n;
		}
		o.sum = round(o.sum);
		double post = dbl(p.get("post_price"));
		boolean postOk = freePostage(o.sum) ? same(post, 0) : posts.stream().anyMatch(ps -> same(dbl(ps[0]), post));
		if (!postOk) return fail("6506,运费有误，请重新下单");
		if (!same(dbl(p.get("transferPrice")), o.sum + post)) return fail("6506,订单金额有误，请重新下单");
		o.buymode = num(p.get("buymode"));
		if (o.buymode == 1 && o.sum < dbl(conf.get("minOnline")[0])) return fail("6506,订单金额过低，不能在线支付");
		for (Object[] l : o.lines) ((Sku) l[0]).stock -= (Integer) l[1];
		o.post = round(post); o.phone = phone; o.name = name; o.address = address;
		o.comment = unb64(p.get("comment")); o.fr = p.getOrDefault("fr", ""); o.time = System.currentTimeMillis();
		o.id = String.valueOf(++orderSeq);
		o.code = "M" + new SimpleDateFormat("yyyyMMdd").format(new Date(o.time)) + String.format("%03d", orderSeq % 1000);
		orders.add(o);
		return obj("orderCode", "true," + o.code, "orderId", o.id, "recommendGoodsList", getRecommentGoods());
	}

	static Object fail(String code) { return obj("orderCode", "false," + code, "orderId", ""); }

	List<Order> ordersOf(Map<String, String> p) {
		String name = p.getOrDefault("name", "").trim(), phone = p.getOrDefault("phone", "").trim();
		List<Order> l = new ArrayList<>();
		for (Order o : orders) if (o.name.equals(name) && o.phone.equals(phone)) l.add(0, o);
		return l;
	}

	Object ifHaveOrder(Map<String, String> p) {
		boolean have = !ordersOf(p).isEmpty();
		return obj("haveList", have, "noListTip", have ? "" : "没有找到该手机号和姓名的订单");
	}

	Map<String, Object> orderRow(Order o) {
		String status = o.buymode == 1 && !o.paid ? "待付款"
				: System.currentTimeMillis() - o.time > 7 * DAY ? "已完成" : o.paid ? "已付款" : "待发货";
		return obj("orderCode", o.code, "orderId", o.id, "orderDate", date(o.time), "orderStaus", status,
				"orderGoodsSumPrice", o.sum, "canPay", o.buymode == 1 && !o.paid,
				"orderStyle", o.buymode == 1 ? "在线支付" : "货到付款", "postagePrice", o.post);
	}

	Object getOrderList(Map<String, String> p) {
		boolean in30 = "true".equals(p.get("isin30Days"));
		long limit = System.currentTimeMillis() - 30 * DAY;
		List<Object> r = new ArrayList<>();
		for (Order o : ordersOf(p)) if ((o.time >= limit) == in30) r.add(orderRow(o));
		return page(r, p.get("currentShowSize"));
	}

	Object getOrderDetail(Map<String, String> p) {
		for (Order o : orders) {
			if (!o.code.equals(p.getOrDefault("orderCode", "").trim())) continue;
			Map<String, Object> m = orderRow(o);
			List<Object> goodsList = new ArrayList<>();
			int count = 0;
			for (Object[] l : o.lines) {
				Sku s = (Sku) l[0];
				goodsList.add(obj("subGoodsName", (s.g.name + " " + s.name).trim(), "goodsPrice", s.price, "goodsNum", l[1]));
				count += (Integer) l[1];
			}
			m.putAll(obj("customPhoneNum", o.phone, "customName", o.name, "customAddress", o.address, "goodsSum", count, "listGoods", goodsList));
			return m;
		}
		return obj();
	}

	/** Marks a shop order or a recharge order paid; the app never reports payments itself. */
	public synchronized boolean setPaid(String id) {
		for (Order o : orders) if (o.id.equals(id)) return o.paid = true;
		for (Recharge r : recharges) if (r.id.equals(id)) return r.paid = true;
		return false;
	}

	String pay(Map<String, String> p) {
		String id = p.getOrDefault("id", ""), info = null;
		if ("1".equals(p.get("vpFlag"))) {
			for (Recharge r : recharges)
				if (r.id.equals(id) && !r.paid) info = "out_trade_no=\"" + r.code + "\"&subject=\"话费充值" + r.account + "\"&total_fee=\"" + r.priceAll + "\"";
		} else {
			for (Order o : orders)
				if (o.id.equals(id) && o.buymode == 1 && !o.paid)
					info = "out_trade_no=\"" + o.code + "\"&subject=\"" + ((Sku) o.lines.get(0)[0]).g.name + "\"&total_fee=\"" + round(o.sum + o.post) + "\"";
		}
		String attrs = info == null ? "" : " orderInfo=\"" + xml(b64(info)) + "\" token_id=\"" + UUID.randomUUID().toString().replace("-", "") + id + "\"";
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><result" + attrs + "/></root>";
	}

	// ---- recharge

	String[] operator(String phone) {
		if (phone == null || !phone.matches("\\d{11}")) return null;
		for (String[] op : ops) if (Arrays.asList(op[2].split(",")).contains(phone.substring(0, 3))) return op;
		return null;
	}

	String rechargeLookup(Map<String, String> p) {
		String phone = p.getOrDefault("phone", "").trim();
		String[] op = operator(phone);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		if (op == null) return sb.append("<item sub_type=\"-1\" name=\"该号码暂不支持充值\" address=\"\"></item></root>").toString();
		String area = conf.get("defaultArea")[0];
		int best = 0;
		for (String[] a : areas) if (phone.startsWith(a[0]) && a[0].length() > best) { area = a[1]; best = a[0].length(); }
		sb.append("<item sub_type=\"").append(op[0]).append("\" name=\"").append(xml(op[1])).append("\" address=\"").append(xml(area)).append("\">");
		for (String[] pr : prods.values())
			if (pr[1].equals(op[0])) sb.append("<subitem product_id=\"").append(pr[0]).append("\" price=\"").append(pr[2]).append("\" sale_price=\"").append(pr[3]).append("\"/>");
		return sb.append("</item></root>").toString();
	}

	String rechargeOrder(Map<String, String> p) {
		String account = p.getOrDefault("account", "").trim();
		String[] op = operator(account), pr = prods.get(num(p.getOrDefault("productId", "0")));
		int count = num(p.getOrDefault("count", "1"));
		String tip = op == null ? "该号码暂不支持充值" : pr == null ? "请选择充值面额"
				: !pr[1].equals(op[0]) ? "该面额不适用于此号码" : count < 1 ? "充值数量有误" : null;
		String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>";
		if (tip != null) return head + "<result status=\"0\" tip=\"" + xml(tip) + "\"></result></root>";
		Recharge r = new Recharge();
		r.id = String.valueOf(++rechargeSeq);
		r.code = "R" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", rechargeSeq % 1000);
		r.account = account; r.productId = num(pr[0]); r.count = count; r.priceAll = round(dbl(pr[3]) * count);
		recharges.add(r);
		return head + "<result status=\"1\" tip=\"下单成功\"><property order_id=\"" + r.id + "\" order_code=\"" + r.code
				+ "\" price_all=\"" + r.priceAll + "\"/></result></root>";
	}

	// ---- more section

	Object dofeedBack(Map<String, String> p) {
		String content = p.getOrDefault("feedbackcontent", "").trim(), verify = unb64(p.get("verifyInfo"));
		int comma = verify.lastIndexOf(',');
		if (content.isEmpty() || comma < 0 || !verify.substring(0, comma).equals(conf.get("clientKey")[0])) return obj("sumbitstatus", 0);
		long sent;
		try { sent = Long.parseLong(verify.substring(comma + 1)); } catch (NumberFormatException e) { return obj("sumbitstatus", 0); }
		if (Math.abs(System.currentTimeMillis() - sent) > Long.parseLong(conf.get("feedbackMaxAgeMs")[0])) return obj("sumbitstatus", 3);
		feedback.add(new String[] { content, p.getOrDefault("feedbacktel", ""), date(System.currentTimeMillis()) });
		return obj("sumbitstatus", 1);
	}

	Object queryAppIntroduction() {
		List<Object> r = new ArrayList<>();
		for (String[] c : chapters.values()) r.add(obj("id", num(c[0]), "title", c[1]));
		return r;
	}

	Object queryAppIntroductionContent(Map<String, String> p) {
		String[] c = chapters.get(num(p.get("id")));
		return c == null ? obj() : obj("content", c[2]);
	}

	Object softDownloadFlag() {
		int n = soft.size();
		return obj("flag", n > 1 ? 1 : n == 1 ? 2 : 0, "id", n == 1 ? soft.keySet().iterator().next() : 0);
	}

	Map<String, Object> softRow(String[] s) {
		int size = num(s[5]);
		return obj("softwareFlag", num(s[0]), "softwareName", s[1], "versionName", s[2], "packageName", s[3],
				"softwareSize", size < 1048576 ? String.format("%.1fK", size / 1024.0) : String.format("%.1fM", size / 1048576.0),
				"versionCode", num(s[4]), "iconUrl", img("icon", s[0]));
	}

	Object softDownloadList(Map<String, String> p) {
		List<Object> r = new ArrayList<>();
		for (String[] s : soft.values()) r.add(softRow(s));
		return page(r, p.get("currentShowSize"));
	}

	Object softDownloadDetail(Map<String, String> p) {
		String[] s = soft.get(num(p.get("id")));
		if (s == null) return obj();
		Map<String, Object> m = softRow(s);
		List<Object> pics = new ArrayList<>();
		for (int i = 1; i <= 2; i++) pics.add(obj("bigImageUrl", img("shot", s[0] + "_" + i), "smallImageUrl", img("shotsmall", s[0] + "_" + i)));
		m.putAll(obj("softwareIntroduction", s[6], "packageUrl", base + "/soft/" + s[0] + ".apk", "softwarePictureUrlList", pics));
		return m;
	}

	/** Size of a downloadable package by path, or -1. */
	int packageSize(String path) {
		if (path.equals("/apk/update.apk")) return num(conf.get("version")[3]);
		Matcher m = Pattern.compile("/soft/(\\d+)\\.apk").matcher(path);
		return m.matches() && soft.containsKey(num(m.group(1))) ? num(soft.get(num(m.group(1)))[5]) : -1;
	}

	String giftPage(String rawImei) {
		String device = unb64(rawImei);
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>")
				.append(xml(conf.get("gift")[0])).append("</title></head><body><h1>").append(xml(conf.get("gift")[0]))
				.append("</h1><p>").append(xml(conf.get("gift")[1])).append("</p><p>设备：").append(xml(device)).append("</p><ul>");
		for (Goods g : shelf()) if (!g.gift.isEmpty()) sb.append("<li>").append(xml(g.name)).append("：").append(xml(g.gift.replace("\n", "，"))).append("</li>");
		return sb.append("</ul></body></html>").toString();
	}
}
