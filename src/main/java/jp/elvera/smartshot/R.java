package jp.elvera.smartshot;

public final class R {

  public static final class attr {

    public static final int adSize = 0x7f010000;

    public static final int adSizes = 0x7f010001;

    public static final int adUnitId = 0x7f010002;

    public static final int cameraBearing = 0x7f010004;

    public static final int cameraTargetLat = 0x7f010005;

    public static final int cameraTargetLng = 0x7f010006;

    public static final int cameraTilt = 0x7f010007;

    public static final int cameraZoom = 0x7f010008;

    public static final int mapType = 0x7f010003;

    public static final int uiCompass = 0x7f010009;

    public static final int uiRotateGestures = 0x7f01000a;

    public static final int uiScrollGestures = 0x7f01000b;

    public static final int uiTiltGestures = 0x7f01000c;

    public static final int uiZoomControls = 0x7f01000d;

    public static final int uiZoomGestures = 0x7f01000e;

    public static final int useViewLifecycle = 0x7f01000f;

    public static final int zOrderOnTop = 0x7f010010;

  }

  public static final class array {

    public static final int hole_no_array = 0x7f090003;

    public static final int layers_array = 0x7f090000;

    public static final int weather_array = 0x7f090001;

    public static final int wind_array = 0x7f090002;

  }

  public static final class color {

    public static final int app_actionbar_color = 0x7f05000c;

    public static final int app_actionbar_tabbk_color = 0x7f05000d;

    public static final int app_actionbar_tabtext_color = 0x7f05000e;

    public static final int app_background_color = 0x7f05000b;

    public static final int app_text_color = 0x7f05000a;

    public static final int app_transparent = 0x7f05000f;

    public static final int basic_blue1 = 0x7f050032;

    public static final int basic_blue2 = 0x7f050033;

    public static final int basic_blue3 = 0x7f050034;

    public static final int basic_orange1 = 0x7f050035;

    public static final int basic_orange2 = 0x7f050036;

    public static final int basic_white1 = 0x7f050037;

    public static final int basic_white2 = 0x7f050038;

    public static final int calendar_calendar_time = 0x7f050027;

    public static final int calendar_calendar_txt = 0x7f050026;

    public static final int calendar_expression_text = 0x7f050025;

    public static final int calendar_lbl_text = 0x7f050023;

    public static final int calendar_no_data = 0x7f05002b;

    public static final int calendar_on_compare = 0x7f05002d;

    public static final int calendar_on_data = 0x7f05002c;

    public static final int calendar_sat_text = 0x7f05002f;

    public static final int calendar_setting_background = 0x7f05002a;

    public static final int calendar_setting_lbl_text = 0x7f050028;

    public static final int calendar_setting_text = 0x7f050029;

    public static final int calendar_sun_text = 0x7f05002e;

    public static final int calendar_title_color = 0x7f050030;

    public static final int chart_background_color = 0x7f050031;

    public static final int common_action_bar_splitter = 0x7f050009;

    public static final int common_signin_btn_dark_text_default = 0x7f050000;

    public static final int common_signin_btn_dark_text_disabled = 0x7f050002;

    public static final int common_signin_btn_dark_text_focused = 0x7f050003;

    public static final int common_signin_btn_dark_text_pressed = 0x7f050001;

    public static final int common_signin_btn_default_background = 0x7f050008;

    public static final int common_signin_btn_light_text_default = 0x7f050004;

    public static final int common_signin_btn_light_text_disabled = 0x7f050006;

    public static final int common_signin_btn_light_text_focused = 0x7f050007;

    public static final int common_signin_btn_light_text_pressed = 0x7f050005;

    public static final int common_signin_btn_text_dark = 0x7f050039;

    public static final int common_signin_btn_text_light = 0x7f05003a;

    public static final int gps_distance_line = 0x7f050022;

    public static final int graph_background_color = 0x7f050020;

    public static final int graph_comp = 0x7f050015;

    public static final int graph_dialog_framebk_color = 0x7f050010;

    public static final int graph_dialog_frameline_color = 0x7f050011;

    public static final int graph_faceturn_line = 0x7f05001a;

    public static final int graph_line = 0x7f050016;

    public static final int graph_memory_line_color = 0x7f05001b;

    public static final int graph_x = 0x7f050012;

    public static final int graph_y = 0x7f050013;

    public static final int graph_z = 0x7f050014;

    public static final int hazure_color = 0x7f05001e;

    public static final int other_color = 0x7f05001f;

    public static final int supper_sweetspot_color = 0x7f05001c;

    public static final int sweetspot_color = 0x7f05001d;

    public static final int sweetspot_text_background = 0x7f050021;

    public static final int timer_sub_background = 0x7f050024;

    public static final int x_peak_line = 0x7f050017;

    public static final int y_peak_line = 0x7f050018;

    public static final int z_peak_line = 0x7f050019;

  }

  public static final class dimen {

    public static final int activity_horizontal_margin = 0x7f080000;

    public static final int activity_vertical_margin = 0x7f080001;

    public static final int adapter_text = 0x7f08000b;

    public static final int bottom_button_height = 0x7f080002;

    public static final int calendar_daybox_height = 0x7f080007;

    public static final int calendar_daybox_margin = 0x7f080008;

    public static final int calendar_lbl_month_day_width = 0x7f08000a;

    public static final int calendar_txt_calendar = 0x7f080009;

    public static final int computation_label_width = 0x7f080006;

    public static final int computation_text = 0x7f080005;

    public static final int computation_title_text = 0x7f080004;

    public static final int fragment_top_margin = 0x7f080003;

  }

  public static final class drawable {

    public static final int action_bar = 0x7f020000;

    public static final int actionbar_tab_indicator = 0x7f020001;

    public static final int app_stacked_background = 0x7f020002;

    public static final int ball = 0x7f020003;

    public static final int batt_0 = 0x7f020004;

    public static final int batt_10 = 0x7f020005;

    public static final int batt_100 = 0x7f020006;

    public static final int batt_20 = 0x7f020007;

    public static final int batt_40 = 0x7f020008;

    public static final int batt_60 = 0x7f020009;

    public static final int batt_80 = 0x7f02000a;

