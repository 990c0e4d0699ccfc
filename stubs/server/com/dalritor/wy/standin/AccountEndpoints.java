package com.dalritor.wy.standin;

import static com.dalritor.wy.standin.StandInServer.status;
import static com.dalritor.wy.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

/** The stand-in server's endpoints for password recovery, registration, password change and app update. */
final class AccountEndpoints {
	/** 验证码错误 */
	static final String STATUS_CODE_ERROR = "138006";
	/** 用户已存在 */
	static final String STATUS_USER_EXISTED = "138002";
	/** 公司不存在 */
	static final String STATUS_FIRM_NO_EXISTED = "190001";

	private AccountEndpoints() {
	}

	static void register(final StandInServer s) {
		// SMS codes sent so far, mobile -> code (the SMS gateway is not rebuilt: the code goes to the log)
		if (!s.db.has("messCodes")) {
			s.db.add("messCodes", new JsonObject());
		}
		final JsonObject codes = s.db.getAsJsonObject("messCodes");
		final Random random = new Random();

		// getMessCode {mobile, mess_flag}: "1" registration (the mobile must be new), "2" password recovery
		// (the mobile must be a user's)
		s.handlers.put("getMessCode", req -> {
			String mobile = str(req, "mobile");
			boolean known = s.find("users", "mobile", mobile) != null;
			if ("1".equals(str(req, "mess_flag")) && known) {
				return status(STATUS_USER_EXISTED);
			}
			if ("2".equals(str(req, "mess_flag")) && !known) {
				return status(StandInServer.STATUS_USER_NO_EXIST);
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.addProperty(mobile, code);
			System.out.println("[standin] SMS to " + mobile + ": code " + code);
			return status(StandInServer.STATUS_OK);
		});

		// registedByVaildateCode {mobile, code, validate_type}: whether the code is the one last sent
		s.handlers.put("registedByVaildateCode", req -> {
			String mobile = str(req, "mobile");
			if ("2".equals(str(req, "validate_type")) && s.find("users", "mobile", mobile) == null) {
				return status(StandInServer.STATUS_USER_NO_EXIST);
			}
			return status(codeMatches(codes, req) ? StandInServer.STATUS_OK : STATUS_CODE_ERROR);
		});

		// retrievePassword {mobile, password, code}: sets the new password; the code is used up
		s.handlers.put("retrievePassword", req -> {
			JsonObject user = s.find("users", "mobile", str(req, "mobile"));
			if (user == null) {
				return status(StandInServer.STATUS_USER_NO_EXIST);
			}
			if (!codeMatches(codes, req)) {
				return status(STATUS_CODE_ERROR);
			}
			codes.remove(str(req, "mobile"));
			user.addProperty("password", str(req, "password"));
			return status(StandInServer.STATUS_OK);
		});

		// updatePassword {userid, uuid, old_password, new_password}
		s.handlers.put("updatePassword", req -> {
			JsonObject user = s.find("users", "user_id", str(req, "userid"));
			if (user == null) {
				return status(StandInServer.STATUS_USER_NO_EXIST);
			}
			if (!str(user, "password").equals(str(req, "old_password"))) {
				return status(StandInServer.STATUS_USERNAME_ERROR);
			}
			user.addProperty("password", str(req, "new_password"));
			return status(StandInServer.STATUS_OK);
		});

		// registeredProperty {user_name, mobile, password, code}: a new staff user whose profile is still
		// to be completed (is_preferce_info "1"); answers its user_id
		s.handlers.put("registeredProperty", req -> {
			String mobile = str(req, "mobile");
			if (s.find("users", "mobile", mobile) != null) {
				return status(STATUS_USER_EXISTED);
			}
			if (!codeMatches(codes, req)) {
				return status(STATUS_CODE_ERROR);
			}
			codes.remove(mobile);
			JsonObject user = new JsonObject();
			user.addProperty("user_id", s.nextId("users", "user_id"));
			user.addProperty("mobile", mobile);
			user.addProperty("password", str(req, "password"));
			user.addProperty("user_name", str(req, "user_name"));
			user.addProperty("user_role", "2");
			user.addProperty("user_type", "0");
			user.addProperty("is_operation", "1");
			user.addProperty("is_preferce_info", "1");
			user.addProperty("areacode", "");
			user.addProperty("property_id", "");
			user.addProperty("vallage_id", "");
			user.addProperty("index_title", "");
			s.db.getAsJsonArray("users").add(user);
			JsonObject answer = status(StandInServer.STATUS_OK);
			answer.add("user_id", user.get("user_id"));
			return answer;
		});

		// getOrgInfo (no parameters): province -> cityInfo -> areaInfo
		s.handlers.put("getOrgInfo", req -> {
			JsonObject answer = status(StandInServer.STATUS_OK);
			answer.add("province", s.db.getAsJsonArray("province"));
			return answer;
		});

		// searchProperty {area_code, searchTxt}: the area's companies whose name holds the text
		s.handlers.put("searchProperty", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject o : s.list("propertyList")) {
				if (str(o, "area_code").equals(str(req, "area_code")) && matches(o, "property_company_name", req)) {
					list.add(o);
				}
			}
			JsonObject answer = status(StandInServer.STATUS_OK);
			answer.add("propertyList", list);
			return answer;
		});

