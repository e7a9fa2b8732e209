package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class SubmitDataTaskTest extends CoreTestBase {

	private List<BasicNameValuePair> params(String action) {
		List<BasicNameValuePair> params = SetPreferences1373232130.setValues(app);
		// action goes in just before the last pair, which stays at the end.
		params.add(params.size() - 1, new BasicNameValuePair("action", action));
		return params;
	}

	@Test
	public void postsInTheBackgroundAndHandsBackTheBody() throws Exception {
		String[] body = new String[1];
		new SubmitDataTask1373232130(app, result -> body[0] = result).execute(params("install"));

		assertEquals(app.getPackageName(), server.awaitPost("install", 5000).get("packagename"));
		// The result is handed back from the background task, so the test polls for it instead of
		// asserting at once.
		waitFor(() -> body[0] != null);
		assertTrue(body[0], body[0].contains("\"host\":\"" + server.url() + "\""));
	}

	@Test
	public void gzipAnswerReadsThroughTheWrapperAndNoServerGivesNull() throws Exception {
		HttpEntity entity = HttpPostData1373232130.postData(params("clicked"), app);
		assertTrue(entity instanceof GzipEntityWrapper);
		assertEquals("OK", EntityUtils.toString(entity));

		// Nothing listens on loopback port 1. postData gives null there instead of throwing.
		SetPreferences1373232130.setHost("http://127.0.0.1:1/", app);
		assertNull(HttpPostData1373232130.postData(params("clicked"), app));
	}
}
