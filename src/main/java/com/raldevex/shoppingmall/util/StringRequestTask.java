/*
 * Fetches a URL on a background thread and hands the body text to a StringCallback on the UI
 * thread, showing an optional dialog before starting. execute takes a URL alone for GET, or a URL
 * and a body string for POST; status records the outcome and is passed along with the result.
 * setCallback must be called before the task finishes, as deliverResult uses the callback without
 * a null check.
 */
package com.raldevex.shoppingmall.util;

import android.app.Dialog;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StringRequestTask extends AsyncTask {
	public static int STATUS_OK = 1;
	public static int STATUS_HTTP_ERROR = 2;
	public static int STATUS_EXCEPTION = 3;
	public static int STATUS_EMPTY = 4;

	/**
	 * 0 until requestString finishes; then one of the four STATUS_ values.
	 */
	private int status = 0;
	private boolean longTimeout = false;
	private StringCallback callback = null;
	private Dialog dialog = null;
	
	public StringRequestTask(final Dialog dialog){
	    this.dialog = dialog; 
	}
	public StringRequestTask(final Dialog dialog,boolean longTimeout){
	    this.dialog = dialog; 
	    this.longTimeout = longTimeout;
	}
	protected String requestString(String... params) {
		InputStream is;
		String result = null;
		try {
			String url = null;
			String postParamsString = null;
			// Any other argument count leaves url null, so the URL constructor throws and status
			// becomes STATUS_EXCEPTION.
			if (params.length == 1) {
				url = params[0];
			} else if (params.length == 2) {
				url = params[0];
				postParamsString = params[1];
			}
			
			LogHelper.logError("postParamsString==============" + postParamsString+"   "+url);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The connect timeout is always 5 seconds; longTimeout only raises the read timeout
			// from 5 to 30 seconds.
			if(longTimeout!=true){
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
			}else{
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(30000);
			}	
				
			if (postParamsString == null || postParamsString.equals("")) {
				conn.setRequestMethod("GET");
				conn.connect();
			} else {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.connect();
				if (postParamsString != null) {
					// The body is written after connect, encoded as UTF-8.
					conn.getOutputStream().write(postParamsString.getBytes("UTF-8"));
				}
			}
			
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				status = STATUS_HTTP_ERROR;
				return null;
			}
			is = conn.getInputStream();
			// STATUS_OK is set before reading, and is changed to STATUS_EMPTY below if
			// readStreamToString returns null.
			status = STATUS_OK;
			if (is == null)
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			status = STATUS_EXCEPTION;
			return null;
		}
		result = JsonResponseParser.readStreamToString(is);
		if (result == null) {
			status = STATUS_EMPTY;
			result = null;
		}
		return result;
	}

	public void setCallback(StringCallback callback) {
		this.callback = callback;
	}

	protected void deliverResult(String s) {
		callback.onStringLoaded(s, status);
	}

	@Override
	protected Object doInBackground(Object... p) {
		// The Object arguments are copied into a String array; a non-String argument makes copyOf
		// throw ArrayStoreException.
		return requestString(java.util.Arrays.copyOf(p, p.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (dialog != null) { 
			dialog.show();
		}
	}
}
