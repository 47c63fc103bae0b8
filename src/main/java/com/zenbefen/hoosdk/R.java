package com.zenbefen.hoosdk;

public final class R {
  private R() {}

  public static final class anim {
    public static final int dcloud_page_close_enter = 2130771998;

    public static final int dcloud_page_close_exit = 2130771999;

    public static final int dcloud_page_open_enter = 2130772000;

    public static final int dcloud_page_open_exit = 2130772001;

    public static final int dcloud_pop_in = 2130772002;

    public static final int dcloud_pop_in_out = 2130772003;

    public static final int dcloud_pop_out = 2130772004;

    public static final int dcloud_slide_in_from_right = 2130772005;

    public static final int dcloud_slide_in_from_top = 2130772006;

    public static final int dcloud_slide_out_to_right = 2130772007;

    public static final int dcloud_slide_out_to_top = 2130772008;

    public static final int dcloud_slide_right_in = 2130772009;

    public static final int dcloud_slide_right_out = 2130772010;

    public static final int dcloud_slide_static = 2130772011;

    public static final int dcloud_unimp_close_exit = 2130772012;

    public static final int dcloud_unimp_def_motionless = 2130772013;

    public static final int dcloud_unimp_host_close_exit = 2130772014;

    public static final int dcloud_unimp_host_open_enter = 2130772015;

    public static final int dcloud_unimp_open_enter = 2130772016;

    public static final int image_dialog_enter = 2130772030;

    public static final int image_dialog_exit = 2130772031;

    public static final int image_fade_in = 2130772032;

    public static final int image_fade_out = 2130772033;

    private anim() {}
  }

  public static final class attr {
    public static final int actionSheetBackground = 2130968636;

    public static final int actionSheetPadding = 2130968637;

    public static final int actionSheetStyle = 2130968638;

    public static final int actionSheetTextSize = 2130968639;

    public static final int authPlay = 2130968678;

    public static final int cancelButtonBackground = 2130968811;

    public static final int cancelButtonMarginTop = 2130968812;

    public static final int cancelButtonTextColor = 2130968813;

    public static final int destructiveButtonTextColor = 2130969035;

    public static final int freezesAnimation = 2130969217;

    public static final int gifSource = 2130969220;

    public static final int gifSrc = 2130969221;

    public static final int image_color = 2130969316;

    public static final int image_gallery_select_shade = 2130969317;

    public static final int image_gallery_span_count = 2130969318;

    public static final int image_stroke_color = 2130969319;

    public static final int isOpaque = 2130969357;

    public static final int loopCount = 2130969527;

    public static final int otherButtonBottomBackground = 2130969661;

    public static final int otherButtonMiddleBackground = 2130969662;

    public static final int otherButtonSingleBackground = 2130969663;

    public static final int otherButtonSpacing = 2130969664;

    public static final int otherButtonTextColor = 2130969665;

    public static final int otherButtonTitleBackground = 2130969666;

    public static final int otherButtonTopBackground = 2130969667;

    public static final int playCount = 2130969704;

    public static final int sb_background = 2130969838;

    public static final int sb_border_width = 2130969839;

    public static final int sb_button_color = 2130969840;

    public static final int sb_checked = 2130969841;

    public static final int sb_checked_color = 2130969842;

    public static final int sb_checkline_color = 2130969843;

    public static final int sb_checkline_width = 2130969844;

    public static final int sb_effect_duration = 2130969845;

    public static final int sb_enable_effect = 2130969846;

    public static final int sb_shadow_color = 2130969847;

    public static final int sb_shadow_effect = 2130969848;

    public static final int sb_shadow_offset = 2130969849;

    public static final int sb_shadow_radius = 2130969850;

    public static final int sb_show_indicator = 2130969851;

    public static final int sb_uncheck_color = 2130969852;

    public static final int sb_uncheckcircle_color = 2130969853;

    public static final int sb_uncheckcircle_radius = 2130969854;

    public static final int sb_uncheckcircle_width = 2130969855;

    public static final int titleButtonTextColor = 2130970183;

    private attr() {}
  }

  public static final class bool {
    public static final int weex_is_right_to_left = 2131034218;

    private bool() {}
  }

  public static final class color {
    public static final int dadada = 2131099804;

    public static final int dcloud_gallery_default_text_color = 2131099805;

    public static final int dcloud_slt_about_text_color = 2131099806;

    public static final int e4e4e4 = 2131099877;

    public static final int ffffff = 2131099892;

    public static final int image_color_accent = 2131099917;

    public static final int image_color_backgroud = 2131099918;

    public static final int image_color_black = 2131099919;

    public static final int image_color_blue = 2131099920;

    public static final int image_color_cyan = 2131099921;

    public static final int image_color_green = 2131099922;

    public static final int image_color_primary = 2131099923;

    public static final int image_color_purple = 2131099924;

    public static final int image_color_red = 2131099925;

    public static final int image_color_text = 2131099926;

    public static final int image_color_white = 2131099927;

    public static final int image_color_yellow = 2131099928;

    public static final int image_pick_title_btn_normal = 2131099929;

    public static final int image_pick_title_btn_pressed = 2131099930;

    public static final int ime_background = 2131099961;

    public static final int nightBG = 2131100610;

    public static final int nightBlueBtnTitle = 2131100611;

    public static final int nightLightBtnTitle = 2131100612;

    public static final int nightLine = 2131100613;

    public static final int nightText = 2131100614;

    private color() {}
  }

  public static final class dimen {
    public static final int dcloud_wel_base_content_space = 2131165299;

    public static final int dcloud_wel_base_content_space_2 = 2131165300;

    public static final int dcloud_wel_base_content_text_min_size = 2131165301;

    public static final int image_color = 2131165452;

    public static final int image_color_margin = 2131165453;

    public static final int image_mode_space = 2131165454;

    private dimen() {}
  }

  public static final class drawable {
    public static final int dcloud_about_buttons_bg = 2131230967;

    public static final int dcloud_about_buttons_button_bg = 2131230968;

    public static final int dcloud_actionsheet_bottom_normal = 2131230969;

    public static final int dcloud_actionsheet_bottom_pressed = 2131230970;

