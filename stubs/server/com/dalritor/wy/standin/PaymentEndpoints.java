package com.dalritor.wy.standin;

/** The stand-in server's endpoints for payment notices. */
final class PaymentEndpoints {
	private PaymentEndpoints() {
	}

	static void register(final StandInServer s) {
	}
}
