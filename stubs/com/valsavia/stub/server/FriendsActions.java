/*
 * Part of the server stand-in (see StubServer): the actions of the app's Friends part.
 */
package com.valsavia.stub.server;

class FriendsActions {

	static void register(StubServer server) {
	}
}
