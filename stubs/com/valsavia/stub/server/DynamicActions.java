/*
 * Part of the server stand-in (see StubServer): the actions of the app's Dynamic part.
 */
package com.valsavia.stub.server;

class DynamicActions {

	static void register(StubServer server) {
	}
}
