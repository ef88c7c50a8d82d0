/*
 * Gives fixed int values to names as public static final fields of a final class that has no state
 * and declares no constructor, so callers reach them only through static references such as
 * R$id.title. Each field is a compile-time constant, so javac copies the number into every class
 * that reads it. A changed value therefore reaches those classes only after they are recompiled,
 * and the same constancy lets the fields serve as case labels in a switch. The values lie between
 * 2131296256 (normal) and 2131296627 (xlistview_header_progressbar), but they do not rise with
 * name order.
 */
package com.fenvetix.platform;

public final class R$id {
    /**
     * From here to the blank line the names run in plain character order, with capitals before
     * lower case and an underscore before lower-case letters, so INVISIBLE comes before
     * ImageButtonRight and expand_activities_button comes before expanded_menu; a new name placed
     * by that rule keeps the block searchable by eye.
     */
    public static final int GONE = 2131296270;
    public static final int INVISIBLE = 2131296269;
    public static final int ImageButtonRight = 2131296438;
    public static final int LinearLayout1 = 2131296519;
    public static final int LinearLayoutPoi = 2131296435;
    public static final int LinearLayoutPopup = 2131296393;
    public static final int PoiAddress = 2131296437;
    public static final int PoiName = 2131296436;
    /**
     * VISIBLE, INVISIBLE and GONE take the consecutive values 2131296268, 2131296269 and
     * 2131296270 from the same series as every other field here, so they are names like the rest
     * and not small flag numbers.
     */
    public static final int VISIBLE = 2131296268;
    public static final int action_bar = 2131296344;
    public static final int action_bar_activity_content = 2131296336;
    public static final int action_bar_container = 2131296343;
    public static final int action_bar_overlay_layout = 2131296347;
    public static final int action_bar_root = 2131296342;
    public static final int action_bar_subtitle = 2131296351;
    public static final int action_bar_title = 2131296350;
    public static final int action_context_bar = 2131296345;
    public static final int action_menu_divider = 2131296337;
    public static final int action_menu_presenter = 2131296338;
    public static final int action_mode_close_button = 2131296352;
    public static final int activity_chooser_view_content = 2131296353;
    /**
     * The alert_dialog_, alter_dialog_ and altert_dialog_ fields share the unbroken run 2131296552
     * (alert_dialog_title_linear) to 2131296567 (alert_dialog_right_button), with
     * ui_alert_dialog_top_title_divider at 2131296555 inside it, so by value they form one block
     * whatever their prefix.
     */
    public static final int alert_dialog_bottom_linear = 2131296559;
    public static final int alert_dialog_left_button = 2131296561;
    public static final int alert_dialog_left_divider_view = 2131296562;
    public static final int alert_dialog_message_textview = 2131296557;
    public static final int alert_dialog_middle_button = 2131296564;
    public static final int alert_dialog_middle_button_linear = 2131296563;
    public static final int alert_dialog_middle_divider_line = 2131296565;
    public static final int alert_dialog_middle_layout = 2131296556;
    public static final int alert_dialog_right_button = 2131296567;
    public static final int alert_dialog_right_button_linear = 2131296566;
    public static final int alert_dialog_title_imageview = 2131296553;
    public static final int alert_dialog_title_linear = 2131296552;
    public static final int alter_dialog_bottom_horizontal_line = 2131296558;
    public static final int alter_dialog_left_button_linear = 2131296560;
    public static final int altert_dialog_title_textview = 2131296554;
    public static final int always = 2131296328;
    public static final int auto_fit = 2131296265;
    public static final int backSlash = 2131296317;
    public static final int beginning = 2131296320;
    public static final int bold = 2131296271;
    public static final int both = 2131296333;
    public static final int bottom = 2131296276;
    public static final int bottom_box = 2131296422;
    public static final int bottom_box_layout = 2131296424;
    public static final int bottom_color_bar = 2131296415;
    public static final int bottom_container = 2131296607;
    public static final int bottom_left_icon = 2131296425;
    public static final int bottom_left_text = 2131296426;
    public static final int bottom_right_arrow = 2131296430;
    public static final int bottom_right_box = 2131296427;
    public static final int bottom_right_text_1 = 2131296428;
    public static final int bottom_right_text_2 = 2131296429;
    public static final int bottom_top_view = 2131296423;
    public static final int buttonLayout = 2131296392;
    public static final int calendar_grid = 2131296439;
    public static final int center = 2131296281;
    public static final int center_container = 2131296414;
    public static final int center_horizontal = 2131296280;
    public static final int center_imageview = 2131296473;
    public static final int center_vertical = 2131296279;
    public static final int checkbox = 2131296361;
    public static final int clip_horizontal = 2131296315;
    public static final int clip_vertical = 2131296314;
    public static final int collapseActionView = 2131296330;
    public static final int dashed = 2131296319;
    public static final int date = 2131296309;
    public static final int datetime = 2131296308;
    public static final int default_activity_button = 2131296356;
    public static final int dialog = 2131296334;
    public static final int dialog_bottom_button = 2131296551;
    public static final int dialog_middle_text = 2131296568;
    public static final int dialog_top_image = 2131296569;
    public static final int dialog_top_text = 2131296570;
    public static final int disableHome = 2131296264;
    public static final int dropdown = 2131296335;
    public static final int edit_bottom = 2131296513;
    public static final int edit_query = 2131296364;
    public static final int end = 2131296322;
    public static final int expand_activities_button = 2131296354;
    public static final int expanded_menu = 2131296360;
    public static final int fill = 2131296313;
    public static final int fill_horizontal = 2131296312;
    public static final int fill_parent = 2131296273;
    public static final int fill_vertical = 2131296311;
    public static final int first_item_down_line_text = 2131296478;
    public static final int first_item_up_line_text = 2131296477;
    public static final int first_line_right_text = 2131296480;
    public static final int first_line_text = 2131296441;
    public static final int fl = 2131296535;
    public static final int holder = 2131296597;
    public static final int home = 2131296339;
    public static final int homeAsUp = 2131296261;
    public static final int horizontal = 2131296267;
    public static final int ic_checked = 2131296410;
    public static final int icon = 2131296358;
    public static final int id_data_list = 2131296520;
    public static final int id_image = 2131296509;
    public static final int id_index_title = 2131296431;
    public static final int id_item = 2131296432;
    public static final int id_message = 2131296516;
    public static final int id_more_browse = 2131296394;
    public static final int id_more_cancel = 2131296396;
    public static final int id_more_copy = 2131296395;
    public static final int id_multipleline_textview_layout = 2131296440;
    public static final int id_password = 2131296515;
    public static final int id_progressBar = 2131296434;
    public static final int id_refresh = 2131296433;
    public static final int id_scroll_image = 2131296511;
    public static final int id_search = 2131296600;
    public static final int id_search_layout = 2131296598;
    public static final int id_select_layout = 2131296547;
    public static final int id_title_text = 2131296514;
    public static final int id_verify_layout = 2131296521;
    public static final int ifRoom = 2131296327;
    public static final int image = 2131296355;
    public static final int image_dialog_scroolview = 2131296510;
    public static final int index_layout = 2131296602;
    public static final int italic = 2131296272;
    public static final int item_navsubmenu_root_linear = 2131296409;
    public static final int iv_background = 2131296536;
    public static final int iv_icon = 2131296545;
    public static final int iv_qq = 2131296401;
    public static final int iv_qzone = 2131296402;
    public static final int iv_shadow = 2131296533;
    public static final int iv_wechat = 2131296399;
    public static final int iv_wechatmoents = 2131296400;
    public static final int iv_weibo_sina = 2131296398;
    public static final int layout_left_menu = 2131296540;
    public static final int layout_right_menu = 2131296544;
    public static final int left = 2131296277;
    /**
     * left_first_line_text, left_second_line_text and left_third_line_text hold 2131296470 to
     * 2131296472, and the right_ trio holds 2131296474 to 2131296476, with center_imageview at
     * 2131296473 between the two trios; in each trio the first value plus one gives the second,
     * and plus two gives the third.
     */
    public static final int left_first_line_text = 2131296470;
    public static final int left_icon = 2131296451;
    public static final int left_second_line_text = 2131296471;
    public static final int left_text_container = 2131296452;
    public static final int left_third_line_text = 2131296472;
    public static final int listMode = 2131296257;
    public static final int list_dialog_layout_listview = 2131296580;
    public static final int list_dialog_layout_middle_linear = 2131296578;
    public static final int list_dialog_layout_title_textview = 2131296579;
    public static final int list_item = 2131296357;
    public static final int loading_image = 2131296483;
    public static final int lockHeight = 2131296325;
    public static final int lockWidth = 2131296324;
    public static final int messageTextView = 2131296391;
    public static final int middle = 2131296321;
    public static final int middle_container = 2131296605;
    public static final int miss_pw = 2131296517;
    public static final int multiple_checkbox = 2131296587;
    public static final int multiple_summary = 2131296586;
    public static final int multiple_title = 2131296585;
    public static final int nav_back = 2131296445;
    public static final int nav_bar_root = 2131296443;
    public static final int nav_bottom_image = 2131296450;
    public static final int nav_box_action = 2131296447;
    public static final int nav_box_back = 2131296444;
    public static final int nav_center_text = 2131296446;
    public static final int nav_right_btn = 2131296449;
    public static final int nav_right_progress = 2131296448;
    public static final int never = 2131296326;
    public static final int none = 2131296282;
    public static final int normal = 2131296256;
    public static final int null_text = 2131296601;
    public static final int number = 2131296304;
    public static final int numberDecimal = 2131296306;
    public static final int numberSigned = 2131296305;
    public static final int phone = 2131296307;
    public static final int plat_activity_input_get_verifycode_button = 2131296577;
    public static final int plat_activity_input_verifycode_edittext = 2131296576;
    public static final int plat_activity_input_verifycode_lable_textview = 2131296575;
    /**
     * preview_0 through preview_8 take the consecutive values 2131296610 to 2131296618, so
     * preview_0 + n equals preview_n for n from 0 to 8, for example 2131296610 + 4 = 2131296614 =
     * preview_4; any arithmetic of that kind holds only while the run stays unbroken.
     */
    public static final int preview_0 = 2131296610;
    public static final int preview_1 = 2131296611;
    public static final int preview_2 = 2131296612;
    public static final int preview_3 = 2131296613;
    public static final int preview_4 = 2131296614;
    public static final int preview_5 = 2131296615;
    public static final int preview_6 = 2131296616;
    public static final int preview_7 = 2131296617;
    public static final int preview_8 = 2131296618;
    public static final int progress_circular = 2131296340;
    public static final int progress_dialog_layout_message = 2131296588;
    public static final int progress_horizontal = 2131296341;
    /**
     * pull_to_refresh_image, pull_to_refresh_progress, pull_to_refresh_text and
     * pull_to_refresh_text_date hold 2131296589 to 2131296592 in that order, directly after
     * progress_dialog_layout_message at 2131296588.
     */
    public static final int pullDownFromTop = 2131296331;
    public static final int pullUpFromBottom = 2131296332;
    public static final int pull_to_refresh_image = 2131296589;
    public static final int pull_to_refresh_progress = 2131296590;
    public static final int pull_to_refresh_text = 2131296591;
    public static final int pull_to_refresh_text_date = 2131296592;
    public static final int pw = 2131296518;
    public static final int radio = 2131296363;
    /**
     * The residemenu_ fields sit inside the run 2131296533 to 2131296545, together with iv_shadow,
     * sv_left_menu, fl, iv_background, layout_left_menu, sv_right_menu, layout_right_menu and
     * iv_icon, and they follow that run's order rather than name order: photo 537, name 538, login
     * 539, set 541, lock 542 in the last three digits.
     */
    public static final int residemenu_lock = 2131296542;
    public static final int residemenu_login = 2131296539;
    public static final int residemenu_name = 2131296538;
    public static final int residemenu_photo = 2131296537;
    public static final int residemenu_set = 2131296541;
    public static final int right = 2131296278;
    public static final int right_arrow = 2131296457;
    public static final int right_box = 2131296453;
    public static final int right_first_line_text = 2131296474;
    public static final int right_icon = 2131296456;
    public static final int right_line = 2131296454;
    public static final int right_second_line_text = 2131296475;
    public static final int right_text = 2131296455;
    public static final int right_third_line_text = 2131296476;
    public static final int root = 2131296491;
    public static final int row = 2131296583;
    /**
     * search_bar holds the lowest value of the search_ fields, 2131296365, and search_voice_btn
     * holds the highest, 2131296375; submit_area at 2131296373 falls inside that run, so the
     * search_ names alone do not cover it.
     */
    public static final int search_badge = 2131296366;
    public static final int search_bar = 2131296365;
    public static final int search_box = 2131296599;
    public static final int search_button = 2131296367;
    public static final int search_close_btn = 2131296372;
    public static final int search_edit_frame = 2131296368;
    public static final int search_go_btn = 2131296374;
    public static final int search_mag_icon = 2131296369;
    public static final int search_plate = 2131296370;
    public static final int search_src_text = 2131296371;
    public static final int search_voice_btn = 2131296375;
    public static final int second_item_text = 2131296479;
    public static final int second_line_right_text = 2131296481;
    public static final int second_line_text = 2131296442;
    public static final int shortcut = 2131296362;
    public static final int showCustom = 2131296263;
    public static final int showHome = 2131296260;
    public static final int showTitle = 2131296262;
    public static final int slash = 2131296316;
    public static final int solid = 2131296318;
    public static final int split_action_bar = 2131296346;
    public static final int square = 2131296323;
    public static final int submit_area = 2131296373;
    public static final int sv_left_menu = 2131296534;
    public static final int sv_right_menu = 2131296543;
    public static final int switch_image = 2131296417;
    public static final int switch_text = 2131296416;
    /**
     * Each tabN group is laid out as tabN, tabNimage, tabNtips on consecutive values starting at
     * 2131296458, so tabN is 2131296458 + 3 × (N − 1); for tab3 that is 2131296458 + 6 =
     * 2131296464, with tab3image at 2131296465 and tab3tips at 2131296466.
     */
    public static final int tab1 = 2131296458;
    public static final int tab1image = 2131296459;
    public static final int tab1tips = 2131296460;
    public static final int tab2 = 2131296461;
    public static final int tab2image = 2131296462;
    public static final int tab2tips = 2131296463;
    public static final int tab3 = 2131296464;
    public static final int tab3image = 2131296465;
    public static final int tab3tips = 2131296466;
    public static final int tab4 = 2131296467;
    public static final int tab4image = 2131296468;
    public static final int tab4tips = 2131296469;
    public static final int tabMode = 2131296258;
    public static final int tag = 2131296584;
    public static final int text = 2131296283;
    /**
     * text and the text-, number-, phone, datetime, date and time fields fill 2131296283 to
     * 2131296310 with no gap, in an order that is not alphabetical (textCapCharacters 2131296284,
     * textCapWords 2131296285, textCapSentences 2131296286), so sorting them by value and sorting
     * them by name give different sequences.
     */
    public static final int textAutoComplete = 2131296288;
    public static final int textAutoCorrect = 2131296287;
    public static final int textCapCharacters = 2131296284;
    public static final int textCapSentences = 2131296286;
    public static final int textCapWords = 2131296285;
    public static final int textEmailAddress = 2131296293;
    public static final int textEmailSubject = 2131296294;
    public static final int textFilter = 2131296302;
    public static final int textImeMultiLine = 2131296290;
    public static final int textLongMessage = 2131296296;
    public static final int textMultiLine = 2131296289;
    public static final int textNoSuggestions = 2131296291;
    public static final int textPassword = 2131296299;
    public static final int textPersonName = 2131296297;
    public static final int textPhonetic = 2131296303;
    public static final int textPostalAddress = 2131296298;
    public static final int textShortMessage = 2131296295;
    public static final int textUri = 2131296292;
    public static final int textView1 = 2131296397;
    public static final int textVisiblePassword = 2131296300;
    public static final int textWebEditText = 2131296301;
    public static final int time = 2131296310;
    public static final int titleLayout = 2131296389;
    public static final int titleTextView = 2131296390;
    public static final int top = 2131296275;
    public static final int top_action_bar = 2131296348;
    public static final int top_box = 2131296418;
    public static final int top_color_bar = 2131296413;
    public static final int top_container = 2131296603;
    public static final int top_left_icon = 2131296419;
    public static final int top_left_text = 2131296420;
    public static final int top_right_box = 2131296421;
    public static final int tv = 2131296412;
    public static final int tv_cancel = 2131296403;
    public static final int tv_option = 2131296411;
    public static final int tv_title = 2131296546;
    public static final int txt_bottom = 2131296512;
    public static final int txt_title = 2131296508;
    public static final int ui_alert_dialog_top_title_divider = 2131296555;
    public static final int ui_dialog_bottom_divider = 2131296606;
    public static final int ui_dialog_top_divider = 2131296604;
    public static final int ui_id_bar_graph_content_view = 2131296573;
    public static final int ui_id_bar_graph_scroll_view = 2131296572;
    public static final int ui_id_bar_graph_title_center = 2131296571;
    public static final int ui_id_bar_graph_title_right = 2131296574;
    public static final int ui_id_imageView = 2131296582;
    /**
     * ui_id_item_top_text, ui_id_item_center_rect and ui_id_item_bottom_text take 2131296593 to
     * 2131296595, top to bottom in value order as listed bottom to top here.
     */
    public static final int ui_id_item_bottom_text = 2131296595;
    public static final int ui_id_item_center_rect = 2131296594;
    public static final int ui_id_item_top_text = 2131296593;
    public static final int ui_id_progressBar = 2131296581;
    public static final int up = 2131296349;
    public static final int useLogo = 2131296259;
    public static final int vercode_image = 2131296523;
    public static final int vercode_password = 2131296522;
    public static final int vertical = 2131296266;
    public static final int view_content = 2131296596;
    public static final int withText = 2131296329;
    public static final int wrap_content = 2131296274;
    /**
     * The xlistview_ fields take the nine highest values in the class, 2131296619 to 2131296627.
     * The footer comes first (content, progressbar, hint_textview), followed by the header
     * (content, text, hint_textview, time, arrow, progressbar), so the header's progressbar at
     * 2131296627 is the largest value here.
     */
    public static final int xlistview_footer_content = 2131296619;
    public static final int xlistview_footer_hint_textview = 2131296621;
    public static final int xlistview_footer_progressbar = 2131296620;
    public static final int xlistview_header_arrow = 2131296626;
    public static final int xlistview_header_content = 2131296622;
    public static final int xlistview_header_hint_textview = 2131296624;
    public static final int xlistview_header_progressbar = 2131296627;
    public static final int xlistview_header_text = 2131296623;
    public static final int xlistview_header_time = 2131296625;