    public static final int common_signin_btn_icon_dark = 0x7f02000b;

    public static final int common_signin_btn_icon_disabled_dark = 0x7f02000c;

    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02000d;

    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02000e;

    public static final int common_signin_btn_icon_disabled_light = 0x7f02000f;

    public static final int common_signin_btn_icon_focus_dark = 0x7f020010;

    public static final int common_signin_btn_icon_focus_light = 0x7f020011;

    public static final int common_signin_btn_icon_light = 0x7f020012;

    public static final int common_signin_btn_icon_normal_dark = 0x7f020013;

    public static final int common_signin_btn_icon_normal_light = 0x7f020014;

    public static final int common_signin_btn_icon_pressed_dark = 0x7f020015;

    public static final int common_signin_btn_icon_pressed_light = 0x7f020016;

    public static final int common_signin_btn_text_dark = 0x7f020017;

    public static final int common_signin_btn_text_disabled_dark = 0x7f020018;

    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020019;

    public static final int common_signin_btn_text_disabled_focus_light = 0x7f02001a;

    public static final int common_signin_btn_text_disabled_light = 0x7f02001b;

    public static final int common_signin_btn_text_focus_dark = 0x7f02001c;

    public static final int common_signin_btn_text_focus_light = 0x7f02001d;

    public static final int common_signin_btn_text_light = 0x7f02001e;

    public static final int common_signin_btn_text_normal_dark = 0x7f02001f;

    public static final int common_signin_btn_text_normal_light = 0x7f020020;

    public static final int common_signin_btn_text_pressed_dark = 0x7f020021;

    public static final int common_signin_btn_text_pressed_light = 0x7f020022;

    public static final int custom_button = 0x7f020023;

    public static final int dialog_bk_line = 0x7f020024;

    public static final int golf128 = 0x7f020025;

    public static final int golf64 = 0x7f020026;

    public static final int golf64_1 = 0x7f020027;

    public static final int golf64_10 = 0x7f020028;

    public static final int golf64_11 = 0x7f020029;

    public static final int golf64_12 = 0x7f02002a;

    public static final int golf64_13 = 0x7f02002b;

    public static final int golf64_14 = 0x7f02002c;

    public static final int golf64_15 = 0x7f02002d;

    public static final int golf64_16 = 0x7f02002e;

    public static final int golf64_17 = 0x7f02002f;

    public static final int golf64_18 = 0x7f020030;

    public static final int golf64_2 = 0x7f020031;

    public static final int golf64_3 = 0x7f020032;

    public static final int golf64_4 = 0x7f020033;

    public static final int golf64_5 = 0x7f020034;

    public static final int golf64_6 = 0x7f020035;

    public static final int golf64_7 = 0x7f020036;

    public static final int golf64_8 = 0x7f020037;

    public static final int golf64_9 = 0x7f020038;

    public static final int gps_ball = 0x7f020039;

    public static final int gps_marker1 = 0x7f02003a;

    public static final int gps_marker10 = 0x7f02003b;

    public static final int gps_marker11 = 0x7f02003c;

    public static final int gps_marker12 = 0x7f02003d;

    public static final int gps_marker13 = 0x7f02003e;

    public static final int gps_marker14 = 0x7f02003f;

    public static final int gps_marker15 = 0x7f020040;

    public static final int gps_marker16 = 0x7f020041;

    public static final int gps_marker17 = 0x7f020042;

    public static final int gps_marker18 = 0x7f020043;

    public static final int gps_marker2 = 0x7f020044;

    public static final int gps_marker3 = 0x7f020045;

    public static final int gps_marker4 = 0x7f020046;

    public static final int gps_marker5 = 0x7f020047;

    public static final int gps_marker6 = 0x7f020048;

    public static final int gps_marker7 = 0x7f020049;

    public static final int gps_marker8 = 0x7f02004a;

    public static final int gps_marker9 = 0x7f02004b;

    public static final int head = 0x7f02004c;

    public static final int head3d = 0x7f02004d;

    public static final int head_sweetspot = 0x7f02004e;

    public static final int headspeed_bk = 0x7f02004f;

    public static final int hit_point = 0x7f020050;

    public static final int ic_launcher = 0x7f020051;

    public static final int ic_launcher0 = 0x7f020052;

    public static final int ic_launcher2 = 0x7f020053;

    public static final int ic_plusone_medium_off_client = 0x7f020054;

    public static final int ic_plusone_small_off_client = 0x7f020055;

    public static final int ic_plusone_standard_off_client = 0x7f020056;

    public static final int ic_plusone_tall_off_client = 0x7f020057;

    public static final int icon_6m_64 = 0x7f020058;

    public static final int layout_shape = 0x7f020059;

    public static final int main_dialog_bk = 0x7f02005a;

    public static final int map = 0x7f02005b;

    public static final int map_button = 0x7f02005c;

    public static final int map_button_focused = 0x7f02005d;

    public static final int map_button_pressed = 0x7f02005e;

    public static final int note_button = 0x7f02005f;

    public static final int practice = 0x7f020060;

    public static final int rotation1 = 0x7f020061;

    public static final int rotation2 = 0x7f020062;

    public static final int splash = 0x7f020063;

    public static final int splash_image = 0x7f020064;

    public static final int star = 0x7f020065;

    public static final int star_flame = 0x7f020066;

    public static final int star_woman = 0x7f020067;

    public static final int sweet_spot = 0x7f020068;

    public static final int sweetspot_background = 0x7f020069;

    public static final int swing_animation = 0x7f02006a;

    public static final int swing_faceturn = 0x7f02006b;

    public static final int swing_img1 = 0x7f02006c;

    public static final int swing_img10 = 0x7f02006d;

    public static final int swing_img11 = 0x7f02006e;

    public static final int swing_img12 = 0x7f02006f;

    public static final int swing_img2 = 0x7f020070;

    public static final int swing_img3 = 0x7f020071;

    public static final int swing_img4 = 0x7f020072;

    public static final int swing_img5 = 0x7f020073;

    public static final int swing_img6 = 0x7f020074;

    public static final int swing_img7 = 0x7f020075;

    public static final int swing_img8 = 0x7f020076;

    public static final int swing_img9 = 0x7f020077;

