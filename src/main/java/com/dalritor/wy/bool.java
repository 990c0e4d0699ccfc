/*
 * Holds eight int identifiers listed by name, which fill 2131296256 to 2131296263 by value; within
 * the abc_ names the numbers run against the listing, e.g. abc_split_action_bar_is_narrow holds
 * 2131296258 while abc_config_actionMenuItemAllCaps holds 2131296261.
 */
package com.dalritor.wy;

public final class bool {
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131296256;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131296257;
    public static final int abc_config_actionMenuItemAllCaps = 2131296261;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131296260;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131296259;
    public static final int abc_split_action_bar_is_narrow = 2131296258;
    public static final int default_circle_indicator_centered = 2131296262;
    public static final int default_circle_indicator_snap = 2131296263;
}
