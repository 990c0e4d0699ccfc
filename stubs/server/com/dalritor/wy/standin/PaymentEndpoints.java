package com.dalritor.wy.standin;

import static com.dalritor.wy.standin.StandInServer.str;
import static com.dalritor.wy.standin.StandInServer.text;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The stand-in server's endpoints for payment notices. */
final class PaymentEndpoints {
	private PaymentEndpoints() {
	}

	static void register(final StandInServer s) {
		/*
		 * getExpensesCallList {vallage_id (the user's "1,2"), userid, uuid, operate_type, start_time,
		 * end_time}: the notices of those communities, paged by create_date under expensesList.
		 */
		s.handlers.put("getExpensesCallList", req -> {
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject o : s.list("expensesList")) {
				if (StandInServer.inVallages(o, str(req, "vallage_id"))) {
					items.add(o);
				}
			}
			return StandInServer.page(req, items, "create_date", "expensesList");
		});

		/*
		 * searchOwner {vallage_id, userid, uuid, operate_type, searchTxt, seat, unit, start_time,
		 * end_time} (searchTxt, seat and unit URL-encoded): the owners of the community living in
		 * that building (build_name) and unit (unit_name) whose name, mobile or address contains
		 * searchTxt, paged by create_date under ownerInfoList.
		 */
		s.handlers.put("searchOwner", req -> {
			String seat = text(str(req, "seat"));
			String unit = text(str(req, "unit"));
			String search = text(str(req, "searchTxt"));
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject o : s.list("ownerInfoList")) {
				if (str(req, "vallage_id").equals(str(o, "vallage_id"))
						&& seat.equals(str(o, "build_name")) && unit.equals(str(o, "unit_name"))
						&& (str(o, "owner_name").contains(search) || str(o, "owner_mobile").contains(search)
								|| str(o, "owner_address").contains(search))) {
					items.add(o);
				}
			}
			return StandInServer.page(req, items, "create_date", "ownerInfoList");
		});

		/*
		 * saveExpensesCall {vallage_id, userid, uuid, title (URL-encoded, stored so), price, total,
		 * house_area, start_date, end_date, target_user_id (the owner_id)}: adds a notice to
		 * expensesList with the owner's name, start_date/end_date as start_time/end_time and
		 * create_date now; an unknown owner is refused with 138000.
		 */
		s.handlers.put("saveExpensesCall", req -> {
			JsonObject owner = s.find("ownerInfoList", "owner_id", str(req, "target_user_id"));
			if (owner == null) {
				return StandInServer.status(StandInServer.STATUS_PARAMS);
			}
			JsonObject notice = new JsonObject();
			notice.addProperty("expenses_id", s.nextId("expensesList", "expenses_id"));
			notice.addProperty("vallage_id", str(req, "vallage_id"));
			notice.addProperty("target_user_id", str(req, "target_user_id"));
			notice.addProperty("create_user_id", str(req, "userid"));
			notice.addProperty("expenses_title", str(req, "title"));
			notice.addProperty("owner_name", str(owner, "owner_name"));
			notice.addProperty("price", str(req, "price"));
			notice.addProperty("total", str(req, "total"));
			notice.addProperty("house_area", str(req, "house_area"));
			notice.addProperty("start_time", str(req, "start_date"));
			notice.addProperty("end_time", str(req, "end_date"));
			notice.addProperty("create_date", StandInServer.now());
			s.db.getAsJsonArray("expensesList").add(notice);
			return StandInServer.status(StandInServer.STATUS_OK);
		});
	}
}
