package com.melvirex.android;

/**
 * Async Task Complete Listener: receives the response body of a SubmitDataTask1373232130 (null
 * when nothing was read).
 */
public interface AsyncTaskCompleteListener1373232130 {
	void onTaskComplete(String result);
}
