/*
 * Part of the server stand-in (see StubServer): the actions of the app's UserPay part.
 */
package com.valsavia.stub.server;

class UserPayActions {

	static void register(StubServer server) {
	}
}
