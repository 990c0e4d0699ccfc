/*
 * Holds 24 int constants named for fade, slide, enter and exit motions, for code that refers to
 * them by number. Here name order and value order agree: the fields rise by one per line from
 * abc_fade_in at 2130968576 to slide_right_out at 2130968599, which is 2130968576 plus 23.
 */
package com.dalritor.wy;

public final class d {
    public static final int abc_fade_in = 2130968576;
    public static final int abc_fade_out = 2130968577;
    public static final int abc_slide_in_bottom = 2130968578;
    public static final int abc_slide_in_top = 2130968579;
    public static final int abc_slide_out_bottom = 2130968580;
    public static final int abc_slide_out_top = 2130968581;
    public static final int activity_translate_in = 2130968582;
    public static final int activity_translate_out = 2130968583;
    public static final int dailog_out = 2130968584;
    public static final int enter_left = 2130968585;
    public static final int enter_right = 2130968586;
    public static final int exit_left = 2130968587;
    public static final int exit_right = 2130968588;
    /**
     * fade_in (2130968589) and abc_fade_in (2130968576) are distinct entries despite the shared
     * suffix.
     */
    public static final int fade_in = 2130968589;
    public static final int slide_in = 2130968590;
    public static final int slide_in_from_bottom = 2130968591;
    public static final int slide_in_from_top = 2130968592;
    public static final int slide_left_in = 2130968593;
    public static final int slide_left_out = 2130968594;
    public static final int slide_out = 2130968595;
    public static final int slide_out_to_bottom = 2130968596;
    public static final int slide_out_to_top = 2130968597;
    public static final int slide_right_in = 2130968598;
    public static final int slide_right_out = 2130968599;
}
