/*
 * Posts one parameter list on an AsyncTask background thread and hands the response text to the
 * callback on the UI thread.
 */
package com.melvirex.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * Submit Data Task: Background async task single post to the web server
 */
public class SubmitDataTask1373232130 extends AsyncTask<List, Void, Boolean> {
	
	private List params;
	private Context context;
	/**
	 * This field stays null unless a response body was read in full.
	 */
	private String responseBody;
	private final AsyncTaskCompleteListener1373232130 callback;

	public SubmitDataTask1373232130(Context context, AsyncTaskCompleteListener1373232130 callback) {
		this.context = context;
		this.callback = callback;
	}
 
	@Override
	protected Boolean doInBackground(List... params) {
		// Only the first list passed to execute is posted, and any further arguments are ignored.
		this.params = params[0];
		try {
			HttpEntity entity = HttpPostData1373232130.postData(this.params, this.context);
			// A null entity skips the read and returns false, which leaves responseBody null.
			if(entity != null) {
				Reader instream = new InputStreamReader(entity.getContent(), "UTF-8");
				StringBuffer buffer = new StringBuffer();
	            // Reads the UTF-8 text one char at a time.
	            for (int ch = instream.read(); ch != -1; ch = instream.read())
	                buffer.append((char) ch);
	            instream.close();
	            
	            String text = buffer.toString();
	            Constants.LogNetworkServer(text, this.context);
	            this.responseBody = text;
	            return true;
			}
		} catch (IOException e) {
			// I/O failures are reported through Constants.sendException, while any other Throwable
			// is swallowed; both paths return false.
			Constants.sendException(e);
		} catch (Throwable e) {
			// Ignore
		}
		return false;
	}
 
	@Override
	protected void onPostExecute(Boolean result) {
		// The callback always runs, even on failure, and receives only the body, so callers can
		// tell a failure only by a null body.
		if (this.callback != null) this.callback.onTaskComplete(this.responseBody);
	}
	
}