    public static final int system_button_default = 0x7f020078;

    public static final int system_button_focused = 0x7f020079;

    public static final int system_button_pressed = 0x7f02007a;

    public static final int system_title = 0x7f02007b;

    public static final int system_title_button = 0x7f02007c;

    public static final int system_title_button_default = 0x7f02007d;

    public static final int system_title_button_focus = 0x7f02007e;

    public static final int system_title_button_selected = 0x7f02007f;

    public static final int tab_selected = 0x7f020080;

    public static final int tab_selected_pressed = 0x7f020081;

    public static final int tab_unselected = 0x7f020082;

    public static final int tab_unselected_pressed = 0x7f020083;

    public static final int target = 0x7f020084;

    public static final int title_button = 0x7f020085;

    public static final int top_swing = 0x7f020086;

    public static final int trainning = 0x7f020087;

  }

  public static final class id {

    public static final int TextView01 = 0x7f0c0064;

    public static final int TextView02 = 0x7f0c004d;

    public static final int TextView03 = 0x7f0c0051;

    public static final int TextView04 = 0x7f0c0060;

    public static final int View01 = 0x7f0c00e8;

    public static final int View02 = 0x7f0c00e9;

    public static final int View03 = 0x7f0c00e7;

    public static final int action_end_Button = 0x7f0c0040;

    public static final int action_settings_button = 0x7f0c003f;

    public static final int adapter_check = 0x7f0c0079;

    public static final int adapter_map_button = 0x7f0c007a;

    public static final int adapter_note_button = 0x7f0c007b;

    public static final int adapter_text = 0x7f0c007c;

    public static final int ball_ImageView = 0x7f0c008d;

    public static final int ball_framelayout = 0x7f0c008c;

    public static final int battery_icon = 0x7f0c0047;

    public static final int battery_level = 0x7f0c0046;

    public static final int bluetooth_state = 0x7f0c003d;

    public static final int button_cancel = 0x7f0c0070;

    public static final int button_setting = 0x7f0c006f;

    public static final int button_sound_center = 0x7f0c0055;

    public static final int button_sound_hazure = 0x7f0c005b;

    public static final int button_sound_other = 0x7f0c005e;

    public static final int button_sound_sp = 0x7f0c0058;

    public static final int calendar_btn_next = 0x7f0c000a;

    public static final int calendar_btn_prev = 0x7f0c0007;

    public static final int calendar_daybox_1 = 0x7f0c000b;

    public static final int calendar_daybox_10 = 0x7f0c0014;

    public static final int calendar_daybox_11 = 0x7f0c0015;

    public static final int calendar_daybox_12 = 0x7f0c0016;

    public static final int calendar_daybox_13 = 0x7f0c0017;

    public static final int calendar_daybox_14 = 0x7f0c0018;

    public static final int calendar_daybox_15 = 0x7f0c0019;

    public static final int calendar_daybox_16 = 0x7f0c001a;

    public static final int calendar_daybox_17 = 0x7f0c001b;

    public static final int calendar_daybox_18 = 0x7f0c001c;

    public static final int calendar_daybox_19 = 0x7f0c001d;

    public static final int calendar_daybox_2 = 0x7f0c000c;

    public static final int calendar_daybox_20 = 0x7f0c001e;

    public static final int calendar_daybox_21 = 0x7f0c001f;

    public static final int calendar_daybox_22 = 0x7f0c0020;

    public static final int calendar_daybox_23 = 0x7f0c0021;

    public static final int calendar_daybox_24 = 0x7f0c0022;

    public static final int calendar_daybox_25 = 0x7f0c0023;

    public static final int calendar_daybox_26 = 0x7f0c0024;

    public static final int calendar_daybox_27 = 0x7f0c0025;

    public static final int calendar_daybox_28 = 0x7f0c0026;

    public static final int calendar_daybox_29 = 0x7f0c0027;

    public static final int calendar_daybox_3 = 0x7f0c000d;

    public static final int calendar_daybox_30 = 0x7f0c0028;

    public static final int calendar_daybox_31 = 0x7f0c0029;

    public static final int calendar_daybox_32 = 0x7f0c002a;

    public static final int calendar_daybox_33 = 0x7f0c002b;

    public static final int calendar_daybox_34 = 0x7f0c002c;

    public static final int calendar_daybox_35 = 0x7f0c002d;

    public static final int calendar_daybox_36 = 0x7f0c002e;

    public static final int calendar_daybox_37 = 0x7f0c002f;

    public static final int calendar_daybox_38 = 0x7f0c0030;

    public static final int calendar_daybox_39 = 0x7f0c0031;

    public static final int calendar_daybox_4 = 0x7f0c000e;

    public static final int calendar_daybox_40 = 0x7f0c0032;

    public static final int calendar_daybox_41 = 0x7f0c0033;

    public static final int calendar_daybox_42 = 0x7f0c0034;

    public static final int calendar_daybox_5 = 0x7f0c000f;

    public static final int calendar_daybox_6 = 0x7f0c0010;

    public static final int calendar_daybox_7 = 0x7f0c0011;

    public static final int calendar_daybox_8 = 0x7f0c0012;

    public static final int calendar_daybox_9 = 0x7f0c0013;

    public static final int calendar_lbl_month = 0x7f0c0009;

    public static final int calendar_lbl_year = 0x7f0c0008;

    public static final int calendar_ll_head = 0x7f0c0006;

    public static final int cancel_Button = 0x7f0c0077;

    public static final int change_button = 0x7f0c00e6;

    public static final int checked_text_view_practice_swing = 0x7f0c004e;

    public static final int checked_text_view_sound_center = 0x7f0c0053;

    public static final int checked_text_view_sound_hazure = 0x7f0c0059;

    public static final int checked_text_view_sound_other = 0x7f0c005c;

    public static final int checked_text_view_sound_sp = 0x7f0c0056;

    public static final int checked_text_view_vibration = 0x7f0c004f;

    public static final int comment_editText = 0x7f0c00d6;

    public static final int comp_button = 0x7f0c00c5;

    public static final int container = 0x7f0c0036;

    public static final int course_name_editText = 0x7f0c00cb;

