package com.dalritor.wy.standin;

/** The stand-in server's endpoints for password recovery, registration, password change and app update. */
final class AccountEndpoints {
	private AccountEndpoints() {
	}

	static void register(final StandInServer s) {
	}
}