    public static final int dcloud_actionsheet_middle_normal = 2131230971;

    public static final int dcloud_actionsheet_middle_pressed = 2131230972;

    public static final int dcloud_actionsheet_single_normal = 2131230973;

    public static final int dcloud_actionsheet_single_pressed = 2131230974;

    public static final int dcloud_actionsheet_top_normal = 2131230975;

    public static final int dcloud_actionsheet_top_pressed = 2131230976;

    public static final int dcloud_as_bg_ios6 = 2131230977;

    public static final int dcloud_as_cancel_bt_bg = 2131230978;

    public static final int dcloud_as_other_bt_bg = 2131230979;

    public static final int dcloud_assistan_loc = 2131230980;

    public static final int dcloud_circle_black_progress = 2131230981;

    public static final int dcloud_circle_white_progress = 2131230982;

    public static final int dcloud_custom_rich_dialog_button_bg_selecter = 2131230983;

    public static final int dcloud_custom_rich_dialog_button_text_selecter = 2131230984;

    public static final int dcloud_debug_shape = 2131230985;

    public static final int dcloud_dialog_loading = 2131230986;

    public static final int dcloud_dialog_shape = 2131230987;

    public static final int dcloud_dialog_shape_bg = 2131230988;

    public static final int dcloud_gallery_action_btn = 2131230989;

    public static final int dcloud_gallery_btn_selected = 2131230990;

    public static final int dcloud_gallery_btn_selected_drawable = 2131230991;

    public static final int dcloud_gallery_btn_unselected = 2131230992;

    public static final int dcloud_gallery_default_check = 2131230993;

    public static final int dcloud_gallery_default_image = 2131230994;

    public static final int dcloud_gallery_ic_back = 2131230995;

    public static final int dcloud_gallery_permission_add = 2131230996;

    public static final int dcloud_gallery_text_indicator = 2131230997;

    public static final int dcloud_gallery_video = 2131230998;

    public static final int dcloud_left_arrow = 2131230999;

    public static final int dcloud_longding_bg = 2131231000;

    public static final int dcloud_point_dd524d = 2131231001;

    public static final int dcloud_point_f32720 = 2131231002;

    public static final int dcloud_recent = 2131231003;

    public static final int dcloud_record_border = 2131231004;

    public static final int dcloud_record_view_line = 2131231005;

    public static final int dcloud_right_arrow = 2131231006;

    public static final int dcloud_shadow_left = 2131231007;

    public static final int dcloud_shortcut_guide_huawei = 2131231008;

    public static final int dcloud_shortcut_guide_meizu = 2131231009;

    public static final int dcloud_shortcut_guide_xiaomi = 2131231010;

    public static final int dcloud_slt_as_ios7_cancel_bt = 2131231011;

    public static final int dcloud_slt_as_ios7_other_bt_bottom = 2131231012;

    public static final int dcloud_slt_as_ios7_other_bt_middle = 2131231013;

    public static final int dcloud_slt_as_ios7_other_bt_single = 2131231014;

    public static final int dcloud_slt_as_ios7_other_bt_title = 2131231015;

    public static final int dcloud_slt_as_ios7_other_bt_top = 2131231016;

    public static final int dcloud_snow_black = 2131231017;

    public static final int dcloud_snow_black_progress = 2131231018;

    public static final int dcloud_snow_white = 2131231019;

    public static final int dcloud_snow_white_progress = 2131231020;

    public static final int dcloud_streamapp_about_feedback = 2131231021;

    public static final int dcloud_streamapp_about_first_start_short_cut_checkbox = 2131231022;

    public static final int dcloud_streamapp_about_first_start_short_cut_cheked = 2131231023;

    public static final int dcloud_streamapp_about_first_start_short_cut_normal = 2131231024;

    public static final int dcloud_streamapp_about_right_arrow = 2131231025;

    public static final int dcloud_streamapp_about_share = 2131231026;

    public static final int dcloud_streamapp_about_update = 2131231027;

    public static final int dcloud_streamapp_icon = 2131231028;

    public static final int dcloud_streamapp_icon_appdefault = 2131231029;

    public static final int dcloud_tabbar_badge = 2131231030;

    public static final int dcloud_tabbar_dot = 2131231031;

    public static final int dcloud_webview_activity_title_bg = 2131231032;

    public static final int default_logo = 2131231035;

    public static final int icon_uni_error_hint = 2131231292;

    public static final int icon_uni_loading_plane = 2131231293;

    public static final int icon_uni_permission_denied = 2131231294;

    public static final int image_bg_bottom = 2131231296;

    public static final int image_bg_edit_check = 2131231297;

    public static final int image_bg_top = 2131231298;

    public static final int image_btn_finish = 2131231299;

    public static final int image_btn_undo = 2131231300;

    public static final int image_edit_cursor = 2131231301;

    public static final int image_edit_trans_background = 2131231302;

    public static final int next_img = 2131231693;

    public static final int offline_pin = 2131231706;

    public static final int offline_pin_round = 2131231707;

    public static final int pre_img = 2131231718;

    public static final int shape_loading_dot_dark = 2131231770;

    public static final int shape_loading_dot_light = 2131231771;

    public static final int shortcut_permission_guide_bg = 2131231777;

    public static final int shortcut_permission_guide_close = 2131231778;

    public static final int shortcut_permission_guide_play = 2131231779;

    public static final int side_bar_bg = 2131231780;

    public static final int side_bar_close = 2131231781;

    public static final int side_bar_closebar = 2131231782;

    public static final int side_bar_custom_menu_item_bg = 2131231783;

    public static final int side_bar_custom_menu_item_line = 2131231784;

    public static final int side_bar_custom_menu_item_selected = 2131231785;

    public static final int side_bar_favorite = 2131231786;

    public static final int side_bar_home = 2131231787;

    public static final int side_bar_openbar = 2131231788;

    public static final int side_bar_refresh = 2131231789;

    public static final int side_bar_share = 2131231790;

    public static final int sidebar_shortcut = 2131231791;

    public static final int toast_bg = 2131231819;

    public static final int weex_audio_pause = 2131231891;

    public static final int weex_audio_play_btn = 2131231892;

    public static final int weex_audio_playing = 2131231893;

