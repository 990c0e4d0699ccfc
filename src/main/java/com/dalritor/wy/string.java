/*
 * Maps string resource names to int ids as compile-time constant fields, with no methods or state.
 * The 76 fields use entries 0x0000 to 0x004b with no gap and no value repeated, so no two names
 * share an id, even where names look alike.
 */
package com.dalritor.wy;

/**
 * This class uses the same 0xPPTTEEEE layout with type byte 0x08. Unlike layout, the
 * fields are in name order but their entry indexes are not. For example,
 * pull_to_refresh_pull_label is 0x7f080000, entry 0, while abc_action_bar_home_description is
 * entry 7. Code must never assume that adjacent fields hold adjacent numbers or compute one id
 * from another.
 */
public final class string {
    /**
     * No two values here are equal, so any of these can serve as case labels in one switch on a
     * string id; two labels with equal values in one switch would not compile.
     */
    public static final int abc_action_bar_home_description = 0x7f080007;
    public static final int abc_action_bar_up_description = 0x7f080008;
    public static final int abc_action_menu_overflow_description = 0x7f080009;
    public static final int abc_action_mode_done = 0x7f080006;
    public static final int abc_activity_chooser_view_see_all = 0x7f080010;
    public static final int abc_activitychooserview_choose_application = 0x7f08000f;
    public static final int abc_searchview_description_clear = 0x7f08000c;
    public static final int abc_searchview_description_query = 0x7f08000b;
    public static final int abc_searchview_description_search = 0x7f08000a;
    public static final int abc_searchview_description_submit = 0x7f08000d;
    public static final int abc_searchview_description_voice = 0x7f08000e;
    public static final int abc_shareactionprovider_share_with = 0x7f080012;
    public static final int abc_shareactionprovider_share_with_application = 0x7f080011;
    public static final int action_settings = 0x7f080014;
    /**
     * The fifteen actionbar_title_ fields fill the run 0x35 to 0x43 (53 to 67) with no other field
     * inside it, starting at actionbar_title_register (0x35). Within the run, names and numbers
     * follow different orders.
     */
    public static final int actionbar_title_home = 0x7f080037;
    public static final int actionbar_title_perfect_info = 0x7f080036;
    public static final int actionbar_title_property_aptitude = 0x7f080039;
    public static final int actionbar_title_property_complaint_accept = 0x7f08003c;
    public static final int actionbar_title_property_manager_box = 0x7f08003d;
    public static final int actionbar_title_property_owner_committee = 0x7f080042;
    public static final int actionbar_title_property_owner_info = 0x7f08003b;
    public static final int actionbar_title_property_payment = 0x7f080043;
    public static final int actionbar_title_property_property_notice = 0x7f08003f;
    public static final int actionbar_title_property_public_facility = 0x7f080041;
    public static final int actionbar_title_property_repair_accept = 0x7f08003e;
    public static final int actionbar_title_property_service_personal = 0x7f080038;
    public static final int actionbar_title_property_suggest_box = 0x7f080040;
    public static final int actionbar_title_property_vallge_info = 0x7f08003a;
    public static final int actionbar_title_register = 0x7f080035;
    public static final int app_name = 0x7f080013;
    public static final int error_view_click_to_refresh = 0x7f080046;
    public static final int error_view_load_error_click_to_refresh = 0x7f080049;
    /**
     * error_view_loading (0x48) is a different entry from loading (0x44), and error_view_no_data
     * (0x47) is a different entry from no_data (0x16), so swapping in a look-alike name selects
     * another string.
     */
    public static final int error_view_loading = 0x7f080048;
    public static final int error_view_network_error_click_to_refresh = 0x7f08004a;
    public static final int error_view_no_data = 0x7f080047;
    public static final int hello_world = 0x7f080015;
    public static final int hint_spinner = 0x7f080017;
    public static final int loading = 0x7f080044;
    public static final int loading_no_more = 0x7f080045;
    /**
     * network_request_fail (0x33), error_view_network_error_click_to_refresh (0x4a) and
     * tip_network_error (0x4b) are three separate entries.
     */
    public static final int network_request_fail = 0x7f080033;
    public static final int no_data = 0x7f080016;
    /**
     * The six pull_to_refresh_ fields hold entries 0 to 5, the lowest block, and the from_bottom
     * ones take 3 to 5.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f080003;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f080005;
    public static final int pull_to_refresh_from_bottom_release_label = 0x7f080004;
    public static final int pull_to_refresh_pull_label = 0x7f080000;
    public static final int pull_to_refresh_refreshing_label = 0x7f080002;
    public static final int pull_to_refresh_release_label = 0x7f080001;
    public static final int qrcode_info = 0x7f080018;
    public static final int register_protocal = 0x7f08001a;
    /**
     * The digits ending a status_ name are text in the name, not part of the id.
     * status_verification_code_138009 has entry 0x23, one below status_username_error_138008 at
     * 0x24, so sorting by suffix does not sort the ids.
     */
    public static final int status_add_info_existed_160001 = 0x7f08002a;
    public static final int status_add_user_existed_160002 = 0x7f08002b;
    public static final int status_api_error_200000 = 0x7f08002e;
    public static final int status_db_conn_time_out_200102 = 0x7f080030;
    public static final int status_employee_no_existed_190002 = 0x7f08002d;
    public static final int status_end_date_150000 = 0x7f080028;
    public static final int status_firm_no_existed_190001 = 0x7f08002c;
    public static final int status_json_error_170007 = 0x7f080034;
    /**
     * Both json_error names are separate entries, 0x34 for the 170007 name and 0x31 for this one.
     */
    public static final int status_json_error_200103 = 0x7f080031;
    public static final int status_ohter_device_login_300000 = 0x7f080032;
    public static final int status_request_fail_100000 = 0x7f08001b;
    public static final int status_request_params_fail_138000 = 0x7f08001c;
    public static final int status_sql_error_200101 = 0x7f08002f;
    public static final int status_user_existed_138002 = 0x7f08001e;
    public static final int status_user_locked_138003 = 0x7f08001f;
    public static final int status_user_no_exist_138001 = 0x7f08001d;
    public static final int status_user_no_pass_auditing_138005 = 0x7f080021;
    public static final int status_user_pending_auditing_138004 = 0x7f080020;
    public static final int status_user_reported_150001 = 0x7f080029;
    public static final int status_username_error_138008 = 0x7f080024;
    public static final int status_username_error_138010 = 0x7f080025;
    public static final int status_username_error_138011 = 0x7f080026;
    public static final int status_verification_code_138006 = 0x7f080022;
    public static final int status_verification_code_138009 = 0x7f080023;
    public static final int status_verification_code_operate_more_140000 = 0x7f080027;
    /**
     * Highest entry, 0x4b = 75. With 76 fields and no gaps, a bounds test 0x7f080000 <= id <=
     * 0x7f08004b accepts exactly these ids.
     */
    public static final int tip_network_error = 0x7f08004b;
    /**
     * Last field, yet its entry 0x19 = 25 falls between qrcode_info (0x18) and register_protocal
     * (0x1a).
     */
    public static final int upload_succ = 0x7f080019;
}
