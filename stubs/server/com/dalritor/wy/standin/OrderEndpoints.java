package com.dalritor.wy.standin;

import static com.dalritor.wy.standin.StandInServer.inVallages;
import static com.dalritor.wy.standin.StandInServer.status;
import static com.dalritor.wy.standin.StandInServer.str;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's endpoints for parcel orders and their statistics.
 * An order (orderInfoList) has order_status "2" while the courier has it, "0" once handed to a property
 * (property_id, vallage_id, s_user_id set; listed for the property) and "1" when completed (finish_date).
 */
final class OrderEndpoints {
	private OrderEndpoints() {
	}

	static final String WITH_COURIER = "2";
	static final String AT_PROPERTY = "0";
	static final String COMPLETED = "1";

	static void register(final StandInServer s) {
		// propertyorder {userid, uuid, propertyinfoid, operate_type, start_time, end_time}: the property's orders
		// waiting at it, paged by create_date under orderInfoList
		s.handlers.put("propertyorder", req -> {
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject o : s.list("orderInfoList")) {
				if (AT_PROPERTY.equals(str(o, "order_status")) && str(req, "propertyinfoid").equals(str(o, "property_id"))) {
					items.add(o);
				}
			}
			return StandInServer.page(req, items, "create_date", "orderInfoList");
		});

		// propertycompleteorder {userid, uuid, propertyinfo, order_water}: completes one of the property's waiting
		// orders; any other order is refused (170014, not a delivering order)
		s.handlers.put("propertycompleteorder", req -> {
			JsonObject order = s.find("orderInfoList", "order_water", str(req, "order_water"));
			if (order == null || !AT_PROPERTY.equals(str(order, "order_status"))
					|| !str(req, "propertyinfo").equals(str(order, "property_id"))) {
				return status("170014");
			}
			order.addProperty("order_status", COMPLETED);
			order.addProperty("finish_date", StandInServer.now());
			return new JsonObject();
		});

		// logisticstransferproperty {userid, uuid, propertyinfo, order_water "'water':vallage_id:s_user_id" joined by
		// "#"}: hands the courier's orders to the property. All or none: an unknown order or one not with the
		// courier is refused with 170021, a community not of this property with 170023.
		s.handlers.put("logisticstransferproperty", req -> {
			List<String[]> parts = new ArrayList<>();
			for (String one : str(req, "order_water").split("#")) {
				String[] p = one.split(":");
				JsonObject order = p.length != 3 ? null : s.find("orderInfoList", "order_water", p[0].replace("'", ""));
				if (order == null || !WITH_COURIER.equals(str(order, "order_status"))) {
					return status("170021");
				}
				JsonObject vallage = s.find("vallageList", "vallage_id", p[1]);
				if (vallage == null || !str(req, "propertyinfo").equals(str(vallage, "property_id"))) {
					return status("170023");
				}
				parts.add(p);
			}
			for (String[] p : parts) {
				JsonObject order = s.find("orderInfoList", "order_water", p[0].replace("'", ""));
				order.addProperty("order_status", AT_PROPERTY);
				order.addProperty("property_id", str(req, "propertyinfo"));
				order.addProperty("vallage_id", p[1]);
				order.addProperty("s_user_id", p[2]);
			}
			return new JsonObject();
		});

		// reportFinshOrderByProperty {userid, uuid, property_id, vallage_id (the user's "1,2"), query_type,
		// start_time, end_time}: counts the completed orders of the property in those communities.
		// query_type "1": sum_order_total (all) and day_order_total (finished today);
		// "2": day_order_total = finished on the days start_time..end_time ("yyyy-MM-dd").
		s.handlers.put("reportFinshOrderByProperty", req -> {
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			boolean between = "2".equals(str(req, "query_type"));
			String from = between ? str(req, "start_time") : today;
			String to = between ? str(req, "end_time") : today;
			int sum = 0;
			int inDays = 0;
			for (JsonObject o : s.list("orderInfoList")) {
				if (COMPLETED.equals(str(o, "order_status")) && str(req, "property_id").equals(str(o, "property_id"))
						&& inVallages(o, str(req, "vallage_id"))) {
					sum++;
					String day = str(o, "finish_date").substring(0, 10);
					if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
						inDays++;
					}
				}
			}
			JsonObject answer = new JsonObject();
			if (!between) {
				answer.addProperty("sum_order_total", String.valueOf(sum));
			}
			answer.addProperty("day_order_total", String.valueOf(inDays));
			return answer;
		});
	}
}
