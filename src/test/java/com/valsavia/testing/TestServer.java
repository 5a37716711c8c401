package com.valsavia.testing;

import android.os.Looper;

import com.valsavia.stub.server.StubServer;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/** Starts the server stand-in once for the tests and points the app's server addresses and its chat push at it. */
public final class TestServer {
	private static StubServer server;

	private TestServer() {
	}

	public static synchronized StubServer start() {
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
		return server;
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
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