    public static final int weex_audio_speed_bg = 2131231894;

    public static final int weex_error = 2131231895;

    public static final int weex_loading = 2131231896;

    public static final int weex_seekbar_style = 2131231897;

    public static final int weex_seekbar_thumb = 2131231898;

    public static final int wx_audio_thumb = 2131231901;

    private drawable() {}
  }

  public static final class id {
    public static final int audio_new_layout = 2131427479;

    public static final int audio_seekbar = 2131427480;

    public static final int audio_state = 2131427481;

    public static final int back = 2131427490;

    public static final int bar_title = 2131427503;

    public static final int bg = 2131427513;

    public static final int bgImg = 2131427515;

    public static final int bottom = 2131427525;

    public static final int bottom_content_layout = 2131427531;

    public static final int btn_back = 2131427549;

    public static final int btn_clip = 2131427553;

    public static final int btn_custom_privacy_cancel = 2131427555;

    public static final int btn_custom_privacy_sure = 2131427556;

    public static final int btn_custom_privacy_visitor = 2131427557;

    public static final int btn_sample_dialog_cancel = 2131427569;

    public static final int btn_sample_dialog_sure = 2131427570;

    public static final int btn_text = 2131427574;

    public static final int btn_undo = 2131427576;

    public static final int cancel = 2131427586;

    public static final int category_btn = 2131427598;

    public static final int cb_box = 2131427602;

    public static final int cb_original = 2131427603;

    public static final int cg_colors = 2131427609;

    public static final int check_image = 2131427618;

    public static final int check_layout = 2131427619;

    public static final int check_origin_image = 2131427620;

    public static final int check_origin_image_layout = 2131427621;

    public static final int checkbox = 2131427623;

    public static final int close = 2131427717;

    public static final int content = 2131427747;

    public static final int contentWrapper = 2131427750;

    public static final int cover = 2131427763;

    public static final int cr_red = 2131427764;

    public static final int cr_white = 2131427765;

    public static final int current_position = 2131427770;

    public static final int customLayout = 2131427772;

    public static final int dcloud_dialog_btn1 = 2131427793;

    public static final int dcloud_dialog_btn2 = 2131427794;

    public static final int dcloud_dialog_icon = 2131427795;

    public static final int dcloud_dialog_msg = 2131427796;

    public static final int dcloud_dialog_rootview = 2131427797;

    public static final int dcloud_dialog_title = 2131427798;

    public static final int dcloud_gallery_permission_bar = 2131427799;

    public static final int dcloud_gallery_permission_bar_permission_request = 2131427800;

    public static final int dcloud_guide_close = 2131427801;

    public static final int dcloud_guide_gifview = 2131427802;

    public static final int dcloud_guide_play = 2131427803;

    public static final int dcloud_guide_play_layout = 2131427804;

    public static final int dcloud_guide_tip = 2131427805;

    public static final int dcloud_image_edit_foot = 2131427806;

    public static final int dcloud_image_edit_head = 2131427807;

    public static final int dcloud_iv_loading = 2131427808;

    public static final int dcloud_pb_loading = 2131427809;

    public static final int dcloud_pd_root = 2131427810;

    public static final int dcloud_record_address_view_1 = 2131427811;

    public static final int dcloud_record_address_view_2 = 2131427812;

    public static final int dcloud_record_address_view_3 = 2131427813;

    public static final int dcloud_record_arrow_left = 2131427814;

    public static final int dcloud_record_arrow_left_layout = 2131427815;

    public static final int dcloud_record_arrow_right = 2131427816;

    public static final int dcloud_record_arrow_right_layout = 2131427817;

    public static final int dcloud_record_arrows = 2131427818;

    public static final int dcloud_record_line_1 = 2131427819;

    public static final int dcloud_record_line_2 = 2131427820;

    public static final int dcloud_record_scroll_view = 2131427821;

    public static final int dcloud_record_view_1 = 2131427822;

    public static final int dcloud_record_view_2 = 2131427823;

    public static final int dcloud_tv_loading = 2131427824;

    public static final int dcloud_view_seaparator = 2131427825;

    public static final int debugTV = 2131427826;

    public static final int delete = 2131427837;

    public static final int desc = 2131427840;

    public static final int dialog_title = 2131427851;

    public static final int done = 2131427864;

    public static final int duration_tv = 2131427888;

    public static final int et_text = 2131427928;

    public static final int favoriteIcon = 2131427999;

    public static final int footer = 2131428106;

    public static final int gallery_preview_edit = 2131428139;

    public static final int gif_info = 2131428143;

    public static final int guide_title = 2131428161;

    public static final int ib_clip_cancel = 2131428197;

    public static final int ib_clip_done = 2131428198;

    public static final int ib_clip_rotate = 2131428199;

    public static final int iconfontTV = 2131428202;

    public static final int image = 2131428219;

    public static final int image_btn_enable = 2131428232;

    public static final int image_canvas = 2131428233;

    public static final int image_menu_done = 2131428235;

    public static final int image_rv_menu = 2131428238;

    public static final int indicator = 2131428418;

    public static final int itemBadge = 2131428439;

    public static final int itemDot = 2131428441;

    public static final int iv_close = 2131428516;

    public static final int iv_next = 2131428545;

    public static final int iv_play = 2131428551;

    public static final int iv_pre = 2131428553;

    public static final int iv_uni_icon = 2131428568;

    public static final int layout_footer = 2131428577;

    public static final int layout_op_sub = 2131428578;

    public static final int leftLayout = 2131428580;

    public static final int ll_buttons = 2131428654;

    public static final int ll_buttons_with_visitor = 2131428655;

    public static final int ll_content_layout = 2131428665;

    public static final int ll_title_bar = 2131428747;

    public static final int loading = 2131428774;

    public static final int loading_background = 2131428776;

    public static final int logs = 2131428805;

    public static final int mask_view = 2131428828;

    public static final int media_image = 2131428855;

    public static final int menu = 2131428859;

    public static final int midBTN = 2131428865;

    public static final int name = 2131428940;

    public static final int next_img = 2131429014;

    public static final int page = 2131429109;

    public static final int pager = 2131429110;

    public static final int path = 2131429119;

    public static final int photoview = 2131429136;