    public static final int course_name_textView = 0x7f0c0038;

    public static final int course_radiogroup = 0x7f0c00de;

    public static final int course_type_radiogroup = 0x7f0c00e1;

    public static final int dataName_textView = 0x7f0c00c9;

    public static final int data_graph_state_text = 0x7f0c0099;

    public static final int data_graph_title = 0x7f0c0098;

    public static final int data_speed_state_text = 0x7f0c00ae;

    public static final int data_speed_title = 0x7f0c00ad;

    public static final int data_swing_state_text = 0x7f0c00a5;

    public static final int data_swing_title_text = 0x7f0c00a4;

    public static final int data_title = 0x7f0c007f;

    public static final int date_textView = 0x7f0c00e4;

    public static final int delete_all_button = 0x7f0c00f0;

    public static final int delete_all_textView = 0x7f0c00d1;

    public static final int delete_button = 0x7f0c00ee;

    public static final int delete_textView = 0x7f0c00ed;

    public static final int distance = 0x7f0c0085;

    public static final int done_button = 0x7f0c00c4;

    public static final int err_textView = 0x7f0c00c8;

    public static final int facetune_avgtitle_LinearLayout = 0x7f0c00a6;

    public static final int facetune_title_LinearLayout = 0x7f0c00a8;

    public static final int faceturn_button = 0x7f0c00a9;

    public static final int faceturn_title_button = 0x7f0c00a7;

    public static final int file_name_text = 0x7f0c00e5;

    public static final int gps_ball_FrameLayout = 0x7f0c0095;

    public static final int gps_ball_imageView = 0x7f0c0096;

    public static final int graph_a = 0x7f0c00bc;

    public static final int graph_a_LinearLayout = 0x7f0c00bb;

    public static final int graph_a_linearlayout = 0x7f0c00a3;

    public static final int graph_b_linearlayout = 0x7f0c0097;

    public static final int graph_c_linearlayout = 0x7f0c00ac;

    public static final int graph_main = 0x7f0c00d9;

    public static final int graph_text_LinearLayout = 0x7f0c00bd;

    public static final int graph_x_LinearLayout = 0x7f0c003e;

    public static final int graph_y_LinearLayout = 0x7f0c00c0;

    public static final int graph_z_LinearLayout = 0x7f0c00c2;

    public static final int head3d_framelayout = 0x7f0c00a1;

    public static final int head_framelayout = 0x7f0c0088;

    public static final int head_imageView = 0x7f0c0089;

    public static final int head_speed = 0x7f0c0082;

    public static final int head_speed_LinerLayout = 0x7f0c00b3;

    public static final int head_speed_textView = 0x7f0c0083;

    public static final int head_speed_unit_textView = 0x7f0c00b5;

    public static final int hitTxt_FrameLayout = 0x7f0c00b6;

    public static final int hit_speed_LinerLayout = 0x7f0c00b7;

    public static final int hit_speed_textView = 0x7f0c00b9;

    public static final int hit_speed_unit_textView = 0x7f0c00ba;

    public static final int hitpoint_imageView = 0x7f0c008e;

    public static final int hole_no_spinner = 0x7f0c00d4;

    public static final int hole_no_textView = 0x7f0c00d3;

    public static final int hybrid = 0x7f0c0000;

    public static final int id_again_editText = 0x7f0c00c7;

    public static final int id_button = 0x7f0c006e;

    public static final int id_editText = 0x7f0c00c6;

    public static final int imageView1 = 0x7f0c00a2;

    public static final int label_distance_id = 0x7f0c0084;

    public static final int label_head_speed_id = 0x7f0c0081;

    public static final int label_head_speed_textView = 0x7f0c00b4;

    public static final int label_hit_speed_textView = 0x7f0c00b8;

    public static final int label_legend_x_textView = 0x7f0c0049;

    public static final int label_legend_y_textView = 0x7f0c00c1;

    public static final int label_legend_z_textView = 0x7f0c006b;

    public static final int label_peak_textView = 0x7f0c00be;

    public static final int label_peak_x_textView = 0x7f0c00bf;

    public static final int label_peak_y_textView = 0x7f0c0086;

    public static final int label_peak_z_textView = 0x7f0c00c3;

    public static final int label_textView = 0x7f0c00d0;

    public static final int landing_confirm_button = 0x7f0c0087;

    public static final int layers_spinner = 0x7f0c003b;

    public static final int legend_textView1 = 0x7f0c00da;

    public static final int legend_textView2 = 0x7f0c00db;

    public static final int legend_textView3 = 0x7f0c00dc;

    public static final int legend_textView4 = 0x7f0c00dd;

    public static final int linearLayout1 = 0x7f0c0041;

    public static final int linearlayout_sound_prefs = 0x7f0c0052;

    public static final int map = 0x7f0c003a;

    public static final int newdata_btn = 0x7f0c0005;

    public static final int next_button = 0x7f0c0043;

    public static final int next_hole_spinner = 0x7f0c0044;

    public static final int next_imageView = 0x7f0c0045;

    public static final int none = 0x7f0c0001;

    public static final int normal = 0x7f0c0002;

    public static final int ok_Button = 0x7f0c0078;

    public static final int pager = 0x7f0c003c;

    public static final int pie_char_LinearLayout = 0x7f0c00d8;

    public static final int play_date_textView = 0x7f0c0039;

    public static final int player_radiogroup = 0x7f0c004a;

    public static final int radiobutton_chinese_simplified = 0x7f0c0068;

    public static final int radiobutton_chinese_traditional = 0x7f0c0069;

    public static final int radiobutton_course = 0x7f0c0062;

    public static final int radiobutton_english = 0x7f0c0067;

    public static final int radiobutton_japanese = 0x7f0c0066;

    public static final int radiobutton_man = 0x7f0c004b;

    public static final int radiobutton_round_half = 0x7f0c00e0;

    public static final int radiobutton_round_incouse = 0x7f0c00e3;

    public static final int radiobutton_round_one = 0x7f0c00df;

    public static final int radiobutton_round_outcouse = 0x7f0c00e2;

    public static final int radiobutton_trainning = 0x7f0c0063;

    public static final int radiobutton_woman = 0x7f0c004c;

