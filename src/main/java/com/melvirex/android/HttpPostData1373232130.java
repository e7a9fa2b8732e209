package com.melvirex.android;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Http Post Data: the SDK's requests to the ad server.
 */
public class HttpPostData1373232130 {

	/**
	 * Posts the pairs form-encoded to the stored host, asking for gzip. Returns the answer's
	 * entity (a gzip answer wrapped so it reads decoded), or null when the request failed.
	 */
	public static HttpEntity postData(List params, Context context) {
		try {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(SetPreferences1373232130.getHost(context));
			httppost.setHeader("Accept-Encoding", "gzip");
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				Header encoding = entity.getContentEncoding();
				if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue()))
					entity = new GzipEntityWrapper(entity);
			}
			return entity;
		} catch (Exception e) {
			Constants.sendException(e);
		}
		return null;
	}

	/**
	 * Gets the url and returns the answer's stream, or null when the request failed. Every caller
	 * passes null params.
	 */
	public static InputStream submitHttpRequest(String url, List params,
			Context context) {
		try {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(new HttpGet(url));
			HttpEntity entity = response.getEntity();
			if (entity != null)
				return entity.getContent();
		} catch (Exception e) {
			Constants.sendException(e);
		}
		return null;
	}
}
