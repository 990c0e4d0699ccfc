package com.dalritor.wy.standin;

import static com.dalritor.wy.standin.StandInServer.STATUS_PARAMS;
import static com.dalritor.wy.standin.StandInServer.inVallages;
import static com.dalritor.wy.standin.StandInServer.status;
import static com.dalritor.wy.standin.StandInServer.str;
import static com.dalritor.wy.standin.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's endpoints for complaints, repairs, the manager's mailbox, consultations, the owner committee and owner lists.
 * Records come from the seed collections compaintList, repairList, manageBoxList, consultationList,
 * vallageCommitteeInfo, vallageBuildInfo and ownerInfoList, filtered by the request's vallage_id (the user's
 * "1,2" list or one id). A pic_path entry starting with "/" is answered as a URL of this server.
 */
final class ResidentEndpoints {
	private ResidentEndpoints() {
	}

	static void register(final StandInServer s) {
		// complaints: query_type "0" not accepted, paged by compaint_create_time; "2" accepted, paged by the time of
		// handling (the app asks for what is newer than the newest shown after it handles one)
		s.handlers.put("getCompaintList", req -> StandInServer.page(req,
				pictures(s, select(s, "compaintList", req, "compaint_is_accept", str(req, "query_type"))),
				"2".equals(str(req, "query_type")) ? "compaint_accept_time" : "compaint_create_time", "compaintList"));
		s.handlers.put("getCompaintInfo", req -> one(s, "compaintList", "compaint_id", str(req, "compaint_id"), "compaintInfoOfProperty"));
		// acceptCompaintInfo {compaint_id, compaint_create_user_id, userid, uuid, accept_content (encoded)}
		s.handlers.put("acceptCompaintInfo", req -> {
			JsonObject c = s.find("compaintList", "compaint_id", str(req, "compaint_id"));
			if (c == null || text(str(req, "accept_content")).trim().isEmpty() || !operator(s, req)) {
				return status(STATUS_PARAMS);
			}
			c.addProperty("compaint_is_accept", "2");
			c.addProperty("compaint_accept_remark", str(req, "accept_content"));
			c.addProperty("compaint_accept_time", StandInServer.now());
			return status(StandInServer.STATUS_OK);
		});

		// repairs: the same with repair_is_accept and repair_accept_time
		s.handlers.put("getRepairList", req -> StandInServer.page(req,
				pictures(s, select(s, "repairList", req, "repair_is_accept", str(req, "query_type"))),
				"2".equals(str(req, "query_type")) ? "repair_accept_time" : "repair_create_time", "repairList"));
		s.handlers.put("getRepairInfo", req -> one(s, "repairList", "repair_id", str(req, "repair_id"), "repairInfoOfProperty"));
		// acceptRepairInfo {repair_id, userid, repair_create_user_id, uuid, accept_content (encoded)}
		s.handlers.put("acceptRepairInfo", req -> {
			JsonObject r = s.find("repairList", "repair_id", str(req, "repair_id"));
			if (r == null || text(str(req, "accept_content")).trim().isEmpty() || !operator(s, req)) {
				return status(STATUS_PARAMS);
			}
			String now = StandInServer.now();
			r.addProperty("repair_is_accept", "2");
			r.addProperty("accept_status", "2");
			r.addProperty("repair_accept_remark", str(req, "accept_content"));
			r.addProperty("accept_remark", str(req, "accept_content"));
			r.addProperty("repair_accept_time", now);
			r.addProperty("accept_date", now);
			return status(StandInServer.STATUS_OK);
		});

		// manager's mailbox
		s.handlers.put("getManageBoxList", req -> StandInServer.page(req,
				pictures(s, select(s, "manageBoxList", req, null, null)), "manageBox_create_time", "manageBoxList"));
		s.handlers.put("getManageBoxInfo", req -> one(s, "manageBoxList", "manageBox_id", str(req, "manageBox_id"), "manageBoxInfo"));

		// consultations: query_type "1" voting (clos_time today or later), "2" ended; paged by create_date
		s.handlers.put("getConsultationList", req -> {
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : select(s, "consultationList", req, null, null)) {
				boolean voting = day(str(o, "clos_time")).compareTo(today) >= 0;
				if (voting == "1".equals(str(req, "query_type"))) {
					out.add(o);
				}
			}
			return StandInServer.page(req, out, "create_date", "consultationList");
		});
		s.handlers.put("getConsultationInfoByProperty", req -> one(s, "consultationList", "consultation_id", str(req, "consultation_id"), "consultationInfo"));
		// saveConsultationInfo {userid, uuid, vallage_id, title (encoded), content (encoded), clos_time "yyyy-M-d"}
		s.handlers.put("saveConsultationInfo", req -> {
			if (text(str(req, "title")).trim().isEmpty() || text(str(req, "content")).trim().isEmpty()
					|| day(str(req, "clos_time")).isEmpty() || !operator(s, req)) {
				return status(STATUS_PARAMS);
			}
			JsonArray all = s.db.getAsJsonArray("consultationList");
			JsonObject c = new JsonObject();
			c.addProperty("consultation_id", s.nextId("consultationList", "consultation_id"));
			c.addProperty("vallage_id", str(req, "vallage_id"));
			c.addProperty("consultation_title", str(req, "title"));
			c.addProperty("consultation_content", str(req, "content"));
			c.addProperty("create_date", StandInServer.now());
			c.addProperty("clos_time", day(str(req, "clos_time")));
			c.addProperty("agreeNum", "0");
			c.addProperty("refuse", "0");
			all.add(c);
			return status(StandInServer.STATUS_OK);
		});

