// Small working replacement of xUtils' RequestParams: headers, body entity, content type and charset of a request.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only headers and a body entity, without xUtils' query, body and file parameters.
 */
public class RequestParams {
	private final String charset;
	private final List<String[]> headers = new ArrayList<>();
	private HttpEntity bodyEntity;
	private String contentType;

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCharset() {
		return charset;
	}

	public List<String[]> getHeaders() {
		return headers;
	}

	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}

	public String getContentType() {
		return contentType;
	}
}
