// Stand-in for android.net.http.AndroidHttpClient, which current Android no longer has: an Apache HttpClient
// (httpclient 4.5) for plain HTTP that resolves host names and picks proxies as the JVM is set up to. It avoids
// httpclient's SSL classes, whose old copies the Android platform jar carries.
package android.net.http;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpProtocolParams;

import java.net.ProxySelector;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends DefaultHttpClient {
	private AndroidHttpClient(SchemeRegistry schemes) {
		super(new PoolingClientConnectionManager(schemes), null);
		setRoutePlanner(new ProxySelectorRoutePlanner(schemes, ProxySelector.getDefault()));
	}

	/**
	 * Registers only http, sets no timeouts and follows redirects; Android's AndroidHttpClient
	 * also registered https, set 60-second timeouts and turned redirects off.
	 */
	public static AndroidHttpClient newInstance(String userAgent) {
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		AndroidHttpClient client = new AndroidHttpClient(schemes);
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		return client;
	}

	public void close() { getConnectionManager().shutdown(); }
}
