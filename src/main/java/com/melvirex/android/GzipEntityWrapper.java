package com.melvirex.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * GZIP Entity Wrapper: An entity class to decode GZIP responses from the server
 */
class GzipEntityWrapper extends HttpEntityWrapper {
	public GzipEntityWrapper(final HttpEntity entity) {
		super(entity);
	}

	@Override
	public InputStream getContent() throws IOException {
		// Each call wraps the stream anew and decompresses it as it is read.
		return new GZIPInputStream(wrappedEntity.getContent());
	}

	@Override
	public long getContentLength() {
		// The decompressed size is unknown, so -1 is returned.
		return -1;
	}
}