    public static final int radiogroup = 0x7f0c0065;

    public static final int radiogroup1 = 0x7f0c0061;

    public static final int ro1_FrameLayout = 0x7f0c009d;

    public static final int ro1_image = 0x7f0c009e;

    public static final int ro1_imageView = 0x7f0c00b0;

    public static final int ro2_FrameLayout = 0x7f0c009f;

    public static final int ro2_image = 0x7f0c00a0;

    public static final int ro2_imageView = 0x7f0c00b1;

    public static final int rotation_imageView = 0x7f0c00ab;

    public static final int round_name_editText = 0x7f0c00ca;

    public static final int round_name_textView = 0x7f0c0037;

    public static final int round_textView = 0x7f0c00ea;

    public static final int satellite = 0x7f0c0003;

    public static final int save_button = 0x7f0c00eb;

    public static final int scrollView1 = 0x7f0c0048;

    public static final int section_label = 0x7f0c007d;

    public static final int select_all_button = 0x7f0c0072;

    public static final int select_course_button = 0x7f0c0073;

    public static final int select_data_list_view = 0x7f0c0074;

    public static final int select_data_textview = 0x7f0c0071;

    public static final int shot_RelativeLayout = 0x7f0c007e;

    public static final int sound_list = 0x7f0c0076;

    public static final int speedTxt_FrameLayout = 0x7f0c00b2;

    public static final int speed_title_button = 0x7f0c009a;

    public static final int spot_state_text = 0x7f0c0080;

    public static final int star_tableRow = 0x7f0c008f;

    public static final int start_imageView1 = 0x7f0c0090;

    public static final int start_imageView2 = 0x7f0c0091;

    public static final int start_imageView3 = 0x7f0c0092;

    public static final int start_imageView4 = 0x7f0c0093;

    public static final int start_imageView5 = 0x7f0c0094;

    public static final int sweepspot_imageView = 0x7f0c008b;

    public static final int sweetspot_framelayout = 0x7f0c008a;

    public static final int swing_FrameLayout = 0x7f0c00af;

    public static final int swing_framelayout = 0x7f0c009b;

    public static final int swing_image = 0x7f0c009c;

    public static final int swing_x_image_framelayout = 0x7f0c00aa;

    public static final int swing_y_framelayout = 0x7f0c00f2;

    public static final int switch_bluetooth = 0x7f0c0042;

    public static final int temperature_editText = 0x7f0c00cf;

    public static final int temperature_textView = 0x7f0c00ce;

    public static final int terrain = 0x7f0c0004;

    public static final int textView = 0x7f0c0035;

    public static final int textView5 = 0x7f0c00d5;

    public static final int text_view_select_sound_title = 0x7f0c0075;

    public static final int text_view_sound_name_center = 0x7f0c0054;

    public static final int text_view_sound_name_hazure = 0x7f0c005a;

    public static final int text_view_sound_name_other = 0x7f0c005d;

    public static final int text_view_sound_name_sp = 0x7f0c0057;

    public static final int title_textView = 0x7f0c00d7;

    public static final int verion_textView = 0x7f0c006d;

    public static final int view1 = 0x7f0c006c;

    public static final int view15 = 0x7f0c00f1;

    public static final int view2 = 0x7f0c006a;

    public static final int view3 = 0x7f0c005f;

    public static final int view4 = 0x7f0c0050;

    public static final int view5 = 0x7f0c00ec;

    public static final int view7 = 0x7f0c00ef;

    public static final int weather_spinner = 0x7f0c00cd;

    public static final int weather_textView = 0x7f0c00cc;

    public static final int wind_spinner = 0x7f0c00d2;

  }

  public static final class integer {

    public static final int google_play_services_version = 0x7f070000;

  }

  public static final class layout {

    public static final int activity_calendar = 0x7f030000;

    public static final int activity_gps = 0x7f030001;

    public static final int activity_main = 0x7f030002;

    public static final int activity_prefs = 0x7f030003;

    public static final int activity_select_data_list = 0x7f030004;

    public static final int activity_select_sound = 0x7f030005;

    public static final int array_adapter = 0x7f030006;

    public static final int fragment_main_dummy = 0x7f030007;

    public static final int fragment_sweetspot = 0x7f030008;

    public static final int fragment_swing_graph = 0x7f030009;

    public static final int fragment_swinglocus = 0x7f03000a;

    public static final int fragment_swingspeed = 0x7f03000b;

    public static final int graph_a_dialog = 0x7f03000c;

    public static final int id_dialog = 0x7f03000d;

    public static final int input2_dialog = 0x7f03000e;

    public static final int main_dialog = 0x7f03000f;

    public static final int option_dialog = 0x7f030010;

    public static final int setting_dialog = 0x7f030011;

  }

  public static final class menu {

    public static final int gps = 0x7f0b0000;

    public static final int select_sound = 0x7f0b0001;

    public static final int sound_select = 0x7f0b0002;

  }

  public static final class raw {

    public static final int sound_center = 0x7f040000;

    public static final int sound_hazure = 0x7f040001;

    public static final int sound_other = 0x7f040002;

    public static final int sound_sweetspot = 0x7f040003;

  }

  public static final class string {

    public static final int GPS_Message = 0x7f060100;

    public static final int Sound_dialog_title = 0x7f0600a9;

    public static final int action_data = 0x7f060022;

    public static final int action_end = 0x7f060023;

    public static final int action_settings = 0x7f060021;

    public static final int action_top = 0x7f060024;

    public static final int api_key = 0x7f0600fb;

    public static final int app_changeid_title = 0x7f06001d;

    public static final int app_confirm_message = 0x7f060020;

    public static final int app_inputid_again_message = 0x7f06001f;

    public static final int app_inputid_message = 0x7f06001e;

    public static final int app_inputid_title = 0x7f06001c;

    public static final int app_name = 0x7f06001b;

    public static final int auth_client_needs_enabling_title = 0x7f060015;

    public static final int auth_client_needs_installation_title = 0x7f060016;

    public static final int auth_client_needs_update_title = 0x7f060017;

    public static final int auth_client_play_services_err_notification_msg = 0x7f060018;

    public static final int auth_client_requested_by_msg = 0x7f060019;

