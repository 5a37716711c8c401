// Obfuscated name of android-async-http 1.4.4's AsyncHttpResponseHandler, as some callers name it:
// c() = onStart, a(int,String) = onSuccess, a(int,Throwable,String) = onFailure, d() = onFinish.
package com.loopj.android.http;

public class e extends AsyncHttpResponseHandler {

	@Override
	public void onStart() {
		c();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		a(statusCode, content);
	}

	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		a(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		d();
	}

	public void c() {
	}

	public void a(int statusCode, String content) {
	}

	public void a(int statusCode, Throwable error, String content) {
	}

	public void d() {
	}
}