    public static final int play_layout = 2131429149;

    public static final int play_view = 2131429150;

    public static final int pre_img = 2131429157;

    public static final int preview = 2131429159;

    public static final int progressBar = 2131429163;

    public static final int query_page = 2131429187;

    public static final int rb_doodle = 2131429205;

    public static final int rb_mosaic = 2131429207;

    public static final int rb_select = 2131429211;

    public static final int recycler_view = 2131429258;

    public static final int refresh = 2131429260;

    public static final int rg_modes = 2131429275;

    public static final int rightLayout = 2131429282;

    public static final int rl_notification = 2131429298;

    public static final int root = 2131429325;

    public static final int rv_images = 2131429631;

    public static final int select_origin_image_text = 2131429678;

    public static final int select_text = 2131429679;

    public static final int set_priority = 2131429696;

    public static final int sideBarButtonsLayout = 2131429741;

    public static final int sideBarCloseLayout = 2131429742;

    public static final int sideBarFavoriteLayout = 2131429743;

    public static final int sideBarHomeLayout = 2131429744;

    public static final int sideBarOpenOrCloseIV = 2131429745;

    public static final int sideBarOpenOrCloseLayout = 2131429746;

    public static final int sideBarOpenOrCloseTipIV = 2131429747;

    public static final int sideBarReFreshLayout = 2131429748;

    public static final int sideBarShareLayout = 2131429749;

    public static final int size = 2131429756;

    public static final int speed_layout = 2131429784;

    public static final int speed_num = 2131429785;

    public static final int start_manage = 2131429804;

    public static final int status_bar_view = 2131429811;

    public static final int sure = 2131429826;

    public static final int tab0 = 2131429830;

    public static final int tab1 = 2131429831;

    public static final int tab2 = 2131429832;

    public static final int tab3 = 2131429833;

    public static final int tabIV = 2131429834;

    public static final int tabIconTV = 2131429835;

    public static final int tabTV = 2131429838;

    public static final int text = 2131429868;

    public static final int text_bar = 2131429885;

    public static final int textView_gif = 2131429881;

    public static final int textView_size = 2131429882;

    public static final int textview_1 = 2131429902;

    public static final int time = 2131429907;

    public static final int title = 2131429914;

    public static final int top = 2131429931;

    public static final int tv_album_folder = 2131430051;

    public static final int tv_cancel = 2131430070;

    public static final int tv_clip_reset = 2131430075;

    public static final int tv_custom_privacy_title = 2131430090;

    public static final int tv_done = 2131430098;

    public static final int tv_name = 2131430159;

    public static final int tv_preview = 2131430176;

    public static final int tv_privacy_content = 2131430177;

    public static final int tv_sample_dialog_content = 2131430189;

    public static final int tv_sample_dialog_title = 2131430190;

    public static final int tv_uni_devicetoken = 2131430249;

    public static final int tv_uni_error_hint = 2131430250;

    public static final int tv_uni_loading = 2131430251;

    public static final int tv_uni_name = 2131430252;

    public static final int video_info = 2131430357;

    public static final int viewpager = 2131430448;

    public static final int vs_op = 2131430491;

    public static final int vs_op_sub = 2131430492;

    public static final int vs_tips_stub = 2131430497;

    public static final int webview = 2131430528;

    private id() {}
  }

  public static final class layout {
    public static final int activity_hoo_app_welcone = 2131623979;

    public static final int dcloud_activity_main_market = 2131624056;

    public static final int dcloud_custom_alert_dialog_layout = 2131624057;

    public static final int dcloud_custom_notification = 2131624058;

    public static final int dcloud_custom_notification_dark = 2131624059;

    public static final int dcloud_custom_notification_mi = 2131624060;

    public static final int dcloud_custom_notification_transparent = 2131624061;

    public static final int dcloud_custom_notification_white = 2131624062;

    public static final int dcloud_custom_privacy_dialog_layout = 2131624063;

    public static final int dcloud_custom_privacy_second_dialog_layout = 2131624064;

    public static final int dcloud_dialog = 2131624065;

    public static final int dcloud_dialog_loading = 2131624066;

    public static final int dcloud_gallery_folders_view_item = 2131624067;

    public static final int dcloud_gallery_media_view_item = 2131624068;

    public static final int dcloud_gallery_picker_actionbar = 2131624069;

    public static final int dcloud_gallery_picker_main = 2131624070;

    public static final int dcloud_gallery_preview_actionbar = 2131624071;

    public static final int dcloud_gallery_preview_bottombar = 2131624072;

    public static final int dcloud_gallery_preview_fragment_item = 2131624073;

    public static final int dcloud_gallery_preview_main = 2131624074;

    public static final int dcloud_loadingview = 2131624075;

    public static final int dcloud_main_test_activity = 2131624076;

    public static final int dcloud_market_fragment_base = 2131624077;

    public static final int dcloud_record_address = 2131624078;

    public static final int dcloud_record_default = 2131624079;

    public static final int dcloud_sample_dialog = 2131624080;

    public static final int dcloud_shortcut_permission_guide_layout = 2131624081;

    public static final int dcloud_snow_black_progress = 2131624082;

    public static final int dcloud_snow_white_progress = 2131624083;

    public static final int dcloud_streamapp_custom_dialog_layout = 2131624084;

    public static final int dcloud_tabbar_item = 2131624085;

    public static final int dcloud_tabbar_mid = 2131624086;

    public static final int dcloud_weex_debug_progress = 2131624087;

    public static final int image_color_layout = 2131624255;

    public static final int image_edit_activity = 2131624256;

    public static final int image_edit_clip_layout = 2131624257;

    public static final int image_edit_opt_layout = 2131624258;

    public static final int image_gallery_activity = 2131624259;

    public static final int image_inc_gallery_request_permission = 2131624260;

    public static final int image_layout_gallery_menu_item = 2131624261;

    public static final int image_layout_gallery_pop = 2131624262;

    public static final int image_layout_image = 2131624263;

    public static final int image_text_dialog = 2131624264;

    public static final int normal_notification = 2131624831;

    public static final int side_bar_layout = 2131624882;

    public static final int webview_layout = 2131624924;

    public static final int weex_audio = 2131624925;

