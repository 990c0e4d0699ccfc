package com.dalritor.wy.standin;

/** The stand-in server's endpoints for complaints, repairs, the manager's mailbox, consultations, the owner committee and owner lists. */
final class ResidentEndpoints {
	private ResidentEndpoints() {
	}

	static void register(final StandInServer s) {
	}
}
