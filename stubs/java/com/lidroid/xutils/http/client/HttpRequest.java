// Small working replacement of xUtils' HttpRequest: only the request method names.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST, PUT, DELETE
	}
}
