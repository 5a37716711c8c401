/*
 * Part of the server stand-in (see StubServer): the actions of the app's Core part.
 */
package com.valsavia.stub.server;

class CoreActions {

	static void register(StubServer server) {
	}
}
