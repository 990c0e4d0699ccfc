package com.dalritor.wy.standin;

import static com.dalritor.wy.standin.StandInServer.inVallages;
import static com.dalritor.wy.standin.StandInServer.status;
import static com.dalritor.wy.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


/**
 * The stand-in server's endpoints for company details, staff, qualifications, public facilities, community info and notices.
 * Pictures: the app sends the names of its uploaded pictures joined by "#" (PictureAddFragment.getMaxImgName), each uploaded
 * under the form's folder; they are kept as "/files/example-bucket/&lt;folder&gt;&lt;name&gt;" (OSSUploadHelper's bucket) and answered as URLs of this server.
 */
final class CompanyEndpoints {
	private CompanyEndpoints() {
	}

	/** The company fields that updatePropertyInfo changes. */
	private static final String[] PROPERTY_FIELDS = {"property_company_name", "customer_mobile", "registration_number", "address",
			"registered_capital", "operating_period", "legal_person", "property_level", "finance_person", "engineering_person"};

	/** The community fields that updateVallageInfo changes (besides its pictures). */
	private static final String[] VALLAGE_FIELDS = {"vallage_name", "vallage_address", "vallage_scale", "vallage_neighborhood_name",
			"vallage_ec_tel", "vallage_detail", "vallage_signed_contract", "vallage_build_time"};

	/** Staff record field -> request field of addVallageUserInfo / updateVallageUserInfo. */
	private static final String[][] STAFF_FIELDS = {{"vallage_user_name", "user_name"}, {"user_sex", "user_sex"},
			{"vallage_user_job", "user_job"}, {"vallage_user_mobile", "user_mobile"}, {"vallage_user_address", "user_address"},
			{"vallage_user_age", "vallage_user_age"}, {"vallage_user_id_card", "vallage_user_id_card"},
			{"vallage_user_is_login", "user_is_login"}, {"vallage_user_is_operation", "user_is_operation"}};

