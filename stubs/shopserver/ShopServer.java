// Stand-in for the app's shop server (open.shop.example over HTTP, open.store.example and api.store.example over HTTPS),
// for local runs and tests. Data comes from seed.txt (Shop); pictures and packages are generated placeholders.
package shopserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.*;

/**
 * Start: {@code ShopServer.start()} in-process or {@code java shopserver.ShopServer [httpPort [httpsPort]]}.
 * Properties: shopserver.httpPort (80), shopserver.httpsPort (443), shopserver.seed (stubs/shopserver/seed.txt),
 * shopserver.dir (target/shopserver: server.p12 and the client trust store trust.jks, password changeit).
 * Clients need -Djdk.net.hosts.file=stubs/shopserver/hosts -Djavax.net.ssl.trustStore=target/shopserver/trust.jks.
 */
public class ShopServer {
	static final String CP = "/wap/client/android/phone/clientProtocols.do", AD = "/wap/client/android.do",
			VP = "/wap/user/vp/vpAndroidClient.jsp", MALL = "/wap/touch/shoppingMall.jsp";
	static final Map<String, int[]> IMAGE_SIZES = Map.of("banner", new int[] { 720, 260 }, "cat", new int[] { 320, 320 },
			"act", new int[] { 672, 260 }, "goods", new int[] { 180, 180 }, "small", new int[] { 270, 270 },
			"big", new int[] { 720, 720 }, "icon", new int[] { 154, 154 }, "shot", new int[] { 360, 640 },
			"shotsmall", new int[] { 180, 320 }, "splash", new int[] { 720, 1280 });
	static ShopServer running;
	static boolean verbose;