    public static final int auth_client_using_bad_version_title = 0x7f060014;

    public static final int bluetooth_switch_title = 0x7f060025;

    public static final int breeze = 0x7f060111;

    public static final int button_landing_confirm = 0x7f060067;

    public static final int calendar_btn_next = 0x7f0600ca;

    public static final int calendar_btn_prev = 0x7f0600cb;

    public static final int calendar_explanation = 0x7f0600f7;

    public static final int calendar_new_text = 0x7f0600f6;

    public static final int calendar_select = 0x7f0600f4;

    public static final int calendar_select_text = 0x7f0600f5;

    public static final int calendar_txt_1 = 0x7f0600d5;

    public static final int calendar_txt_10 = 0x7f0600de;

    public static final int calendar_txt_11 = 0x7f0600df;

    public static final int calendar_txt_12 = 0x7f0600e0;

    public static final int calendar_txt_13 = 0x7f0600e1;

    public static final int calendar_txt_14 = 0x7f0600e2;

    public static final int calendar_txt_15 = 0x7f0600e3;

    public static final int calendar_txt_16 = 0x7f0600e4;

    public static final int calendar_txt_17 = 0x7f0600e5;

    public static final int calendar_txt_18 = 0x7f0600e6;

    public static final int calendar_txt_19 = 0x7f0600e7;

    public static final int calendar_txt_2 = 0x7f0600d6;

    public static final int calendar_txt_20 = 0x7f0600e8;

    public static final int calendar_txt_21 = 0x7f0600e9;

    public static final int calendar_txt_22 = 0x7f0600ea;

    public static final int calendar_txt_23 = 0x7f0600eb;

    public static final int calendar_txt_24 = 0x7f0600ec;

    public static final int calendar_txt_25 = 0x7f0600ed;

    public static final int calendar_txt_26 = 0x7f0600ee;

    public static final int calendar_txt_27 = 0x7f0600ef;

    public static final int calendar_txt_28 = 0x7f0600f0;

    public static final int calendar_txt_29 = 0x7f0600f1;

    public static final int calendar_txt_3 = 0x7f0600d7;

    public static final int calendar_txt_30 = 0x7f0600f2;

    public static final int calendar_txt_31 = 0x7f0600f3;

    public static final int calendar_txt_4 = 0x7f0600d8;

    public static final int calendar_txt_5 = 0x7f0600d9;

    public static final int calendar_txt_6 = 0x7f0600da;

    public static final int calendar_txt_7 = 0x7f0600db;

    public static final int calendar_txt_8 = 0x7f0600dc;

    public static final int calendar_txt_9 = 0x7f0600dd;

    public static final int calendar_txt_fri = 0x7f0600d3;

    public static final int calendar_txt_mon = 0x7f0600cf;

    public static final int calendar_txt_month = 0x7f0600cd;

    public static final int calendar_txt_sat = 0x7f0600d4;

    public static final int calendar_txt_sun = 0x7f0600ce;

    public static final int calendar_txt_thu = 0x7f0600d2;

    public static final int calendar_txt_tue = 0x7f0600d0;

    public static final int calendar_txt_wed = 0x7f0600d1;

    public static final int calendar_txt_year = 0x7f0600cc;

    public static final int calm = 0x7f060110;

    public static final int change_dialog_label = 0x7f06009a;

    public static final int change_dialog_message = 0x7f060099;

    public static final int change_filename_button = 0x7f06009b;

    public static final int cloudy = 0x7f060108;

    public static final int common_google_play_services_enable_button = 0x7f060006;

    public static final int common_google_play_services_enable_text = 0x7f060005;

    public static final int common_google_play_services_enable_title = 0x7f060004;

    public static final int common_google_play_services_install_button = 0x7f060003;

    public static final int common_google_play_services_install_text_phone = 0x7f060001;

    public static final int common_google_play_services_install_text_tablet = 0x7f060002;

    public static final int common_google_play_services_install_title = 0x7f060000;

    public static final int common_google_play_services_invalid_account_text = 0x7f06000c;

    public static final int common_google_play_services_invalid_account_title = 0x7f06000b;

    public static final int common_google_play_services_network_error_text = 0x7f06000a;

    public static final int common_google_play_services_network_error_title = 0x7f060009;

    public static final int common_google_play_services_unknown_issue = 0x7f06000d;

    public static final int common_google_play_services_unsupported_date_text = 0x7f060010;

    public static final int common_google_play_services_unsupported_text = 0x7f06000f;

    public static final int common_google_play_services_unsupported_title = 0x7f06000e;

    public static final int common_google_play_services_update_button = 0x7f060011;

    public static final int common_google_play_services_update_text = 0x7f060008;

    public static final int common_google_play_services_update_title = 0x7f060007;

    public static final int common_signin_button_text = 0x7f060012;

    public static final int common_signin_button_text_long = 0x7f060013;

    public static final int course_comment = 0x7f06012b;

    public static final int course_dialog_title = 0x7f060101;

    public static final int course_gps_distance = 0x7f06012a;

    public static final int course_hole_no = 0x7f060115;

    public static final int course_name = 0x7f0600b6;

    public static final int course_temperature = 0x7f060105;

    public static final int course_voice_title = 0x7f060103;

    public static final int course_wind = 0x7f06010e;

    public static final int datalist_parent_lately = 0x7f06012d;

    public static final int datalist_parent_past = 0x7f06012e;

    public static final int delecte_dialog_button_all = 0x7f06009e;

    public static final int delecte_dialog_button_one = 0x7f06009d;

    public static final int delete_dialog_all = 0x7f060097;

    public static final int delete_dialog_message = 0x7f060095;

    public static final int delete_dialog_one = 0x7f060096;

    public static final int delete_dialog_title = 0x7f060094;

    public static final int dialog_all = 0x7f060132;

    public static final int dialog_close = 0x7f0600f9;

    public static final int dialog_delete = 0x7f0600f8;

    public static final int dialog_delete_message = 0x7f0600fa;

    public static final int eight = 0x7f06011d;

    public static final int eighteen = 0x7f060127;

    public static final int eleven = 0x7f060120;

    public static final int elevent = 0x7f060131;

