/*
 * Holds one int constant per attribute name, 181 in all, for code that refers to these attributes
 * by number rather than by name. The fields carry no logic and no state beyond their values. Each
 * is a static final int with a constant initializer, so Java copies the value into every class
 * that reads it at compile time, and a changed number here reaches other classes only once they
 * are recompiled.
 */
package com.dalritor.wy;

/**
 * Sorted by value rather than by name, the fields run without gaps or repeats from 2130771968
 * (ptrRefreshableViewBackground) to 2130772148 (pressedImageBg); 2130772148 minus 2130771968 is
 * 180, plus one gives 181, exactly the field count, so each number identifies one name.
 */
public final class attr {
    /**
     * The action* fields sit between 2130771994 and 2130772067, above every ptr* and window*
     * value; alphabetical neighbours are not numeric neighbours, as actionBarSize (2130772001) is
     * lower than actionBarDivider (2130772002) though listed after it.
     */
    public static final int actionBarDivider = 2130772002;
    public static final int actionBarItemBackground = 2130772003;
    public static final int actionBarSize = 2130772001;
    public static final int actionBarSplitStyle = 2130771999;
    public static final int actionBarStyle = 2130771998;
    public static final int actionBarTabBarStyle = 2130771995;
    public static final int actionBarTabStyle = 2130771994;
    public static final int actionBarTabTextStyle = 2130771996;
    public static final int actionBarWidgetTheme = 2130772000;
    public static final int actionButtonStyle = 2130772009;
    public static final int actionDropDownStyle = 2130772058;
    public static final int actionLayout = 2130772065;
    public static final int actionMenuTextAppearance = 2130772004;
    public static final int actionMenuTextColor = 2130772005;
    public static final int actionModeBackground = 2130772047;
    public static final int actionModeCloseButtonStyle = 2130772046;
    /**
     * The eight actionMode*Drawable fields take the consecutive values 2130772049 to 2130772056,
     * but not in name order: Cut is 2130772050 and Copy is 2130772051.
     */
    public static final int actionModeCloseDrawable = 2130772049;
    public static final int actionModeCopyDrawable = 2130772051;
    public static final int actionModeCutDrawable = 2130772050;
    public static final int actionModeFindDrawable = 2130772055;
    public static final int actionModePasteDrawable = 2130772052;
    public static final int actionModePopupWindowStyle = 2130772057;
    public static final int actionModeSelectAllDrawable = 2130772053;
    public static final int actionModeShareDrawable = 2130772054;
    public static final int actionModeSplitBackground = 2130772048;
    public static final int actionModeStyle = 2130772045;
    public static final int actionModeWebSearchDrawable = 2130772056;
    public static final int actionOverflowButtonStyle = 2130771997;
    public static final int actionProviderClass = 2130772067;
    public static final int actionViewClass = 2130772066;
    public static final int activityChooserViewStyle = 2130772095;
    public static final int allowWidthFull = 2130772118;
    /**
     * background, backgroundStacked and backgroundSplit hold 2130772034, 2130772035 and
     * 2130772036, while the listing puts backgroundSplit second, so a field's position in this
     * file does not give its number.
     */
    public static final int background = 2130772034;
    public static final int backgroundSplit = 2130772036;
    public static final int backgroundStacked = 2130772035;
    public static final int border_color = 2130772115;
    public static final int border_overlay = 2130772116;
    public static final int border_width = 2130772114;
    public static final int buttonBarButtonStyle = 2130772011;
    public static final int buttonBarStyle = 2130772010;
    public static final int centered = 2130772103;
    public static final int customNavigationLayout = 2130772037;
    public static final int disableChildrenWhenDisabled = 2130772071;
    public static final int disableViewPager = 2130772119;
    public static final int displayOptions = 2130772027;
    public static final int divider = 2130772033;
    public static final int dividerHorizontal = 2130772014;
    public static final int dividerPadding = 2130772073;
    public static final int dividerVertical = 2130772013;
    public static final int dropDownListViewStyle = 2130772020;
    public static final int dropdownListPreferredItemHeight = 2130772059;
    /**
     * effectiveLength and effectiveVelocity (2130772145, 2130772146) come right after
     * slidableLength (2130772144) and the slider* fields at 2130772141 to 2130772143, so that
     * group is contiguous in value though spread across the file.
     */
    public static final int effectiveLength = 2130772145;
    public static final int effectiveVelocity = 2130772146;
    public static final int expandActivityOverflowButtonDrawable = 2130772094;
    public static final int fillColor = 2130772107;
    public static final int height = 2130772025;
    public static final int homeAsUpIndicator = 2130772006;
    public static final int homeLayout = 2130772038;
    public static final int icon = 2130772031;
    public static final int iconifiedByDefault = 2130772077;
    public static final int indeterminateProgressStyle = 2130772040;
    public static final int initialActivityCount = 2130772093;
    public static final int isLightTheme = 2130772076;
    public static final int itemPadding = 2130772042;
    public static final int listChoiceBackgroundIndicator = 2130772063;
    public static final int listPopupWindowStyle = 2130772021;
    public static final int listPreferredItemHeight = 2130772015;
    public static final int listPreferredItemHeightLarge = 2130772017;
    public static final int listPreferredItemHeightSmall = 2130772016;
    public static final int listPreferredItemPaddingLeft = 2130772018;
    public static final int listPreferredItemPaddingRight = 2130772019;
    public static final int logo = 2130772032;
    /**
     * maskText, maskTextSize, maskTextMarginLeft and maskTextMarginTop occupy 2130772137 to
     * 2130772140 in that order, directly after paddingBottom at 2130772136.
     */
    public static final int maskText = 2130772137;
    public static final int maskTextMarginLeft = 2130772139;
    public static final int maskTextMarginTop = 2130772140;
    public static final int maskTextSize = 2130772138;
    public static final int maxLength = 2130772120;
    public static final int minLines = 2130772122;
    public static final int navigationMode = 2130772026;
    public static final int nomalImageBg = 2130772147;
    public static final int offBgColor = 2130772127;
    public static final int onBgColor = 2130772126;
    /**
     * Two padding families coexist: paddingStart and paddingEnd at 2130772043 and 2130772044, and
     * paddingLeft, paddingTop, paddingRight, paddingBottom at 2130772133 to 2130772136 in that
     * order; the thumbMargin* fields at 2130772129 to 2130772132 follow the same Left, Top, Right,
     * Bottom order.
     */
    public static final int paddingBottom = 2130772136;
    public static final int paddingEnd = 2130772044;
    public static final int paddingLeft = 2130772133;
    public static final int paddingRight = 2130772135;
    public static final int paddingStart = 2130772043;
    public static final int paddingTop = 2130772134;
    public static final int pageColor = 2130772108;
    public static final int panelMenuListTheme = 2130772062;
    public static final int panelMenuListWidth = 2130772061;
    public static final int popupMenuStyle = 2130772060;
    public static final int popupPromptView = 2130772070;
    public static final int pressedImageBg = 2130772148;
    public static final int progressBarPadding = 2130772041;
    public static final int progressBarStyle = 2130772039;
    public static final int prompt = 2130772068;
    /**
     * The 19 ptr* fields hold every value from 2130771968 to 2130771986, the lowest block in this
     * class; ptrRefreshableViewBackground takes the first value and ptrDrawableBottom the last.
     */
    public static final int ptrAdapterViewBackground = 2130771984;
    public static final int ptrAnimationStyle = 2130771980;
    public static final int ptrDrawable = 2130771974;
    public static final int ptrDrawableBottom = 2130771986;
    public static final int ptrDrawableEnd = 2130771976;
    public static final int ptrDrawableStart = 2130771975;
    public static final int ptrDrawableTop = 2130771985;
    public static final int ptrHeaderBackground = 2130771969;
    public static final int ptrHeaderSubTextColor = 2130771971;
    public static final int ptrHeaderTextAppearance = 2130771978;
    public static final int ptrHeaderTextColor = 2130771970;
    public static final int ptrListViewExtrasEnabled = 2130771982;
    public static final int ptrMode = 2130771972;
    public static final int ptrOverScroll = 2130771977;
    public static final int ptrRefreshableViewBackground = 2130771968;
    public static final int ptrRotateDrawableWhilePulling = 2130771983;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
    public static final int ptrShowIndicator = 2130771973;
    public static final int ptrSubHeaderTextAppearance = 2130771979;
    /**
     * queryHint and the search* fields run from 2130772078 to 2130772092, interleaved with
     * textAppearanceSearchResultTitle, textAppearanceSearchResultSubtitle and textColorSearchUrl
     * at 2130772089 to 2130772091, with iconifiedByDefault just below at 2130772077.
     */
    public static final int queryHint = 2130772078;
    public static final int radius = 2130772109;
    public static final int roundHeight = 2130772113;
    public static final int roundWidth = 2130772112;
    public static final int searchDropdownBackground = 2130772079;
    public static final int searchResultListItemHeight = 2130772088;
    public static final int searchViewAutoCompleteTextView = 2130772092;
    public static final int searchViewCloseIcon = 2130772080;
    public static final int searchViewEditQuery = 2130772084;
    public static final int searchViewEditQueryBackground = 2130772085;
    public static final int searchViewGoIcon = 2130772081;
    public static final int searchViewSearchIcon = 2130772082;
    public static final int searchViewTextField = 2130772086;
    public static final int searchViewTextFieldRight = 2130772087;
    public static final int searchViewVoiceIcon = 2130772083;
    public static final int selectableItemBackground = 2130772012;
    /**
     * centered and the fields from selectedColor to strokeColor take 2130772103 to 2130772111, so
     * the block begun by the vpi* styles at 2130772097 runs unbroken to 2130772111.
     */
    public static final int selectedColor = 2130772104;
    public static final int showAsAction = 2130772064;
    public static final int showDividers = 2130772072;
    public static final int slidableLength = 2130772144;
    public static final int slider = 2130772141;
    public static final int sliderMarginLeft = 2130772142;
    public static final int sliderMarginTop = 2130772143;
    public static final int slidingBlock = 2130772117;
    public static final int snap = 2130772110;
    public static final int spinnerDropDownItemStyle = 2130772075;
    public static final int spinnerMode = 2130772069;
    public static final int spinnerStyle = 2130772074;
    public static final int strokeColor = 2130772111;
    public static final int strokeWidth = 2130772105;
    public static final int subtitle = 2130772028;
    public static final int subtitleTextStyle = 2130772030;
    public static final int textAllCaps = 2130772096;
    public static final int textAppearanceLargePopupMenu = 2130772007;
    public static final int textAppearanceListItem = 2130772022;
    public static final int textAppearanceListItemSmall = 2130772023;
    public static final int textAppearanceSearchResultSubtitle = 2130772090;
    public static final int textAppearanceSearchResultTitle = 2130772089;
    public static final int textAppearanceSmallPopupMenu = 2130772008;
    /**
     * textColor, textColorHint and textSize (2130772123 to 2130772125) sit with maxLength,
     * textHint and minLines (2130772120 to 2130772122), far from textColorSearchUrl at 2130772091
     * and textAllCaps at 2130772096 despite the shared prefix.
     */
    public static final int textColor = 2130772123;
    public static final int textColorHint = 2130772124;
    public static final int textColorSearchUrl = 2130772091;
    public static final int textHint = 2130772121;
    public static final int textSize = 2130772125;
    /**
     * thumbColor at 2130772128 directly follows onBgColor and offBgColor at 2130772126 and
     * 2130772127.
     */
    public static final int thumbColor = 2130772128;
    public static final int thumbMarginBottom = 2130772132;
    public static final int thumbMarginLeft = 2130772129;
    public static final int thumbMarginRight = 2130772131;
    public static final int thumbMarginTop = 2130772130;
    public static final int title = 2130772024;
    public static final int titleTextStyle = 2130772029;
    public static final int unselectedColor = 2130772106;
    /**
     * The six vpi* style fields take 2130772097 to 2130772102, but Title (2130772100) comes before
     * Tab (2130772101) in value while the listing puts Tab first.
     */
    public static final int vpiCirclePageIndicatorStyle = 2130772097;
    public static final int vpiIconPageIndicatorStyle = 2130772098;
    public static final int vpiLinePageIndicatorStyle = 2130772099;
    public static final int vpiTabPageIndicatorStyle = 2130772101;
    public static final int vpiTitlePageIndicatorStyle = 2130772100;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772102;
    /**
     * The seven window* fields fill 2130771987 to 2130771993, directly above the ptr* block; the
     * windowFixed* values alternate width and height: WidthMajor 2130771990, HeightMinor
     * 2130771991, WidthMinor 2130771992, HeightMajor 2130771993.
     */
    public static final int windowActionBar = 2130771987;
    public static final int windowActionBarOverlay = 2130771988;
    public static final int windowFixedHeightMajor = 2130771993;
    public static final int windowFixedHeightMinor = 2130771991;
    public static final int windowFixedWidthMajor = 2130771990;
    public static final int windowFixedWidthMinor = 2130771992;
    public static final int windowSplitActionBar = 2130771989;
}
