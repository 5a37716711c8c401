package com.valsavia.testing;

import android.os.Looper;

import com.valsavia.stub.server.Store;
import com.valsavia.stub.server.StubServer;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/** Starts the server stand-in, with what it keeps fresh for each test, and points the app's server addresses and its chat push at it. */
public final class TestServer {
	private static StubServer server;
	/** the application of the test the store was made for: each test starts from the seed data */
	private static Object startedFor;

	private TestServer() {
	}

	public static synchronized StubServer start() {
		if (server != null && startedFor != RuntimeEnvironment.getApplication())
			server.store = new Store();
		startedFor = RuntimeEnvironment.getApplication();
		if (server == null) {
			try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
				System.setProperty("valsavia.xmpp.port", String.valueOf(free.getLocalPort()));
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			try {
				server = new StubServer().start(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("valsavia.xmpp.host", "127.0.0.1");
		point("com.valsavia.context.AppConfig", server.url());
		point("com.valsavia.context.Constants", server.oldUrl());
		contextPerThread("com.valsavia.utils.ApiRequests");
		contextPerThread("com.valsavia.utils.HttpClient");
		return server;
	}

	/**
	 * async-http 1.4.4 hands every request its client's one HttpContext. The httpclient that stands in for Android's
	 * reads each request's connection from it, so of two requests at once one could take the other's, just released,
	 * and fail. Each of the client's threads gets its own context over the shared one.
	 */
	private static void contextPerThread(String facade) {
		try {
			Object client = org.robolectric.util.ReflectionHelpers.getStaticField(Class.forName(facade), "client");
			java.lang.reflect.Field field = client.getClass().getDeclaredField("httpContext");
			field.setAccessible(true);
			if (!(field.get(client) instanceof PerThreadContext))
				field.set(client, new PerThreadContext((HttpContext) field.get(client)));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static final class PerThreadContext implements HttpContext {
		private final ThreadLocal<HttpContext> own;

		PerThreadContext(HttpContext shared) {
			own = ThreadLocal.withInitial(() -> new BasicHttpContext(shared));
		}

		@Override
		public Object getAttribute(String id) {
			return own.get().getAttribute(id);
		}

		@Override
		public void setAttribute(String id, Object obj) {
			own.get().setAttribute(id, obj);
		}

		@Override
		public Object removeAttribute(String id) {
			return own.get().removeAttribute(id);
		}
	}

	private static void point(String holder, String url) {
		try {
			Class.forName(holder).getField("serverUrl").set(null, url);
		} catch (ReflectiveOperationException e) {
			// that facade is not in the build yet
		}
	}

	/** Runs the main looper until done answers true (an answer from the server arrived), at most 30 s (a refused connection is retried for some seconds). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no answer within 30 s");
			// the app's clock goes on as the real one does, so that delayed work and sleeps end
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** Sends one action to the server as a user (id and token) and returns the answer; fields go in pairs. */
	public static com.alibaba.fastjson.JSONObject call(String userId, String tokenKey, String r, String... fields) throws Exception {
		StringBuilder body = new StringBuilder("r=").append(r).append("&iuserid=").append(userId).append("&tokenkey=").append(tokenKey);
		for (int i = 0; i < fields.length; i += 2)
			body.append('&').append(fields[i]).append('=').append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(start().url()).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.toString().getBytes("UTF-8"));
		return com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}
}
