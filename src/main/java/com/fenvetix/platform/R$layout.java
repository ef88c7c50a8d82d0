/*
 * Gives fixed int values to layout names as compile-time constants of a final class that holds no
 * state, so any class that reads them has the numbers copied in when it is compiled and sees a
 * changed value only after it is rebuilt. Unlike the id constants, these values rise with name
 * order, from 2130903040 (abc_action_bar_decor) to 2130903135 (xlistview_header). Most steps add
 * exactly one, and a few skip values.
 */
package com.fenvetix.platform;

public final class R$layout {
    /**
     * The abc_ fields take the unbroken run 2130903040 to 2130903063, one value per name in listed
     * order, so abc_action_bar_home, the fourth field, is 2130903040 + 3 = 2130903043.
     */
    public static final int abc_action_bar_decor = 2130903040;
    public static final int abc_action_bar_decor_include = 2130903041;
    public static final int abc_action_bar_decor_overlay = 2130903042;
    public static final int abc_action_bar_home = 2130903043;
    public static final int abc_action_bar_tab = 2130903044;
    public static final int abc_action_bar_tabbar = 2130903045;
    public static final int abc_action_bar_title_item = 2130903046;
    public static final int abc_action_bar_view_list_nav_layout = 2130903047;
    public static final int abc_action_menu_item_layout = 2130903048;
    public static final int abc_action_menu_layout = 2130903049;
    public static final int abc_action_mode_bar = 2130903050;
    public static final int abc_action_mode_close_item = 2130903051;
    public static final int abc_activity_chooser_view = 2130903052;
    public static final int abc_activity_chooser_view_include = 2130903053;
    public static final int abc_activity_chooser_view_list_item = 2130903054;
    public static final int abc_expanded_menu_layout = 2130903055;
    public static final int abc_list_menu_item_checkbox = 2130903056;
    public static final int abc_list_menu_item_icon = 2130903057;
    public static final int abc_list_menu_item_layout = 2130903058;
    public static final int abc_list_menu_item_radio = 2130903059;
    public static final int abc_popup_menu_item_layout = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_simple_decor = 2130903063;
    public static final int activity_choose_bluetooth_device = 2130903064;
    /**
     * activity_choose_bluetooth_device ends at 2130903064, and alert_dialog_view is 2130903069, so
     * the four values 2130903065 to 2130903068 belong to no field here; from this line on, a value
     * found by counting lines from the top comes out four too low.
     */
    public static final int alert_dialog_view = 2130903069;
    public static final int common_webview_more_popup = 2130903070;
    public static final int core_dialog_share_platform = 2130903071;
    public static final int item_bluetooth_device = 2130903072;
    /**
     * item_navsubmenu is 2130903074, while item_bluetooth_device is 2130903072, so 2130903073 is
     * skipped and the line-count offset grows to five.
     */
    public static final int item_navsubmenu = 2130903074;
    public static final int l_auto_complete_item = 2130903075;
    public static final int l_baseitemview = 2130903076;
    public static final int l_label_switch = 2130903077;
    public static final int l_label_topimgtext_bottomtext = 2130903078;
    public static final int l_list_item = 2130903079;
    public static final int l_list_item_overlay = 2130903080;
    public static final int l_map_popup = 2130903081;
    public static final int l_month = 2130903082;
    public static final int l_multiplelinetextview = 2130903083;
    public static final int l_navigation_bar = 2130903084;
    public static final int l_rowitemview = 2130903085;
    public static final int l_tabview = 2130903086;
    public static final int l_tick_info_item = 2130903087;
    public static final int l_twoitemtextview = 2130903088;
    public static final int l_twolinetextview = 2130903089;
    public static final int l_week = 2130903090;
    /**
     * plat_activity_base is 2130903093, while l_week is 2130903090, so 2130903091 and 2130903092
     * are skipped here.
     */
    public static final int plat_activity_base = 2130903093;
    public static final int plat_activity_phonegap_main = 2130903094;
    public static final int plat_activity_protocal1_list = 2130903095;
    public static final int plat_activity_set_swipe_type = 2130903096;
    public static final int plat_adapter_swipe_item = 2130903097;
    public static final int plat_common_button = 2130903098;
    public static final int plat_image_dialog = 2130903099;
    public static final int plat_password_input = 2130903100;
    public static final int plat_payment_input = 2130903101;
    public static final int plat_select_list_layout_dialog = 2130903102;
    public static final int plat_vercode_pwd_dialog = 2130903103;
    public static final int plat_view_insertswipe = 2130903104;
    public static final int plat_webview_dialog = 2130903105;
    /**
     * residemenu is 2130903107, while plat_webview_dialog is 2130903105, so 2130903106 is skipped;
     * from here to xlistview_header at 2130903135 each step adds exactly one.
     */
    public static final int residemenu = 2130903107;
    public static final int residemenu_item = 2130903108;
    public static final int set_photo_select_layout = 2130903109;
    public static final int support_simple_spinner_dropdown_item = 2130903110;
    public static final int ui_alert_bottom_button_dialog = 2130903111;
    public static final int ui_alert_bottom_dialog = 2130903112;
    public static final int ui_alert_dialog_layout = 2130903113;
    public static final int ui_alert_middle_dialog = 2130903114;
    public static final int ui_alert_top_dialog = 2130903115;
    public static final int ui_bar_graph = 2130903116;
    public static final int ui_base_dialog = 2130903117;
    public static final int ui_common_select_list_item = 2130903118;
    public static final int ui_cutdown_eidt = 2130903119;
    public static final int ui_divider_line = 2130903120;
    public static final int ui_list_dialog_layout = 2130903121;
    public static final int ui_load_imageview = 2130903122;
    public static final int ui_muti_select_item = 2130903123;
    public static final int ui_progress_dialog_layout = 2130903124;
    public static final int ui_pull_to_load_footer = 2130903125;
    public static final int ui_pull_to_refresh_header = 2130903126;
    public static final int ui_rect_item_view = 2130903127;
    public static final int ui_slide_view = 2130903128;
    public static final int ui_sort_list = 2130903129;
    public static final int ui_threerow_dialog = 2130903130;
    public static final int ui_vertical_divider_line = 2130903131;
    public static final int view_custom_business_dialog = 2130903132;
    public static final int view_preview = 2130903133;
    public static final int xlistview_footer = 2130903134;
    public static final int xlistview_header = 2130903135;
}