    public static final int weex_recycler_layout = 2131624926;

    private layout() {}
  }

  public static final class menu {
    public static final int image_menu_gallery = 2131689472;

    private menu() {}
  }

  public static final class mipmap {
    public static final int banner = 2131755123;

    public static final int close = 2131755136;

    public static final int dcloud_gallery_edit_back = 2131755145;

    public static final int dcloud_gallery_edit_cancel = 2131755146;

    public static final int dcloud_gallery_edit_clip = 2131755147;

    public static final int dcloud_gallery_edit_doodle = 2131755148;

    public static final int dcloud_gallery_edit_mosaic = 2131755149;

    public static final int dcloud_gallery_edit_ok = 2131755150;

    public static final int dcloud_gallery_edit_revert = 2131755151;

    public static final int dcloud_gallery_edit_rotate = 2131755152;

    public static final int dcloud_gallery_edit_text = 2131755153;

    public static final int image_ic_adjust = 2131755299;

    public static final int image_ic_delete = 2131755300;

    public static final int image_ic_undo = 2131755301;

    public static final int image_ic_undo_disable = 2131755302;

    public static final int next = 2131755511;

    public static final int pause = 2131755514;

    public static final int play = 2131755553;

    public static final int prev = 2131755554;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131951776;

    public static final int dcloud_Init_fail_tips = 2131951869;

    public static final int dcloud_audio_abnormal_rebuild = 2131951870;

    public static final int dcloud_audio_no_mp3_module_added = 2131951871;

    public static final int dcloud_audio_not_aac_recording = 2131951872;

    public static final int dcloud_audio_not_mp3_recording = 2131951873;

    public static final int dcloud_audio_play_error = 2131951874;

    public static final int dcloud_audio_timeout = 2131951875;

    public static final int dcloud_base_debug_wgt_not_confusion = 2131951876;

    public static final int dcloud_choose_an_action = 2131951877;

    public static final int dcloud_common_allow = 2131951878;

    public static final int dcloud_common_app_check_failed = 2131951879;

    public static final int dcloud_common_app_not_installed = 2131951880;

    public static final int dcloud_common_app_not_oaid = 2131951881;

    public static final int dcloud_common_app_open_now = 2131951882;

    public static final int dcloud_common_app_res_download_failed = 2131951883;

    public static final int dcloud_common_app_target_tips = 2131951884;

    public static final int dcloud_common_app_test_tips = 2131951885;

    public static final int dcloud_common_app_tips1 = 2131951886;

    public static final int dcloud_common_app_tips2 = 2131951887;

    public static final int dcloud_common_app_trust_tips = 2131951888;

    public static final int dcloud_common_cancel = 2131951889;

    public static final int dcloud_common_certificate_continue = 2131951890;

    public static final int dcloud_common_close = 2131951891;

    public static final int dcloud_common_copy_clipboard = 2131951892;

    public static final int dcloud_common_copy_link = 2131951893;

    public static final int dcloud_common_download = 2131951894;

    public static final int dcloud_common_download_complete = 2131951895;

    public static final int dcloud_common_download_do_file = 2131951896;

    public static final int dcloud_common_download_failed = 2131951897;

    public static final int dcloud_common_download_tips1 = 2131951898;

    public static final int dcloud_common_download_tips2 = 2131951899;

    public static final int dcloud_common_download_tips3 = 2131951900;

    public static final int dcloud_common_exit = 2131951901;

    public static final int dcloud_common_fail = 2131951902;

    public static final int dcloud_common_file_not_exist = 2131951903;

    public static final int dcloud_common_ignore = 2131951904;

    public static final int dcloud_common_in_the_buffer = 2131951905;

    public static final int dcloud_common_inside_error = 2131951906;

    public static final int dcloud_common_into = 2131951907;

    public static final int dcloud_common_missing_parameter = 2131951908;

    public static final int dcloud_common_msg_unread_prompt = 2131951909;

    public static final int dcloud_common_no_allow = 2131951910;

    public static final int dcloud_common_no_network_tips = 2131951911;

    public static final int dcloud_common_not_sd_card = 2131951912;

    public static final int dcloud_common_not_supported = 2131951913;

    public static final int dcloud_common_ok = 2131951914;

    public static final int dcloud_common_open = 2131951915;

    public static final int dcloud_common_open_browser = 2131951916;

    public static final int dcloud_common_open_web = 2131951917;

    public static final int dcloud_common_parameter_error = 2131951918;

    public static final int dcloud_common_press_again_tips1 = 2131951919;

    public static final int dcloud_common_press_again_tips2 = 2131951920;

    public static final int dcloud_common_refresh = 2131951921;

    public static final int dcloud_common_retry = 2131951922;

    public static final int dcloud_common_run_app_failed = 2131951923;

    public static final int dcloud_common_safety_warning = 2131951924;

    public static final int dcloud_common_screenshot_blank = 2131951925;

    public static final int dcloud_common_screenshot_fail = 2131951926;

    public static final int dcloud_common_sd_not_space = 2131951927;

    public static final int dcloud_common_search = 2131951928;

    public static final int dcloud_common_set_network = 2131951929;

    public static final int dcloud_common_set_up = 2131951930;

    public static final int dcloud_common_setting_download_failed = 2131951931;

    public static final int dcloud_common_share = 2131951932;

    public static final int dcloud_common_share_page = 2131951933;

    public static final int dcloud_common_soon_open = 2131951934;

    public static final int dcloud_common_tips = 2131951935;

    public static final int dcloud_common_unknown_error = 2131951936;

    public static final int dcloud_common_user_cancel = 2131951937;

    public static final int dcloud_common_user_refuse_api = 2131951938;

    public static final int dcloud_common_view_details = 2131951939;

    public static final int dcloud_common_zip_image_output_failed = 2131951940;

    public static final int dcloud_current_address = 2131951941;

    public static final int dcloud_debug_break_off_reason = 2131951942;

    public static final int dcloud_debug_cannot_connect = 2131951943;

    public static final int dcloud_debug_connecting = 2131951944;

    public static final int dcloud_debug_possible_causes = 2131951945;

    public static final int dcloud_debug_reconnection_service = 2131951946;