    public static final int fair = 0x7f060107;

    public static final int fifteen = 0x7f060124;

    public static final int five = 0x7f06011a;

    public static final int fog = 0x7f060109;

    public static final int four = 0x7f060119;

    public static final int fourteen = 0x7f060123;

    public static final int graph_average_facetn = 0x7f060091;

    public static final int graph_average_peak = 0x7f06008f;

    public static final int graph_average_range = 0x7f060130;

    public static final int graph_average_speed = 0x7f060090;

    public static final int graph_legend_hight = 0x7f06008e;

    public static final int graph_legend_low = 0x7f06008d;

    public static final int graph_locus_title = 0x7f060087;

    public static final int graph_locus_x_title = 0x7f060088;

    public static final int graph_locus_y_title = 0x7f060089;

    public static final int graph_s_line = 0x7f060086;

    public static final int graph_speed_title = 0x7f06008a;

    public static final int graph_speed_x_title = 0x7f06008b;

    public static final int graph_speed_y_title = 0x7f06008c;

    public static final int graph_x_line = 0x7f060083;

    public static final int graph_y_line = 0x7f060084;

    public static final int graph_z_line = 0x7f060085;

    public static final int heavy_rain = 0x7f06010c;

    public static final int hook_face = 0x7f06005b;

    public static final int invalid_err = 0x7f06006a;

    public static final int invalid_hit = 0x7f06006c;

    public static final int invalid_try = 0x7f06006b;

    public static final int label_avgdistance = 0x7f060066;

    public static final int label_distance = 0x7f060062;

    public static final int label_distance_unit = 0x7f060063;

    public static final int label_face_turn = 0x7f060076;

    public static final int label_head_avgspeed = 0x7f060064;

    public static final int label_head_speed = 0x7f06005f;

    public static final int label_head_speed_unit = 0x7f060061;

    public static final int label_hit_avgspeed = 0x7f060065;

    public static final int label_hit_speed = 0x7f060060;

    public static final int label_legend_center = 0x7f060072;

    public static final int label_legend_hazure = 0x7f060074;

    public static final int label_legend_line = 0x7f060081;

    public static final int label_legend_other = 0x7f060075;

    public static final int label_legend_sweetspot = 0x7f060073;

    public static final int label_peak = 0x7f060077;

    public static final int label_peak_3d = 0x7f060079;

    public static final int label_peak_x = 0x7f06007a;

    public static final int label_peak_x_after = 0x7f06007e;

    public static final int label_peak_y = 0x7f06007b;

    public static final int label_peak_y_after = 0x7f06007f;

    public static final int label_peak_z = 0x7f06007c;

    public static final int label_peak_z_after = 0x7f060080;

    public static final int label_peak_ｘｘ = 0x7f060078;

    public static final int label_peak_ｘｘ_after = 0x7f06007d;

    public static final int label_second_unit = 0x7f060082;

    public static final int label_show_all = 0x7f060068;

    public static final int label_show_course = 0x7f060069;

    public static final int legend_quit_insideout = 0x7f06003a;

    public static final int legend_quit_outsidein = 0x7f06003b;

    public static final int legend_quit_slip = 0x7f060037;

    public static final int legend_slight_insideout = 0x7f060038;

    public static final int legend_slight_outsidein = 0x7f060039;

    public static final int legend_slight_slip = 0x7f060036;

    public static final int legend_straight = 0x7f060035;

    public static final int light_rain = 0x7f06010b;

    public static final int location_client_powered_by_google = 0x7f06001a;

    public static final int map_not_ready = 0x7f0600fc;

    public static final int night = 0x7f06011e;

    public static final int normal = 0x7f0600fd;

    public static final int one = 0x7f060116;

    public static final int pie_graph_center_label = 0x7f06006e;

    public static final int pie_graph_hazure_lable = 0x7f060070;

    public static final int pie_graph_other_label = 0x7f060071;

    public static final int pie_graph_sweetspot_lable = 0x7f06006f;

    public static final int pie_graph_title = 0x7f06006d;

    public static final int rain = 0x7f06010a;

    public static final int reset_compare = 0x7f0600bd;

    public static final int reset_message = 0x7f0600be;

    public static final int round_half = 0x7f0600b8;

    public static final int round_in = 0x7f0600ba;

    public static final int round_message = 0x7f0600bc;

    public static final int round_name = 0x7f0600b5;

    public static final int round_one = 0x7f0600b7;

    public static final int round_out = 0x7f0600b9;

    public static final int round_play_start = 0x7f0600bb;

    public static final int round_prefs_dialog_title = 0x7f0600b4;

    public static final int satellite = 0x7f0600fe;

    public static final int save_dialog_button = 0x7f06009c;

    public static final int save_dialog_message = 0x7f060098;

    public static final int select_all_data = 0x7f060092;

    public static final int select_course_data = 0x7f060093;

    public static final int seven = 0x7f06011c;

    public static final int seventeen = 0x7f060126;

    public static final int six = 0x7f06011b;

    public static final int sixteen = 0x7f060125;

    public static final int small_hook_face = 0x7f06005c;

    public static final int small_ｓｌｉｃｅ_face = 0x7f06005e;

    public static final int snow = 0x7f06010d;

    public static final int sound_item_center = 0x7f0600ab;

    public static final int sound_item_hazure = 0x7f0600ad;

    public static final int sound_item_other = 0x7f0600ae;

    public static final int sound_item_sweetspot = 0x7f0600ac;

    public static final int sound_preferences = 0x7f0600aa;

    public static final int sound_select = 0x7f0600b0;

    public static final int sound_type_default = 0x7f0600af;

    public static final int ss_language_chinese_simplified = 0x7f0600c4;

    public static final int ss_language_chinese_traditional = 0x7f0600c5;

    public static final int ss_language_english = 0x7f0600c3;

    public static final int ss_language_hangeul = 0x7f0600c6;

    public static final int ss_language_japanese = 0x7f0600c2;

    public static final int ss_massage_end_connect = 0x7f060052;

    public static final int ss_massage_finish = 0x7f06004d;

    public static final int ss_massage_start_connect = 0x7f06004e;

    public static final int ss_message_alert_cannot_connect = 0x7f060055;

