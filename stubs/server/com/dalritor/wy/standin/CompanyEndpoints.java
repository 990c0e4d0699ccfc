package com.dalritor.wy.standin;

/** The stand-in server's endpoints for company details, staff, qualifications, public facilities, community info and notices. */
final class CompanyEndpoints {
	private CompanyEndpoints() {
	}

	static void register(final StandInServer s) {
	}
}
