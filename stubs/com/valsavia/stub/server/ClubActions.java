/*
 * Part of the server stand-in (see StubServer): the actions of the app's Club part.
 */
package com.valsavia.stub.server;

class ClubActions {

	static void register(StubServer server) {
	}
}
