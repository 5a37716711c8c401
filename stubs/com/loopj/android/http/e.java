// Obfuscated name of android-async-http 1.4.4's AsyncHttpResponseHandler, as some callers name it:
// c() = onStart, a(int,String) = onSuccess, a(int,Throwable,String) = onFailure, d() = onFinish.
package com.loopj.android.http;

public class e extends AsyncHttpResponseHandler {

	// 1.4.4 hands the answer to a handler through a weak reference only: a handler nobody else holds
	// can be collected before its answer is handled, and the answer is lost. It is held here until
	// its request has finished.
	private static final java.util.Set<e> HELD = java.util.Collections.synchronizedSet(
			java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<e, Boolean>()));

	public e() {
		HELD.add(this);
	}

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
		HELD.remove(this);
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