    public static final int dcloud_dialog_loading = 2131951947;

    public static final int dcloud_drop_down_refresh1 = 2131951948;

    public static final int dcloud_drop_down_refresh2 = 2131951949;

    public static final int dcloud_drop_down_refresh3 = 2131951950;

    public static final int dcloud_feature_barcode2_no_camera_permission = 2131951951;

    public static final int dcloud_feature_error_tips = 2131951952;

    public static final int dcloud_feature_error_tips2 = 2131951953;

    public static final int dcloud_feature_weex_jsfk_not_found_tips = 2131951954;

    public static final int dcloud_feature_weex_msg_cannot_find_file_by_path = 2131951955;

    public static final int dcloud_feature_weex_msg_page_destroyed = 2131951956;

    public static final int dcloud_feature_weex_msg_param_empty = 2131951957;

    public static final int dcloud_feature_weex_msg_param_invalid = 2131951958;

    public static final int dcloud_gallery_Next = 2131951959;

    public static final int dcloud_gallery_all_dir_name = 2131951960;

    public static final int dcloud_gallery_all_image = 2131951961;

    public static final int dcloud_gallery_all_video = 2131951962;

    public static final int dcloud_gallery_cant_play_video = 2131951963;

    public static final int dcloud_gallery_count_string = 2131951964;

    public static final int dcloud_gallery_done = 2131951965;

    public static final int dcloud_gallery_edit = 2131951966;

    public static final int dcloud_gallery_edit_image_all_photo = 2131951967;

    public static final int dcloud_gallery_edit_image_cancel = 2131951968;

    public static final int dcloud_gallery_edit_image_clip = 2131951969;

    public static final int dcloud_gallery_edit_image_done = 2131951970;

    public static final int dcloud_gallery_edit_image_doodle = 2131951971;

    public static final int dcloud_gallery_edit_image_enable_storage_permission = 2131951972;

    public static final int dcloud_gallery_edit_image_enable_storage_tips = 2131951973;

    public static final int dcloud_gallery_edit_image_mosaic = 2131951974;

    public static final int dcloud_gallery_edit_image_mosaic_tip = 2131951975;

    public static final int dcloud_gallery_edit_image_original = 2131951976;

    public static final int dcloud_gallery_edit_image_preview = 2131951977;

    public static final int dcloud_gallery_edit_image_reset = 2131951978;

    public static final int dcloud_gallery_edit_image_rotate = 2131951979;

    public static final int dcloud_gallery_edit_image_text = 2131951980;

    public static final int dcloud_gallery_edit_image_undo = 2131951981;

    public static final int dcloud_gallery_library_name = 2131951982;

    public static final int dcloud_gallery_msg_amount_limit = 2131951983;

    public static final int dcloud_gallery_msg_size_limit = 2131951984;

    public static final int dcloud_gallery_permission_explainer = 2131951985;

    public static final int dcloud_gallery_permission_grant_button = 2131951986;

    public static final int dcloud_gallery_preview = 2131951987;

    public static final int dcloud_gallery_read_external_storage = 2131951988;

    public static final int dcloud_gallery_select = 2131951989;

    public static final int dcloud_gallery_select_image_title = 2131951990;

    public static final int dcloud_gallery_select_null = 2131951991;

    public static final int dcloud_gallery_select_title = 2131951992;

    public static final int dcloud_gallery_select_video_title = 2131951993;

    public static final int dcloud_gallery_video = 2131951994;

    public static final int dcloud_gallery_video_dir_name = 2131951995;

    public static final int dcloud_geo_current_address = 2131951996;

    public static final int dcloud_geo_fail = 2131951997;

    public static final int dcloud_geo_loading = 2131951998;

    public static final int dcloud_geo_open_permissions = 2131951999;

    public static final int dcloud_geo_open_service = 2131952000;

    public static final int dcloud_geo_permission_failed = 2131952001;

    public static final int dcloud_geo_provider_invalid = 2131952002;

    public static final int dcloud_io_coding_error = 2131952003;

    public static final int dcloud_io_file_not_found = 2131952004;

    public static final int dcloud_io_file_not_read = 2131952005;

    public static final int dcloud_io_grammar_mistakes = 2131952006;

    public static final int dcloud_io_invalid_modification = 2131952007;

    public static final int dcloud_io_invalid_state = 2131952008;

    public static final int dcloud_io_no_modification_allowed = 2131952009;

    public static final int dcloud_io_path_exists = 2131952010;

    public static final int dcloud_io_path_not_exist = 2131952011;

    public static final int dcloud_io_perform_error = 2131952012;

    public static final int dcloud_io_type_mismatch = 2131952013;

    public static final int dcloud_io_unknown_error = 2131952014;

    public static final int dcloud_io_without_authorization = 2131952015;

    public static final int dcloud_io_write_non_base64 = 2131952016;

    public static final int dcloud_native_obj_load_failed = 2131952017;

    public static final int dcloud_native_obj_path_cannot_empty = 2131952018;

    public static final int dcloud_native_obj_path_not_network = 2131952019;

    public static final int dcloud_nf_afternoon = 2131952020;

    public static final int dcloud_nf_desktop_icon_corner = 2131952021;

    public static final int dcloud_nf_evening = 2131952022;

    public static final int dcloud_nf_forenoon = 2131952023;

    public static final int dcloud_nf_midnight = 2131952024;

    public static final int dcloud_nf_morning = 2131952025;

    public static final int dcloud_nf_night = 2131952026;

    public static final int dcloud_nf_noon = 2131952027;

    public static final int dcloud_oauth_authentication_failed = 2131952028;

    public static final int dcloud_oauth_empower_failed = 2131952029;

    public static final int dcloud_oauth_logout_tips = 2131952030;

    public static final int dcloud_oauth_oauth_not_empower = 2131952031;

    public static final int dcloud_oauth_token_failed = 2131952032;

    public static final int dcloud_offline_fail_tips = 2131952033;

    public static final int dcloud_onlone_fail_tips = 2131952034;

    public static final int dcloud_onlone_fail_tips_all = 2131952035;

    public static final int dcloud_package_name_base_application = 2131952036;

    public static final int dcloud_permission_read_phone_state_message = 2131952037;

