/*
 * Part of the server stand-in (see StubServer): the actions of the app's Home part.
 */
package com.valsavia.stub.server;

class HomeActions {

	static void register(StubServer server) {
	}
}
