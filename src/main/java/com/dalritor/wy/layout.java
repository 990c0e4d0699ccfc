/*
 * Maps layout resource names to int ids, one public static final field per name, with no methods
 * or state. In the 0xPPTTEEEE form the package byte is 0x7f and the type byte is 0x03 for every
 * field. The low 16 bits count up by one in declaration order from 0x0000 to 0x006b, so the 108
 * values are distinct and contiguous. Declaration order is also name order here.
 */
package com.dalritor.wy;

/**
 * Declared final so it can't be subclassed; every member is static, so callers read the ids
 * through the class name and never need an instance.
 */
public final class layout {
    /**
     * Each field is a static final int set from a literal, which makes it a compile-time constant.
     * Java copies the number into any class that reads it, so a changed value reaches such a class
     * only when that class is recompiled. The same rule lets these fields serve as switch case
     * labels.
     */
    public static final int abc_action_bar_decor = 0x7f030000;
    public static final int abc_action_bar_decor_include = 0x7f030001;
    public static final int abc_action_bar_decor_overlay = 0x7f030002;
    /**
     * Entry 3, the same low 16 bits as string.pull_to_refresh_from_bottom_pull_label (0x7f080003).
     * The two ints differ only in the type byte, 0x03 against 0x08, so an id must be compared
     * whole, not by its entry bits.
     */
    public static final int abc_action_bar_home = 0x7f030003;
    public static final int abc_action_bar_tab = 0x7f030004;
    public static final int abc_action_bar_tabbar = 0x7f030005;
    public static final int abc_action_bar_title_item = 0x7f030006;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030007;
    public static final int abc_action_menu_item_layout = 0x7f030008;
    public static final int abc_action_menu_layout = 0x7f030009;
    public static final int abc_action_mode_bar = 0x7f03000a;
    public static final int abc_action_mode_close_item = 0x7f03000b;
    public static final int abc_activity_chooser_view = 0x7f03000c;
    public static final int abc_activity_chooser_view_include = 0x7f03000d;
    public static final int abc_activity_chooser_view_list_item = 0x7f03000e;
    public static final int abc_expanded_menu_layout = 0x7f03000f;
    public static final int abc_list_menu_item_checkbox = 0x7f030010;
    public static final int abc_list_menu_item_icon = 0x7f030011;
    public static final int abc_list_menu_item_layout = 0x7f030012;
    public static final int abc_list_menu_item_radio = 0x7f030013;
    public static final int abc_popup_menu_item_layout = 0x7f030014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
    public static final int abc_search_view = 0x7f030016;
    public static final int abc_simple_decor = 0x7f030017;
    /**
     * Entry equals position: counting fields from 0, this is index 24, and 24 is 0x18, matching
     * its low bits; the same holds for every field in this class.
     */
    public static final int activity_base_viewpage_fragment = 0x7f030018;
    public static final int activity_capture_main = 0x7f030019;
    public static final int activity_community_notice_detail = 0x7f03001a;
    public static final int activity_ems_order_statistics = 0x7f03001b;
    public static final int activity_ems_pro_order_scallresult = 0x7f03001c;
    public static final int activity_guide = 0x7f03001d;
    public static final int activity_list = 0x7f03001e;
    public static final int activity_password_find = 0x7f03001f;
    public static final int activity_pp_home = 0x7f030020;
    public static final int activity_pp_property_payment_add = 0x7f030021;
    public static final int activity_register_property_process = 0x7f030022;
    public static final int activity_simple_fragment = 0x7f030023;
    public static final int activity_splash = 0x7f030024;
    public static final int activity_update_password = 0x7f030025;
    public static final int comm_edittext_listener_length = 0x7f030026;
    public static final int dialog_comm_ = 0x7f030027;
    public static final int dialog_login_out = 0x7f030028;
    public static final int dialog_progress = 0x7f030029;
    public static final int fragment_bus_shop_type_four = 0x7f03002a;
    public static final int fragment_picture_show = 0x7f03002b;
    public static final int fragment_pp_login_register = 0x7f03002c;
    public static final int fragment_pp_main_pc = 0x7f03002d;
    public static final int fragment_pp_main_ps = 0x7f03002e;
    public static final int fragment_pp_manager_box_detail = 0x7f03002f;
    public static final int fragment_pp_property_aptitude = 0x7f030030;
    public static final int fragment_pp_property_aptitude_add = 0x7f030031;
    public static final int fragment_pp_property_detail_info = 0x7f030032;
    public static final int fragment_pp_property_notice_add = 0x7f030033;
    public static final int fragment_pp_property_payment_detail = 0x7f030034;
    public static final int fragment_pp_property_public_facility_add = 0x7f030035;
    public static final int fragment_pp_property_service_personal = 0x7f030036;
    public static final int fragment_pp_public_facility = 0x7f030037;
    public static final int fragment_pp_repair_detail = 0x7f030038;
    public static final int fragment_pp_suggest_consultation_add = 0x7f030039;
    public static final int fragment_pp_suggest_consultation_detail = 0x7f03003a;
    public static final int fragment_pp_vallage = 0x7f03003b;
    public static final int fragment_pp_vallage_info = 0x7f03003c;
    public static final int fragment_pp_vallage_info_edit = 0x7f03003d;
    public static final int fragment_pro_listview_type = 0x7f03003e;
    public static final int fragment_pro_type = 0x7f03003f;
    public static final int fragment_pull_refresh_listview = 0x7f030040;
    public static final int guide_view = 0x7f030041;
    public static final int item_comm_list_line2 = 0x7f030042;
    public static final int item_comm_list_line2_with_picture = 0x7f030043;
    public static final int item_comm_list_with_picture = 0x7f030044;
    public static final int item_ems_main_item = 0x7f030045;
    public static final int item_ems_pro_order_scallresult = 0x7f030046;
    public static final int item_ems_property_order = 0x7f030047;
    public static final int item_gridview1 = 0x7f030048;
    public static final int item_gridview2 = 0x7f030049;
    public static final int item_list1 = 0x7f03004a;
    public static final int item_notice_list = 0x7f03004b;
    public static final int item_picture = 0x7f03004c;
    public static final int item_spinner_convert_view = 0x7f03004d;
    public static final int item_spinner_drop_down_view = 0x7f03004e;
    public static final int list_cell_footer = 0x7f03004f;
    public static final int listvew = 0x7f030050;
    /**
     * page_empty through page_no_network hold four adjacent entries, 0x51 to 0x54 (81 to 84), in
     * the same order as their fields.
     */
    public static final int page_empty = 0x7f030051;
    public static final int page_failed = 0x7f030052;
    public static final int page_loading_view = 0x7f030053;
    public static final int page_no_network = 0x7f030054;
    public static final int pp_item_owc = 0x7f030055;
    public static final int pp_item_owner_info = 0x7f030056;
    public static final int pp_item_payment_owner_info = 0x7f030057;
    public static final int pp_item_property_service_personal = 0x7f030058;
    public static final int pp_perfect_info = 0x7f030059;
    public static final int pp_perfect_select_property_company = 0x7f03005a;
    public static final int pp_perfect_user_property_info = 0x7f03005b;
    public static final int pp_perfect_user_vallage_info = 0x7f03005c;
    public static final int property_login = 0x7f03005d;
    /**
     * ptrl_listvew (0x5e, entry 94) and listvew (0x50, entry 80) are separate ids despite the
     * shared suffix, so using one in place of the other names a different layout.
     */
    public static final int ptrl_listvew = 0x7f03005e;
    public static final int pull_to_refresh_header_horizontal = 0x7f03005f;
    public static final int pull_to_refresh_header_vertical = 0x7f030060;
    public static final int select_vallage_bule = 0x7f030061;
    public static final int sliding_tab_item = 0x7f030062;
    /**
     * support_simple_spinner_dropdown_item (entry 0x63 = 99) is distinct from
     * item_spinner_drop_down_view (0x4e = 78) and item_spinner_convert_view (0x4d = 77); similar
     * names give no hint of nearby ids.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f030063;
    public static final int titlebar = 0x7f030064;
    public static final int toast_view = 0x7f030065;
    public static final int toast_view_actionsheet = 0x7f030066;
    public static final int umeng_update_dialog = 0x7f030067;
    public static final int update_progress = 0x7f030068;
    public static final int util_tab_headsearch = 0x7f030069;
    public static final int util_tab_headsearch_btn = 0x7f03006a;
    /**
     * Last field and highest entry, 0x6b = 107. Since no entry is skipped, a bounds test
     * 0x7f030000 <= id <= 0x7f03006b accepts exactly the ids declared here and no other int.
     */
    public static final int view_error_layout = 0x7f03006b;
}