	public final Shop shop;
	public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
	final HttpServer http;
	final HttpsServer https;
	final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "shopserver");
		t.setDaemon(true);
		return t;
	});
	final Map<String, byte[]> files = new HashMap<>();

	/** Starts the server once (ports from the system properties) and returns it. */
	public static synchronized ShopServer start() {
		if (running == null) {
			try {
				running = new ShopServer(Integer.getInteger("shopserver.httpPort", 80), Integer.getInteger("shopserver.httpsPort", 443));
			} catch (Exception e) {
				throw new IllegalStateException("shop server failed to start", e);
			}
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.https.stop(0);
			running.pool.shutdownNow();
			running = null;
		}
	}

	public static void main(String[] args) {
		if (args.length > 0) System.setProperty("shopserver.httpPort", args[0]);
		if (args.length > 1) System.setProperty("shopserver.httpsPort", args[1]);
		verbose = true;
		ShopServer s = start();
		System.out.println("shop server: http " + s.http.getAddress() + ", https " + s.https.getAddress());
	}

	ShopServer(int httpPort, int httpsPort) throws Exception {
		shop = new Shop(Paths.get(System.getProperty("shopserver.seed", "stubs/shopserver/seed.txt")),
				"http://open.shop.example" + (httpPort == 80 ? "" : ":" + httpPort));
		SSLContext ssl = ssl(new File(System.getProperty("shopserver.dir", "target/shopserver")));
		InetAddress lo = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
		https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", this::handle);
			s.setExecutor(pool);
		}
		http.start();
		https.start();
	}

	/** Server key pair made by keytool on first start, and a trust store holding its certificate for the clients. */
	static SSLContext ssl(File dir) throws Exception {
		File ks = new File(dir, "server.p12"), ts = new File(dir, "trust.jks");
		char[] pw = "changeit".toCharArray();
		if (!ks.exists() || !ts.exists()) {
			dir.mkdirs();
			ks.delete();
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "shop",
					"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=open.shop.example",
					"-ext", "SAN=dns:open.shop.example,dns:open.store.example,dns:api.store.example,dns:localhost,ip:127.0.0.1",
					"-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit")
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (p.waitFor() != 0) throw new IOException("keytool failed");
		}
		KeyStore k = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			k.load(in, pw);
		}
		if (!ts.exists()) {
			KeyStore t = KeyStore.getInstance("JKS");
			t.load(null, null);
			t.setCertificateEntry("shop", k.getCertificate("shop"));
			try (OutputStream out = new FileOutputStream(ts)) {
				t.store(out, pw);
			}
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(k, pw);
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), null, null);
		return c;
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			URI u = ex.getRequestURI();
			String path = u.getPath();
			Map<String, String> p = new LinkedHashMap<>();
			form(u.getRawQuery(), p);
			if ("POST".equals(ex.getRequestMethod())) form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			Map<String, String> record = new LinkedHashMap<>(p);
			record.put("path", path);
			requests.add(record);
			if (verbose) System.out.println(ex.getRequestMethod() + " " + record);
			String type = "application/json; charset=UTF-8";
			Object body;
			synchronized (shop) {
				switch (path) {
				case CP: body = protocol(p.getOrDefault("method", ""), p); break;
				case AD:
					type = "text/xml; charset=UTF-8";
					body = "8".equals(p.get("type")) ? shop.pay(p) : "<root><result status=\"1\"/></root>";
					break;
				case VP:
					type = "text/xml; charset=UTF-8";
					body = "1".equals(p.get("type")) ? shop.rechargeLookup(p) : "2".equals(p.get("type")) ? shop.rechargeOrder(p) : null;
					break;
				case MALL:
					type = "text/html; charset=UTF-8";
					body = shop.giftPage(raw(u.getRawQuery(), "imei"));
					break;
				default:
					body = null;
					if (path.startsWith("/img/")) {
						type = "image/png";
						body = image(path);
					} else if (shop.packageSize(path) > 0) {
						type = "application/vnd.android.package-archive";
						body = files.computeIfAbsent(path, k -> {
							byte[] b = new byte[shop.packageSize(k)];
							new Random(k.hashCode()).nextBytes(b);
							return b;
						});
					}
				}
			}
			byte[] out = body == null ? null : body instanceof byte[] ? (byte[]) body
					: (body instanceof String ? (String) body : json(body)).getBytes(StandardCharsets.UTF_8);
			if (out == null) {
				type = "text/plain; charset=UTF-8";
				out = ("not served: " + ex.getRequestMethod() + " " + u).getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
			ex.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	Object protocol(String method, Map<String, String> p) {
		switch (method) {
		case "saveLoginInfo": return shop.saveLoginInfo(p);
		case "getSplashScreen": return shop.getSplashScreen();
		case "getVersion": return shop.getVersion();
		case "getPhoneShell": return shop.getPhoneShell(p);
		case "queryPhoneAndHotGoods": return shop.home("1", p);
		case "queryAccessoryAndHotGoods": return shop.home("2", p);
		case "queryHotContent": return shop.queryHotContent(p);
		case "queryGoodsList": return shop.queryGoodsList(p);
		case "queryGoodsDetail": return shop.queryGoodsDetail(p);
		case "getGoodsDetailParm": return shop.getGoodsDetailParm(p);
		case "getCommentsList": return shop.getCommentsList(p);
		case "checkIfOutOfDate": return shop.checkIfOutOfDate(p);
		case "searchByKeyWord": return shop.searchByKeyWord(p);
		case "toShoppingCart": return shop.toShoppingCart(p);
		case "getRecommentGoods": return shop.getRecommentGoods();
		case "toAccountOrder": return shop.toAccountOrder(p);
		case "createOrder": return shop.createOrder(p);
		case "ifHaveOrder": return shop.ifHaveOrder(p);
		case "getOrderList": return shop.getOrderList(p);
		case "getOrderDetail": return shop.getOrderDetail(p);
		case "dofeedBack": return shop.dofeedBack(p);
		case "recommentGoodsByPhoneType": return shop.recommentGoodsByPhoneType();
		case "queryAppIntroduction": return shop.queryAppIntroduction();
		case "queryAppIntroductionContent": return shop.queryAppIntroductionContent(p);
		case "softDownloadFlag": return shop.softDownloadFlag();
		case "softDownloadList": return shop.softDownloadList(p);
		case "softDownloadDetail": return shop.softDownloadDetail(p);
		default: return null;
		}
	}

	/** A solid-colour PNG with a centred block, colour and size from the path (/img/<kind>/<name>.png). */
	byte[] image(String path) throws IOException {
		String[] part = path.split("/");
		int[] size = part.length == 4 && part[3].endsWith(".png") ? IMAGE_SIZES.get(part[2]) : null;
		if (size == null) return null;
		byte[] cached = files.get(path);
		if (cached != null) return cached;
		BufferedImage img = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.5f, 0.9f);
		g.setColor(c);
		g.fillRect(0, 0, size[0], size[1]);
		g.setColor(c.darker());
		g.fillRect(size[0] / 4, size[1] / 4, size[0] / 2, size[1] / 2);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		files.put(path, out.toByteArray());
		return out.toByteArray();
	}

	static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** A query value as sent, not URL-decoded (the gift page gets the encoded value unescaped). */
	static String raw(String query, String key) {
		for (String kv : query == null ? new String[0] : query.split("&"))
			if (kv.startsWith(key + "=")) return kv.substring(key.length() + 1);
		return "";
	}

	static String json(Object o) {
		if (o instanceof Map) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
			return j.toString();
		}
		if (o instanceof List) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			for (Object e : (List<?>) o) j.add(json(e));
			return j.toString();
		}
		if (o instanceof Number || o instanceof Boolean) return String.valueOf(o);
		StringBuilder sb = new StringBuilder("\"");
		for (char c : String.valueOf(o).toCharArray()) {
			if (c == '"' || c == '\\') sb.append('\\').append(c);
			else if (c == '\n') sb.append("\\n");
			else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		return sb.append('"').toString();
	}
}
