/*
 * Part of the server stand-in (see StubServer): the actions of the app's Event part.
 */
package com.valsavia.stub.server;

class EventActions {

	static void register(StubServer server) {
	}
}
