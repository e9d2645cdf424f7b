// Stand-in for android.net.http.AndroidHttpClient, which current Android no longer has: an Apache HttpClient
// (httpclient 4.5) that honours the JVM's proxy and host settings.
package android.net.http;

import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends SystemDefaultHttpClient {
	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient client = new AndroidHttpClient();
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		return client;
	}

	public void close() { getConnectionManager().shutdown(); }
}