    /**
     * From here to the end the names follow no sort order, so a search by name through the block
     * above misses them. Some of them fill gaps between the runs above: id_web_root_layout to
     * id_confim_btn cover 2131296488 to 2131296497, with root from the block above at 2131296491,
     * and title at 2131296359 sits between icon (2131296358) and expanded_menu (2131296360).
     */
    public static final int id_confim_btn = 2131296497;
    public static final int id_cancel_btn = 2131296496;
    public static final int id_text_context_layout = 2131296493;
    public static final int id_text_context = 2131296494;
    public static final int id_webview = 2131296492;
    public static final int id_web_root_layout = 2131296488;
    public static final int navigation_bar = 2131296489;
    public static final int base_container = 2131296490;
    /**
     * gif_movie_view at 2131296499 follows hint_txt at 2131296498, and swipe_types_ll through
     * id_common_guide_button continue from 2131296500 to 2131296507, up to txt_title at 2131296508
     * in the block above.
     */
    public static final int gif_movie_view = 2131296499;
    public static final int hint_txt = 2131296498;
    public static final int swipe_types_ll = 2131296500;
    public static final int default_type_list = 2131296501;
    public static final int other_type_rel = 2131296502;
    public static final int other_type_select_img = 2131296503;
    public static final int other_type_list = 2131296504;
    public static final int swipe_name_txt = 2131296505;
    public static final int swipe_select_img = 2131296506;
    public static final int id_common_guide_button = 2131296507;
    /**
     * list_view, search, help and the bluetooth_ fields together fill 2131296376 to 2131296383,
     * directly after search_voice_btn at 2131296375, although these lines list them in no value
     * order.
     */
    public static final int list_view = 2131296380;
    public static final int search = 2131296379;
    public static final int bluetooth_search_ll = 2131296378;
    public static final int bluetooth_hint = 2131296377;
    public static final int bluetooth_loading_finish_ll = 2131296376;
    public static final int bluetooth_loading_ll = 2131296383;
    public static final int bluetooth_id_progressBar = 2131296381;
    public static final int help = 2131296382;
    /**
     * id_select_photo_image, id_take_photo_image and id_cancel hold 2131296548 to 2131296550,
     * between id_select_layout (2131296547) and dialog_bottom_button (2131296551).
     */
    public static final int id_select_photo_image = 2131296548;
    public static final int id_take_photo_image = 2131296549;
    public static final int id_cancel = 2131296550;
    public static final int content = 2131296609;
    public static final int close = 2131296608;
    /**
     * topText, gif_view_ll, stop_img, left_swipe_txt and right_swipe_txt run from 2131296524 to
     * 2131296528, directly after vercode_image at 2131296523.
     */
    public static final int gif_view_ll = 2131296525;
    public static final int topText = 2131296524;
    public static final int stop_img = 2131296526;
    public static final int left_swipe_txt = 2131296527;
    public static final int right_swipe_txt = 2131296528;
    /**
     * device_name, device_address and selected take 2131296404 to 2131296406, directly after
     * tv_cancel at 2131296403.
     */
    public static final int selected = 2131296406;
    public static final int device_address = 2131296405;
    public static final int device_name = 2131296404;
    public static final int id_bottom_btn_layout = 2131296495;
    public static final int title = 2131296359;
}