		// owner committee (not paged)
		s.handlers.put("getVallageCommittee", req -> {
			JsonObject answer = status(StandInServer.STATUS_OK);
			answer.add("vallageCommitteeInfo", array(select(s, "vallageCommitteeInfo", req, null, null)));
			return answer;
		});

		// owners: the buildings of a community, then the owners of one building's unit (seat, unit encoded)
		s.handlers.put("getVallageBuildInfo", req -> {
			JsonObject answer = status(StandInServer.STATUS_OK);
			answer.add("vallageBuildInfo", array(select(s, "vallageBuildInfo", req, null, null)));
			return answer;
		});
		s.handlers.put("getOwnerListByImport", req -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : select(s, "ownerInfoList", req, null, null)) {
				if (str(o, "build_name").equals(text(str(req, "seat"))) && str(o, "unit_name").equals(text(str(req, "unit")))) {
					out.add(o);
				}
			}
			JsonObject answer = status(StandInServer.STATUS_OK);
			answer.add("ownerInfoList", array(out));
			return answer;
		});
	}

	/** The records of collection in the request's communities (vallage_id), and with key equal to value when key is given. */
	private static List<JsonObject> select(StandInServer s, String collection, JsonObject req, String key, String value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : s.list(collection)) {
			if (inVallages(o, str(req, "vallage_id")) && (key == null || value.equals(str(o, key)))) {
				out.add(o);
			}
		}
		return out;
	}

	/** {answerKey: the record} or STATUS_PARAMS when there is none. */
	private static JsonObject one(StandInServer s, String collection, String key, String value, String answerKey) {
		JsonObject o = s.find(collection, key, value);
		if (o == null) {
			return status(STATUS_PARAMS);
		}
		JsonObject answer = status(StandInServer.STATUS_OK);
		answer.add(answerKey, pictures(s, java.util.Collections.singletonList(o)).get(0));
		return answer;
	}

	/** Whether the request's user (userid) may handle residents' requests (is_operation "1"). */
	private static boolean operator(StandInServer s, JsonObject req) {
		JsonObject user = s.find("users", "user_id", str(req, "userid"));
		return user != null && "1".equals(str(user, "is_operation"));
	}

	/** Copies of the records whose pic_path entries starting with "/" become URLs of this server. */
	private static List<JsonObject> pictures(StandInServer s, List<JsonObject> records) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : records) {
			out.add(s.withUrls(o, "pic_path"));
		}
		return out;
	}

	private static JsonArray array(List<JsonObject> records) {
		JsonArray a = new JsonArray();
		for (JsonObject o : records) {
			a.add(o);
		}
		return a;
	}

	/** A date such as "2024-5-7" (as the app sends it) as "2024-05-07"; "" when it is no date. */
	private static String day(String date) {
		try {
			SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
			in.setLenient(false);
			return new SimpleDateFormat("yyyy-MM-dd").format(in.parse(date));
		} catch (ParseException e) {
			return "";
		}
	}
}