	static void register(final StandInServer s) {
		// getPropertyInfo {userid, uuid, property_id}: the company under property_info
		s.handlers.put("getPropertyInfo", req -> {
			JsonObject property = s.find("propertyList", "property_id", str(req, "property_id"));
			if (property == null) {
				return status(StandInServer.STATUS_FAIL);
			}
			JsonObject answer = new JsonObject();
			answer.add("property_info", property.deepCopy());
			return answer;
		});
		// updatePropertyInfo {property_id, userid, uuid, PROPERTY_FIELDS}: stores the fields as sent
		s.handlers.put("updatePropertyInfo", req -> {
			JsonObject property = s.find("propertyList", "property_id", str(req, "property_id"));
			if (property == null) {
				return status(StandInServer.STATUS_FAIL);
			}
			for (String key : PROPERTY_FIELDS) {
				if (req.has(key)) {
					property.addProperty(key, str(req, key));
				}
			}
			return new JsonObject();
		});

		// getVallageUserInfo {vallage_id (the user's "1,2"), userid, uuid}: the staff of those communities, with vallage_name
		s.handlers.put("getVallageUserInfo", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject o : s.list("vallageUserInfo")) {
				if (inVallages(o, str(req, "vallage_id"))) {
					JsonObject item = o.deepCopy();
					JsonObject vallage = s.find("vallageList", "vallage_id", str(o, "vallage_id"));
					item.addProperty("vallage_name", vallage == null ? "" : str(vallage, "vallage_name"));
					list.add(item);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("vallageUserInfo", list);
			return answer;
		});
		// addVallageUserInfo {property_id, vallage_id, user_type, STAFF_FIELDS}: a staff member; a known mobile is refused (160002)
		s.handlers.put("addVallageUserInfo", req -> {
			if (s.find("vallageUserInfo", "vallage_user_mobile", str(req, "user_mobile")) != null) {
				return status("160002");
			}
			JsonObject o = new JsonObject();
			o.addProperty("vallage_user_id", s.nextId("vallageUserInfo", "vallage_user_id"));
			o.addProperty("property_id", str(req, "property_id"));
			o.addProperty("vallage_id", str(req, "vallage_id"));
			o.addProperty("user_type", str(req, "user_type"));
			for (String[] f : STAFF_FIELDS) {
				o.addProperty(f[0], str(req, f[1]));
			}
			s.db.getAsJsonArray("vallageUserInfo").add(o);
			return new JsonObject();
		});
		// updateVallageUserInfo {vallage_user_id, STAFF_FIELDS}
		s.handlers.put("updateVallageUserInfo", req -> {
			JsonObject o = s.find("vallageUserInfo", "vallage_user_id", str(req, "vallage_user_id"));
			if (o == null) {
				return status(StandInServer.STATUS_FAIL);
			}
			for (String[] f : STAFF_FIELDS) {
				o.addProperty(f[0], str(req, f[1]));
			}
			return new JsonObject();
		});
		// deleteVallageUserInfo {vallage_user_id, user_is_login}
		s.handlers.put("deleteVallageUserInfo", req -> {
			JsonObject o = s.find("vallageUserInfo", "vallage_user_id", str(req, "vallage_user_id"));
			if (o == null) {
				return status(StandInServer.STATUS_FAIL);
			}
			s.db.getAsJsonArray("vallageUserInfo").remove(o);
			return new JsonObject();
		});

		// getVallageNaturl {property_id, userid, uuid}: the company's qualifications
		s.handlers.put("getVallageNaturl", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject o : s.list("vallageNaturlInfo")) {
				if (str(req, "property_id").equals(str(o, "property_id"))) {
					list.add(s.withUrls(o, "pic_path"));
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("vallageNaturlInfo", list);
			return answer;
		});
		// addVallageNaturlInfo {property_id, vallage_naturl_name, vallage_naturl_detail, vallage_naturl_pic ("a.jpg#b.jpg" under passport/)}
		s.handlers.put("addVallageNaturlInfo", req -> {
			JsonObject o = new JsonObject();
			o.addProperty("id", s.nextId("vallageNaturlInfo", "id"));
			o.addProperty("property_id", str(req, "property_id"));
			o.addProperty("vallage_naturl_name", str(req, "vallage_naturl_name"));
			o.addProperty("vallage_naturl_detail", str(req, "vallage_naturl_detail"));
			o.add("pic_path", pictures(str(req, "vallage_naturl_pic"), "passport/"));
			s.db.getAsJsonArray("vallageNaturlInfo").add(o);
			return new JsonObject();
		});

		// getVallagePublic {vallage_id (the user's "1,2"), userid, uuid}: the facilities of those communities, with vallage_name
		s.handlers.put("getVallagePublic", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject o : s.list("vallagePublicInfo")) {
				if (inVallages(o, str(req, "vallage_id"))) {
					JsonObject item = s.withUrls(o, "pic_path");
					JsonObject vallage = s.find("vallageList", "vallage_id", str(o, "vallage_id"));
					item.addProperty("vallage_name", vallage == null ? "" : str(vallage, "vallage_name"));
					list.add(item);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("vallagePublicInfo", list);
			return answer;
		});
		// addVallagePublicInfo {property_id, vallage_id, vallage_public_name, vallage_public_detail, vallage_public_pic (under vallage/)}
		s.handlers.put("addVallagePublicInfo", req -> {
			JsonObject o = new JsonObject();
			o.addProperty("vallage_public_id", s.nextId("vallagePublicInfo", "vallage_public_id"));
			o.addProperty("property_id", str(req, "property_id"));
			o.addProperty("vallage_id", str(req, "vallage_id"));
			o.addProperty("vallage_public_name", str(req, "vallage_public_name"));
			o.addProperty("vallage_public_detail", str(req, "vallage_public_detail"));
			o.add("pic_path", pictures(str(req, "vallage_public_pic"), "vallage/"));
			s.db.getAsJsonArray("vallagePublicInfo").add(o);
			return new JsonObject();
		});

		// getVallageInfoByProperty {vallage_id (the user's "1,2"), userid, uuid}: those communities under vallageList
		s.handlers.put("getVallageInfoByProperty", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject o : s.list("vallageList")) {
				if (inVallages(o, str(req, "vallage_id"))) {
					list.add(s.withUrls(o, "vallage_pic_path"));
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("vallageList", list);
			return answer;
		});
		// updateVallageInfo {vallage_id, VALLAGE_FIELDS, vallage_pic_path ("a.jpg#b.jpg" under vallage/)}
		s.handlers.put("updateVallageInfo", req -> {
			JsonObject o = s.find("vallageList", "vallage_id", str(req, "vallage_id"));
			if (o == null) {
				return status(StandInServer.STATUS_FAIL);
			}
			for (String key : VALLAGE_FIELDS) {
				o.addProperty(key, str(req, key));
			}
			JsonArray pics = pictures(str(req, "vallage_pic_path"), "vallage/");
			o.add("vallage_pic_path", pics);
			o.addProperty("is_pic_exist", pics.size() == 0 ? "0" : "1");
			return new JsonObject();
		});

		// getNoticeList {vallage_id (the user's "1,2"), area_code, type, operate_type, start_time, end_time}, paged by
		// mess_create_date: type "3" the notices of the user's communities, "2" those of the user's area, "1" all system notices
		s.handlers.put("getNoticeList", req -> {
			String type = str(req, "type");
			java.util.List<JsonObject> items = new java.util.ArrayList<>();
			for (JsonObject o : s.list("messInfo")) {
				if (!type.equals(str(o, "type"))) {
					continue;
				}
				if ("3".equals(type) ? inVallages(o, str(req, "vallage_id"))
						: !"2".equals(type) || str(req, "area_code").equals(str(o, "area_code"))) {
					items.add(o);
				}
			}
			return StandInServer.page(req, items, "mess_create_date", "messInfo");
		});
		// saveNotice {vallage_id, title, content}: a community notice ("3") of that community, dated now
		s.handlers.put("saveNotice", req -> {
			JsonObject vallage = s.find("vallageList", "vallage_id", str(req, "vallage_id"));
			if (vallage == null) {
				return status(StandInServer.STATUS_PARAMS);
			}
			JsonObject o = new JsonObject();
			o.addProperty("mess_id", s.nextId("messInfo", "mess_id"));
			o.addProperty("type", "3");
			o.addProperty("vallage_id", str(req, "vallage_id"));
			o.addProperty("area_code", str(vallage, "area_code"));
			o.addProperty("mess_title", str(req, "title"));
			o.addProperty("mess_content", str(req, "content"));
			o.addProperty("mess_create_date", StandInServer.now());
			s.db.getAsJsonArray("messInfo").add(o);
			return new JsonObject();
		});
	}


	/** "a.jpg#b.jpg" -> [{max_pic_path, min_pic_path} = "/files/example-bucket/" + folder + name, ...]; "" gives none. */
	private static JsonArray pictures(String names, String folder) {
		JsonArray pics = new JsonArray();
		for (String name : names.split("#")) {
			if (!name.isEmpty()) {
				JsonObject p = new JsonObject();
				p.addProperty("max_pic_path", "/files/example-bucket/" + folder + name);
				p.addProperty("min_pic_path", "/files/example-bucket/" + folder + name);
				pics.add(p);
			}
		}
		return pics;
	}
}