    public static final int dcloud_permission_write_external_storage_message = 2131952038;

    public static final int dcloud_permissions_album_whether_allow = 2131952039;

    public static final int dcloud_permissions_camera_whether_allow = 2131952040;

    public static final int dcloud_permissions_checkbox_close_tips = 2131952041;

    public static final int dcloud_permissions_geo_retry_tips = 2131952042;

    public static final int dcloud_permissions_informs_whether_allow = 2131952043;

    public static final int dcloud_permissions_njs_tips1 = 2131952044;

    public static final int dcloud_permissions_njs_whether_allow = 2131952045;

    public static final int dcloud_permissions_phone_call_whether_allow = 2131952046;

    public static final int dcloud_permissions_reauthorization = 2131952047;

    public static final int dcloud_permissions_record_whether_allow = 2131952048;

    public static final int dcloud_permissions_reopened = 2131952049;

    public static final int dcloud_permissions_retry_tips = 2131952050;

    public static final int dcloud_permissions_short_cut_close_tips = 2131952051;

    public static final int dcloud_permissions_short_cut_tips = 2131952052;

    public static final int dcloud_permissions_short_cut_tips2 = 2131952053;

    public static final int dcloud_permissions_sms_whether_allow = 2131952054;

    public static final int dcloud_permissions_whether_allow = 2131952055;

    public static final int dcloud_privacy_prompt_accept_button_text = 2131952056;

    public static final int dcloud_privacy_prompt_button_visitor_mode = 2131952057;

    public static final int dcloud_privacy_prompt_message = 2131952058;

    public static final int dcloud_privacy_prompt_title = 2131952059;

    public static final int dcloud_record_address_current = 2131952060;

    public static final int dcloud_record_address_home = 2131952061;

    public static final int dcloud_record_address_unit = 2131952062;

    public static final int dcloud_runtime_not_manifest = 2131952063;

    public static final int dcloud_runtime_not_update_tips = 2131952064;

    public static final int dcloud_scan_no_permission_text = 2131952065;

    public static final int dcloud_share_content_not_empty = 2131952066;

    public static final int dcloud_share_local_path = 2131952067;

    public static final int dcloud_short_cut_abandon_install = 2131952068;

    public static final int dcloud_short_cut_chuizi1 = 2131952069;

    public static final int dcloud_short_cut_create_desktop_icon = 2131952070;

    public static final int dcloud_short_cut_create_error = 2131952071;

    public static final int dcloud_short_cut_create_error_tips = 2131952072;

    public static final int dcloud_short_cut_create_error_tips2 = 2131952073;

    public static final int dcloud_short_cut_create_error_tips3 = 2131952074;

    public static final int dcloud_short_cut_create_error_tips4 = 2131952075;

    public static final int dcloud_short_cut_created = 2131952076;

    public static final int dcloud_short_cut_created_removed_manually = 2131952077;

    public static final int dcloud_short_cut_created_tip = 2131952078;

    public static final int dcloud_short_cut_err1 = 2131952079;

    public static final int dcloud_short_cut_exists = 2131952080;

    public static final int dcloud_short_cut_goto_pms = 2131952081;

    public static final int dcloud_short_cut_goto_run = 2131952082;

    public static final int dcloud_short_cut_if_create_tips = 2131952083;

    public static final int dcloud_short_cut_it_set = 2131952084;

    public static final int dcloud_short_cut_not_install = 2131952085;

    public static final int dcloud_short_cut_open_pms_tips = 2131952086;

    public static final int dcloud_short_cut_open_pms_title = 2131952087;

    public static final int dcloud_short_cut_open_set_pms = 2131952088;

    public static final int dcloud_short_cut_pms_unauthorized_tips1 = 2131952089;

    public static final int dcloud_short_cut_pms_unauthorized_tips2 = 2131952090;

    public static final int dcloud_short_cut_pms_unauthorized_tips3 = 2131952091;

    public static final int dcloud_short_cut_pms_unauthorized_tips4 = 2131952092;

    public static final int dcloud_short_cut_qiku1 = 2131952093;

    public static final int dcloud_short_cut_set_pms = 2131952094;

    public static final int dcloud_short_cut_set_up = 2131952095;

    public static final int dcloud_short_cut_tips = 2131952096;

    public static final int dcloud_short_cut_vivo1 = 2131952097;

    public static final int dcloud_short_cut_vivo2 = 2131952098;

    public static final int dcloud_statistics_service_invalid = 2131952099;

    public static final int dcloud_storage_ceiling_error = 2131952100;

    public static final int dcloud_storage_key_error = 2131952101;

    public static final int dcloud_storage_native_error = 2131952102;

    public static final int dcloud_storage_no_db_error = 2131952103;

    public static final int dcloud_storage_not_find_error = 2131952104;

    public static final int dcloud_storage_success = 2131952105;

    public static final int dcloud_storage_write_big_error = 2131952106;

    public static final int dcloud_sync_debug_message = 2131952107;

    public static final int dcloud_tips_certificate = 2131952108;

    public static final int dcloud_tips_package_name = 2131952109;

    public static final int dcloud_titlenview_back_button_description = 2131952110;

    public static final int dcloud_ua_version_verify_fail_tips = 2131952111;

    public static final int dcloud_ui_webview_not_finished = 2131952112;

    public static final int dcloud_unimp_appid_not_empty = 2131952113;

    public static final int dcloud_unimp_manifest_not_found = 2131952114;

    public static final int dcloud_unimp_wgt_appid_no_match = 2131952115;

    public static final int dcloud_unimp_wgt_file_not_found = 2131952116;

    public static final int dcloud_unimp_wgt_invalid_format_for_appid = 2131952117;

    public static final int dcloud_unimp_wgt_non_resources = 2131952118;

    public static final int dcloud_unimp_wgt_non_v3_model = 2131952119;

    public static final int dcloud_wgt_appid_legal = 2131952120;

    public static final int dcloud_wgt_format_error = 2131952121;

    public static final int dcloud_wgt_manifest_format_error = 2131952122;

    public static final int dcloud_wgt_not_manifest = 2131952123;

    public static final int dcloud_wgt_not_update_file = 2131952124;

