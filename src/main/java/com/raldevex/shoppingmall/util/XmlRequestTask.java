/*
 * Performs the same GET or POST flow as StringRequestTask but wraps the response stream in an
 * XmlPullParser set to UTF-8. The parser is handed over unread, so the XmlCallback consumes the
 * network stream itself when onPostExecute delivers it. setCallback must be called before the task
 * finishes, as deliverResult uses it without a null check.
 */
package com.raldevex.shoppingmall.util;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Xml;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlRequestTask extends AsyncTask {
	public static int STATUS_OK = 1;
	public static int STATUS_HTTP_ERROR = 2;
	public static int STATUS_EXCEPTION = 3;
	public static int STATUS_EMPTY = 4;

	private int status = 0;
	private boolean longTimeout = false;
	private XmlCallback callback = null;
	private Dialog dialog = null;
	public XmlRequestTask(final Dialog dialog){
	    this.dialog = dialog; 
	}
	
	public XmlRequestTask(final Dialog dialog,boolean longTimeout){
	    this.dialog = dialog; 
	    this.longTimeout = longTimeout;
	}
	protected XmlPullParser requestXml(String... params) {
		InputStream is;
		XmlPullParser xml = null;
		try {
			String url = null;
			String postjsonString = null;
			// Any other argument count leaves url null, so opening the connection throws and
			// status becomes STATUS_EXCEPTION.
			if (params.length == 1) {
				url = params[0];
			} else if (params.length == 2) {
				url = params[0];
				postjsonString = params[1];
			}
			
			LogHelper.logError("postjsonString==============" + postjsonString+"   "+url);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if(longTimeout!=true){
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
			}else{
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(30000);
			}	
				

			if (postjsonString == null || postjsonString.equals("")) {
				conn.setRequestMethod("GET");
			} else {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// The body is encoded with the platform default charset and written before
				// connect, and getOutputStream opens the connection itself.
				byte[] postData = postjsonString.getBytes();
				OutputStream os = conn.getOutputStream();
				os.write( postData);
				
			}
			// After a POST the connection is already open, so this call has no further effect; for
			// GET it opens it.
			conn.connect();
			
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				status = STATUS_HTTP_ERROR;
				
				return null;
			}
			is = conn.getInputStream();
			status = STATUS_OK;
			if (is == null)
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			status = STATUS_EXCEPTION;
			return null;
		}
		xml = Xml.newPullParser();
		// If setInput fails, the parser is still returned and status stays STATUS_OK.
		try {
			xml.setInput(is, "UTF-8");
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return xml;
	}

	public void setCallback(XmlCallback callback) {
		this.callback = callback;
	}

	protected void deliverResult(XmlPullParser xml) {
		callback.onXmlLoaded(xml, status);
	}

	@Override
	protected Object doInBackground(Object... p) {
		// The Object arguments are copied into a String array; a non-String argument makes copyOf
		// throw ArrayStoreException.
		return requestXml(java.util.Arrays.copyOf(p, p.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((XmlPullParser) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (dialog != null) {
			dialog.show();
		}
	}
}
