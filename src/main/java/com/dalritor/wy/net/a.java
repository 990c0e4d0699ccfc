/*
 * Holds the server addresses the client calls, as public static string constants in class a. The
 * three base strings are fixed at compile time. Every other field is an endpoint path built once,
 * when the class is first initialized, by joining the API base, the platform file separator and an
 * action name. Callers only read these fields; nothing here sends a request or holds changing
 * state.
 */
package com.dalritor.wy.net;

import java.io.File;

/**
 * 公共URL类。
 */
public class a {

	
	/**
	 * Root of every address below. Because api, URL_HTML and URL are compile-time constants, javac
	 * copies their values into the classes that read them, so changing this string needs those
	 * classes recompiled too.
	 */
	public static final String api = "http://203.0.113.1:12000/";
	/**
	 * Base for HTML page addresses, formed by appending to api a path that itself starts with a
	 * slash.
	 */
	public static final String URL_HTML = api + "/bussiness/html/" ;
	/**
	 * Base for every endpoint set in the static block; each endpoint is this string plus a
	 * separator plus an action name.
	 */
	public static final String URL = api + "/bussiness/api";
	/**
	 * The endpoint fields are blank finals, so Java requires the static block to assign each
	 * exactly once, and removing or repeating an assignment there fails to compile. Their values
	 * are not compile-time constants, so they exist only once this class has initialized.
	 */
	public static final String getMessCode;
	public static final String getOrgInfo;
	public static final String getVallageInfo;
	public static final String retrievePassword;
	public static final String savePropertyInfo;
	public static final String perfectPropertyInfo;
	public static final String perfectVallageInfo;
	public static final String searchVallage;
	public static final String searchProperty;
	public static final String saveVallage;
	public static final String registeredProperty;
	public static final String getVallageUserInfo;
	public static final String updateVallageUserInfo;
	public static final String addVallageUserInfo;
	public static final String deleteVallageUserInfo;
	public static final String getVallagePublic;
	public static final String addVallagePublicInfo;
	public static final String getVallageInfoOfProperty;
	public static final String updateVallageInfo;
	public static final String getVallageNaturl;
	public static final String addVallageNaturlInfo;
	public static final String searchOwner;
	public static final String getVallageCommittee;
	public static final String login;
	public static final String updatePassword;
	public static final String getRepairList;
	public static final String getRepairInfo;
	public static final String acceptRepairInfo;
	public static final String getCompaintList;
	public static final String getCompaintInfo;
	public static final String getExpensesCallList;
	public static final String acceptCompaintInfo;
	public static final String getManageBoxList;
	public static final String getManageBoxInfo;
	public static final String getNoticeList;
	public static final String saveNotice;
	public static final String getConsultationList;
	public static final String getConsultationInfoByProperty;
	public static final String saveConsultationInfo;
	public static final String getPropertyInfo;
	public static final String saveExpensesCall;
	public static final String getOwnerInfo;
	public static final String updatePropertyInfo;
	
	static {
		// File.separator is the platform's name separator, read at class initialization. Where it
		// is a slash this yields URL followed by "/getMessCode"; on Windows it is a backslash, so
		// the same line yields a backslash before the action name.
		getMessCode = URL + File.separator +"getMessCode";
		getOrgInfo = URL + File.separator +"getOrgInfo";
		getVallageInfo = URL + File.separator + "getVallageInfo";
		retrievePassword = URL + File.separator + "retrievePassword";
		searchProperty = URL + File.separator + "searchProperty";
		savePropertyInfo = URL + File.separator + "savePropertyInfo";
		perfectPropertyInfo = URL + File.separator + "perfectPropertyInfo";
		perfectVallageInfo = URL + File.separator + "perfectVallageInfo";
		searchVallage = URL + File.separator + "searchVallage";
		saveVallage = URL + File.separator + "saveVallage";
		registeredProperty = URL + File.separator + "registeredProperty";
		getVallageUserInfo = URL + File.separator + "getVallageUserInfo";
		updateVallageUserInfo = URL + File.separator + "updateVallageUserInfo";
		addVallageUserInfo = URL + File.separator + "addVallageUserInfo";
		deleteVallageUserInfo = URL + File.separator + "deleteVallageUserInfo";
		getVallagePublic = URL + File.separator + "getVallagePublic";
		addVallagePublicInfo = URL + File.separator + "addVallagePublicInfo";
		// Field name and path differ here: getVallageInfoOfProperty points at the action named
		// getVallageInfoByProperty, so searching the code for one name will not find the other.
		getVallageInfoOfProperty = URL + File.separator + "getVallageInfoByProperty";
		updateVallageInfo = URL + File.separator + "updateVallageInfo";
		getVallageNaturl = URL + File.separator + "getVallageNaturl";
		addVallageNaturlInfo = URL + File.separator + "addVallageNaturlInfo";
		getOwnerInfo = URL + File.separator + "getOwnerInfo";
		getVallageCommittee = URL + File.separator + "getVallageCommittee";
		login = URL + File.separator + "login";
		updatePassword = URL + File.separator + "updatePassword";
		getRepairList = URL + File.separator + "getRepairList";
		getRepairInfo = URL + File.separator + "getRepairInfo";
		acceptRepairInfo = URL + File.separator + "acceptRepairInfo";
		getCompaintList = URL + File.separator + "getCompaintList";
		getCompaintInfo = URL + File.separator + "getCompaintInfo";
		acceptCompaintInfo = URL + File.separator + "acceptCompaintInfo";
		getManageBoxList = URL + File.separator + "getManageBoxList";
		getManageBoxInfo = URL + File.separator + "getManageBoxInfo";
		getNoticeList = URL + File.separator + "getNoticeList";
		saveNotice = URL + File.separator + "saveNotice";
		getConsultationList = URL + File.separator + "getConsultationList";
		getConsultationInfoByProperty = URL + File.separator + "getConsultationInfoByProperty";
		saveConsultationInfo = URL + File.separator + "saveConsultationInfo";
		searchOwner = URL + File.separator + "searchOwner";
		getExpensesCallList = URL + File.separator + "getExpensesCallList";
		saveExpensesCall = URL + File.separator + "saveExpensesCall";
		getPropertyInfo = URL + File.separator + "getPropertyInfo";
		// Assignments run in the order written, which differs from the declaration order. That
		// order does not matter, because each assignment depends only on URL and File.separator,
		// and both are available before this block runs.
		updatePropertyInfo = URL + File.separator + "updatePropertyInfo";
		
	}
}