    public static final int ss_message_alert_cannotstart_client = 0x7f060054;

    public static final int ss_message_alert_notsupported_bluetooth = 0x7f060053;

    public static final int ss_message_battery_change = 0x7f06005a;

    public static final int ss_message_battery_drop = 0x7f060058;

    public static final int ss_message_battery_low = 0x7f060059;

    public static final int ss_message_change = 0x7f06009f;

    public static final int ss_message_compare = 0x7f0600a0;

    public static final int ss_message_delete = 0x7f0600a1;

    public static final int ss_message_deleteall = 0x7f0600a2;

    public static final int ss_message_smartshot_disconnect = 0x7f060051;

    public static final int ss_message_state_connection = 0x7f06004f;

    public static final int ss_message_state_yet_conect = 0x7f060050;

    public static final int ss_message_toast_connected = 0x7f060056;

    public static final int ss_message_toast_receive_data = 0x7f060057;

    public static final int ss_setting_course = 0x7f0600b2;

    public static final int ss_setting_id = 0x7f0600c9;

    public static final int ss_setting_info = 0x7f0600c7;

    public static final int ss_setting_language = 0x7f0600c1;

    public static final int ss_setting_mainbk = 0x7f0600c0;

    public static final int ss_setting_man = 0x7f0600a4;

    public static final int ss_setting_play = 0x7f0600b1;

    public static final int ss_setting_player = 0x7f0600a3;

    public static final int ss_setting_practice_swing = 0x7f0600a7;

    public static final int ss_setting_receive = 0x7f0600a6;

    public static final int ss_setting_sound = 0x7f06012f;

    public static final int ss_setting_trainning = 0x7f0600b3;

    public static final int ss_setting_version = 0x7f0600c8;

    public static final int ss_setting_vibration = 0x7f0600a8;

    public static final int ss_setting_window = 0x7f0600bf;

    public static final int ss_setting_woman = 0x7f0600a5;

    public static final int ss_title_alert = 0x7f06004c;

    public static final int stiff_wind = 0x7f060113;

    public static final int storm = 0x7f060114;

    public static final int strong_breeze = 0x7f060112;

    public static final int system_3axis = 0x7f060045;

    public static final int system_cancel = 0x7f06003e;

    public static final int system_compare_unvisiable = 0x7f060043;

    public static final int system_compare_visiable = 0x7f060042;

    public static final int system_done = 0x7f06003c;

    public static final int system_face_axis = 0x7f060046;

    public static final int system_heel_axis = 0x7f060048;

    public static final int system_message_account = 0x7f06004b;

    public static final int system_message_acount = 0x7f06012c;

    public static final int system_message_gps = 0x7f06004a;

    public static final int system_message_sp = 0x7f060049;

    public static final int system_next = 0x7f060044;

    public static final int system_no = 0x7f060041;

    public static final int system_ok = 0x7f06003d;

    public static final int system_save = 0x7f06003f;

    public static final int system_shaft_axis = 0x7f060047;

    public static final int system_yes = 0x7f060040;

    public static final int ten = 0x7f06011f;

    public static final int terrain = 0x7f0600ff;

    public static final int thirteen = 0x7f060122;

    public static final int three = 0x7f060118;

    public static final int title_button_faceturn = 0x7f060034;

    public static final int title_button_hook = 0x7f060033;

    public static final int title_section1 = 0x7f060026;

    public static final int title_section1_dialog = 0x7f060027;

    public static final int title_section2 = 0x7f060028;

    public static final int title_section2_dialog = 0x7f060029;

    public static final int title_section2_foot_avg = 0x7f06002a;

    public static final int title_section3 = 0x7f06002b;

    public static final int title_section3_dialog = 0x7f06002c;

    public static final int title_section3_foot = 0x7f06002d;

    public static final int title_section3_foot_avg = 0x7f06002e;

    public static final int title_section4 = 0x7f06002f;

    public static final int title_section4_dialog = 0x7f060030;

    public static final int title_section4_foot = 0x7f060031;

    public static final int title_section4_foot_avg = 0x7f060032;

    public static final int trainning_dialog_title = 0x7f060102;

    public static final int trainning_name = 0x7f060128;

    public static final int trainning_place_name = 0x7f060129;

    public static final int twelve = 0x7f060121;

    public static final int two = 0x7f060117;

    public static final int weather_default = 0x7f060106;

    public static final int weather_info = 0x7f060104;

    public static final int wind_default = 0x7f06010f;

    public static final int ｓｌｉｃｅ_face = 0x7f06005d;

  }

  public static final class style {

    public static final int AlertDialog = 0x7f0a0002;

    public static final int AppActionBar = 0x7f0a0003;

    public static final int AppActionBarTabText = 0x7f0a0005;

    public static final int AppActionBarTabs = 0x7f0a0004;

    public static final int AppBaseTheme = 0x7f0a0000;

    public static final int AppTheme = 0x7f0a0001;

    public static final int SmartShotTheme = 0x7f0a0006;

  }

  public static final class styleable {

    /**
         The set of attributes for a Ads view.
     */

    public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };

    public static final int AdsAttrs_adSize = 0;

    public static final int AdsAttrs_adSizes = 1;

    public static final int AdsAttrs_adUnitId = 2;

    /**
         The set of attributes for a Map view.
     */

    public static final int[] MapAttrs = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
        0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };

    public static final int MapAttrs_cameraBearing = 1;

    public static final int MapAttrs_cameraTargetLat = 2;

    public static final int MapAttrs_cameraTargetLng = 3;

    public static final int MapAttrs_cameraTilt = 4;

    public static final int MapAttrs_cameraZoom = 5;

    public static final int MapAttrs_mapType = 0;

    public static final int MapAttrs_uiCompass = 6;

    public static final int MapAttrs_uiRotateGestures = 7;

    public static final int MapAttrs_uiScrollGestures = 8;

    public static final int MapAttrs_uiTiltGestures = 9;

    public static final int MapAttrs_uiZoomControls = 10;

    public static final int MapAttrs_uiZoomGestures = 11;

    public static final int MapAttrs_useViewLifecycle = 12;

    public static final int MapAttrs_zOrderOnTop = 13;

  }

}