    public static final int dcloud_wgt_update_appid_error = 2131952125;

    public static final int dcloud_wgt_update_format_error = 2131952126;

    public static final int dcloud_wgt_update_version_error = 2131952127;

    public static final int dcloud_wgt_version_error = 2131952128;

    public static final int dcloud_wgtu_appid_legal = 2131952129;

    public static final int dcloud_wgtu_manifest_format_error = 2131952130;

    public static final int dcloud_wgtu_not_manifest = 2131952131;

    public static final int dcloud_wgtu_version_error = 2131952132;

    public static final int dcloud_x5_download_progress = 2131952133;

    public static final int dcloud_x5_download_without_wifi = 2131952134;

    public static final int dcloud_x5_install_progress_tips = 2131952135;

    public static final int in_package = 2131952480;

    public static final int stream_my = 2131952967;

    private string() {}
  }

  public static final class style {
    public static final int ActionSheetStyleIOS6 = 2132017156;

    public static final int ActionSheetStyleIOS7 = 2132017157;

    public static final int DCloudMPActivityTheme = 2132017447;

    public static final int DCloudTheme = 2132017448;

    public static final int DeviceDefault = 2132017452;

    public static final int DeviceDefault_Light = 2132017453;

    public static final int ImageDialogAnimation = 2132017502;

    public static final int ImageEditTheme = 2132017503;

    public static final int ImageGalleryTheme = 2132017504;

    public static final int ImageTextDialog = 2132017505;

    public static final int NotificationText = 2132017533;

    public static final int NotificationText_Dark = 2132017534;

    public static final int NotificationTitle = 2132017535;

    public static final int NotificationTitle_Dark = 2132017536;

    public static final int Null_Animation = 2132017537;

    public static final int OpenStreamAppTransferActivityTheme = 2132017538;

    public static final int ThemeNoTitleBar = 2132017882;

    public static final int TranslucentTheme = 2132017986;

    public static final int UniMPTheme = 2132017988;

    public static final int UniMPTheme1 = 2132017989;

    public static final int dcloud_anim_dialog_window_in_out = 2132018362;

    public static final int dcloud_defalut_dialog = 2132018363;

    public static final int dialog_transparent = 2132018369;

    public static final int featureLossDialog = 2132018370;

    public static final int streamDelete19DarkDialog = 2132018421;

    public static final int streamDelete19Dialog = 2132018422;

    public static final int textAppearance = 2132018424;

    public static final int uniMPHostWindowAnimation = 2132018432;

    public static final int uniMPWindowAnimation = 2132018433;

    private style() {}
  }

  public static final class styleable {
    public static final int[] ActionSheet = {
      2130968636, 2130968637, 2130968639, 2130968811, 2130968812, 
      2130968813, 2130969035, 2130969661, 2130969662, 2130969663, 
      2130969664, 2130969665, 2130969666, 2130969667, 2130970183
    };

    public static final int ActionSheet_actionSheetBackground = 0;

    public static final int ActionSheet_actionSheetPadding = 1;

    public static final int ActionSheet_actionSheetTextSize = 2;

    public static final int ActionSheet_cancelButtonBackground = 3;

    public static final int ActionSheet_cancelButtonMarginTop = 4;

    public static final int ActionSheet_cancelButtonTextColor = 5;

    public static final int ActionSheet_destructiveButtonTextColor = 6;

    public static final int ActionSheet_otherButtonBottomBackground = 7;

    public static final int ActionSheet_otherButtonMiddleBackground = 8;

    public static final int ActionSheet_otherButtonSingleBackground = 9;

    public static final int ActionSheet_otherButtonSpacing = 10;

    public static final int ActionSheet_otherButtonTextColor = 11;

    public static final int ActionSheet_otherButtonTitleBackground = 12;

    public static final int ActionSheet_otherButtonTopBackground = 13;

    public static final int ActionSheet_titleButtonTextColor = 14;

    public static final int[] ActionSheets = {
      2130968638
    };

    public static final int ActionSheets_actionSheetStyle = 0;

    public static final int[] GIFVIEW = {
      2130968678, 2130969221, 2130969704
    };

    public static final int GIFVIEW_authPlay = 0;

    public static final int GIFVIEW_gifSrc = 1;

    public static final int GIFVIEW_playCount = 2;

    public static final int[] GifTextureView = {
      2130969220, 2130969357
    };

    public static final int GifTextureView_gifSource = 0;

    public static final int GifTextureView_isOpaque = 1;

    public static final int[] GifView = {
      2130969217, 2130969527
    };

    public static final int GifView_freezesAnimation = 0;

    public static final int GifView_loopCount = 1;

    public static final int[] IMGColorRadio = {
      2130969316, 2130969319
    };

    public static final int IMGColorRadio_image_color = 0;

    public static final int IMGColorRadio_image_stroke_color = 1;

    public static final int[] SwitchButton = {
      2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 
      2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 
      2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 
      2130969853, 2130969854, 2130969855
    };

    public static final int SwitchButton_sb_background = 0;

    public static final int SwitchButton_sb_border_width = 1;

    public static final int SwitchButton_sb_button_color = 2;

    public static final int SwitchButton_sb_checked = 3;

    public static final int SwitchButton_sb_checked_color = 4;

    public static final int SwitchButton_sb_checkline_color = 5;

    public static final int SwitchButton_sb_checkline_width = 6;

    public static final int SwitchButton_sb_effect_duration = 7;

    public static final int SwitchButton_sb_enable_effect = 8;

    public static final int SwitchButton_sb_shadow_color = 9;

    public static final int SwitchButton_sb_shadow_effect = 10;

    public static final int SwitchButton_sb_shadow_offset = 11;

    public static final int SwitchButton_sb_shadow_radius = 12;

    public static final int SwitchButton_sb_show_indicator = 13;

    public static final int SwitchButton_sb_uncheck_color = 14;

    public static final int SwitchButton_sb_uncheckcircle_color = 15;

    public static final int SwitchButton_sb_uncheckcircle_radius = 16;

    public static final int SwitchButton_sb_uncheckcircle_width = 17;

    private styleable() {}
  }

  public static final class xml {
    public static final int dcloud_file_provider = 2132148226;

    private xml() {}
  }
}
