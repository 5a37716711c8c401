/*
 * Part of the server stand-in (see StubServer): the actions of the app's VenueCoach part.
 */
package com.valsavia.stub.server;

class VenueCoachActions {

	static void register(StubServer server) {
	}
}