		// savePropertyInfo {property_company_name, area_code}: a new company; answers its property_id
		s.handlers.put("savePropertyInfo", req -> {
			JsonObject o = new JsonObject();
			o.addProperty("property_id", s.nextId("propertyList", "property_id"));
			o.addProperty("property_company_name", str(req, "property_company_name"));
			o.addProperty("area_code", str(req, "area_code"));
			s.db.getAsJsonArray("propertyList").add(o);
			JsonObject answer = status(StandInServer.STATUS_OK);
			answer.add("property_id", o.get("property_id"));
			return answer;
		});

		// perfectPropertyInfo {property_id, customer_mobile, legal_person, ...}: the company's details
		s.handlers.put("perfectPropertyInfo", req -> {
			JsonObject o = s.find("propertyList", "property_id", str(req, "property_id"));
			if (o == null) {
				return status(STATUS_FIRM_NO_EXISTED);
			}
			for (String key : new String[] {"customer_mobile", "legal_person", "registered_capital", "operating_period",
					"registration_number", "address", "property_level", "finance_person", "engineering_person", "chang_remark"}) {
				o.addProperty(key, str(req, key));
			}
			return status(StandInServer.STATUS_OK);
		});

		// searchVallage {area_code, searchTxt}: the area's communities whose name holds the text
		s.handlers.put("searchVallage", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject o : s.list("vallageList")) {
				if (str(o, "area_code").equals(str(req, "area_code")) && matches(o, "vallage_name", req)) {
					list.add(o);
				}
			}
			JsonObject answer = status(StandInServer.STATUS_OK);
			answer.add("vallageList", list);
			return answer;
		});

		// saveVallage {vallage_name, vallage_type, property_id, area_code}: a new community; answers its vallage_id
		s.handlers.put("saveVallage", req -> {
			JsonObject o = new JsonObject();
			o.addProperty("vallage_id", s.nextId("vallageList", "vallage_id"));
			for (String key : new String[] {"vallage_name", "vallage_type", "property_id", "area_code"}) {
				o.addProperty(key, str(req, key));
			}
			s.db.getAsJsonArray("vallageList").add(o);
			JsonObject answer = status(StandInServer.STATUS_OK);
			answer.add("vallage_id", o.get("vallage_id"));
			return answer;
		});

		// perfectVallageInfo {vallage_id, user_id, property_id, vallage_address, ...}: the community's details;
		// the user joins the company and the community, and the profile is complete (is_preferce_info "0")
		s.handlers.put("perfectVallageInfo", req -> {
			JsonObject user = s.find("users", "user_id", str(req, "user_id"));
			JsonObject vallage = s.find("vallageList", "vallage_id", str(req, "vallage_id"));
			JsonObject property = s.find("propertyList", "property_id", str(req, "property_id"));
			if (user == null) {
				return status(StandInServer.STATUS_USER_NO_EXIST);
			}
			if (vallage == null || property == null) {
				return status(StandInServer.STATUS_PARAMS);
			}
			for (String key : new String[] {"property_id", "vallage_address", "vallage_measure", "vallage_builds",
					"owner_nums", "scale", "ec_tel", "vallage_detail"}) {
				vallage.addProperty(key, str(req, key));
			}
			user.addProperty("property_id", str(req, "property_id"));
			String vallages = str(user, "vallage_id");
			user.addProperty("vallage_id", vallages.isEmpty() ? str(req, "vallage_id") : vallages + "," + str(req, "vallage_id"));
			user.addProperty("areacode", str(vallage, "area_code"));
			user.addProperty("index_title", str(property, "property_company_name"));
			user.addProperty("is_preferce_info", "0");
			return status(StandInServer.STATUS_OK);
		});
	}

	/** Whether the record's name field (decoded) holds the request's searchTxt (decoded). */
	private static boolean matches(JsonObject o, String nameKey, JsonObject req) {
		return StandInServer.text(str(o, nameKey)).contains(StandInServer.text(str(req, "searchTxt")));
	}


	private static boolean codeMatches(JsonObject codes, JsonObject req) {
		String mobile = str(req, "mobile");
		return codes.has(mobile) && codes.get(mobile).getAsString().equals(str(req, "code"));
	}
}
