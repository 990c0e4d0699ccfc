package com.dalritor.wy.standin;

/** The stand-in server's endpoints for parcel orders and their statistics. */
final class OrderEndpoints {
	private OrderEndpoints() {
	}

	static void register(final StandInServer s) {
	}
}
