package com.almero.app.skybacktracksettings2;

public final class R {

    public static final class array {
        public static final int backtouch_mode_tbl = 2131230720;
        public static final int backtouch_mode_values = 2131230721;
        public static final int focus_help_msg = 2131230732;
        public static final int focus_help_titles = 2131230731;
        public static final int focus_top_msg = 2131230727;
        public static final int focus_top_msg_title = 2131230726;
        public static final int hard_key_help_msg = 2131230730;
        public static final int hard_key_help_titles = 2131230729;
        public static final int top_msg = 2131230725;
        public static final int top_msg_title = 2131230724;
        public static final int use_gesture_mode_msg = 2131230728;
        public static final int v_touch_type_entries = 2131230722;
        public static final int v_touch_type_values = 2131230723;
        public static final int vega_help_msg = 2131230734;
        public static final int vega_help_titles = 2131230733;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int bottom_text_msg_color = 2131034117;
        public static final int bottom_text_title_color = 2131034116;
        public static final int dark_orange = 2131034119;
        public static final int default_app_bgcolor = 2131034112;
        public static final int guide_button_bgcolor = 2131034114;
        public static final int guide_msg_bgcolor = 2131034113;
        public static final int top_text_color = 2131034115;
        public static final int white = 2131034118;
    }

    public static final class dimen {
        public static final int action_bar_switch_padding = 2131099648;
        public static final int header_icon_width = 2131099649;
        public static final int scroll_view_height = 2131099650;
    }

    public static final class drawable {
        public static final int back_touch = 2130837504;
        public static final int bottom_btn_bg = 2130837505;
        public static final int btn_background_left = 2130837506;
        public static final int btn_default_disabled_focused_holo_light = 2130837507;
        public static final int btn_default_disabled_focused_holo_light_left = 2130837508;
        public static final int btn_default_disabled_focused_holo_light_right = 2130837509;
        public static final int btn_default_disabled_holo_light = 2130837510;
        public static final int btn_default_disabled_holo_light_left = 2130837511;
        public static final int btn_default_disabled_holo_light_right = 2130837512;
        public static final int btn_default_focused_holo_light = 2130837513;
        public static final int btn_default_focused_holo_light_left = 2130837514;
        public static final int btn_default_focused_holo_light_right = 2130837515;
        public static final int btn_default_normal_holo_light = 2130837516;
        public static final int btn_default_normal_holo_light_left = 2130837517;
        public static final int btn_default_normal_holo_light_right = 2130837518;
        public static final int btn_default_pressed_holo_light = 2130837519;
        public static final int btn_default_pressed_holo_light_left = 2130837520;
        public static final int btn_default_pressed_holo_light_right = 2130837521;
        public static final int btn_divider_default_normal_holo_light = 2130837522;
        public static final int button_background = 2130837523;
        public static final int focusmode_info_01 = 2130837524;
        public static final int focusmode_info_02 = 2130837525;
        public static final int focusmode_info_03 = 2130837526;
        public static final int focusmode_info_04 = 2130837527;
        public static final int focusmode_info_05 = 2130837528;
        public static final int focusmode_info_06 = 2130837529;
        public static final int focusmode_info_07 = 2130837530;
        public static final int focusmode_info_08 = 2130837531;
        public static final int focusmode_info_09 = 2130837532;
        public static final int focusmode_info_10 = 2130837533;
        public static final int gestureaction_bottom_bg = 2130837534;
        public static final int gesturemode_info_01 = 2130837535;
        public static final int gesturemode_info_02 = 2130837536;
        public static final int gesturemode_info_03 = 2130837537;
        public static final int gesturemode_info_04 = 2130837538;
        public static final int gesturemode_info_05 = 2130837539;
        public static final int gesturemode_info_06 = 2130837540;
        public static final int gesturemode_info_07 = 2130837541;
        public static final int gesturemode_info_08 = 2130837542;
        public static final int gesturemode_info_09 = 2130837543;
        public static final int gesturemode_info_10 = 2130837544;
        public static final int gesturemode_info_11 = 2130837545;
        public static final int gesturemode_info_12 = 2130837546;
        public static final int help_button_background = 2130837547;
        public static final int ic_launcher = 2130837548;
        public static final int ic_touch_99 = 2130837549;
        public static final int motion_setting = 2130837550;
        public static final int phone_receive_info_01 = 2130837551;
        public static final int phone_receive_info_02 = 2130837552;
        public static final int phone_receive_info_03 = 2130837553;
        public static final int phone_receive_info_04 = 2130837554;
        public static final int shooting_info_01 = 2130837555;
        public static final int shooting_info_02 = 2130837556;
        public static final int shooting_info_03 = 2130837557;
        public static final int shooting_info_04 = 2130837558;
        public static final int shooting_info_05 = 2130837559;
        public static final int unset_background = 2130837560;
    }

    public static final class id {
        public static final int back_btn = 2131361792;
        public static final int bottom_msg_scroll = 2131361795;
        public static final int flipper = 2131361794;
        public static final int help_msg = 2131361796;
        public static final int home_btn = 2131361797;
        public static final int img_view = 2131361793;
        public static final int item_icon = 2131361799;
        public static final int item_name = 2131361800;
        public static final int item_package = 2131361801;
        public static final int listview = 2131361798;
        public static final int menu_btn = 2131361802;
        public static final int unset_btn = 2131361803;
    }

    public static final class layout {
        public static final int back_button = 2130903040;
        public static final int capture_button = 2130903041;
        public static final int help_dialog_layout = 2130903042;
        public static final int home_button = 2130903043;
        public static final int list = 2130903044;
        public static final int list_item = 2130903045;
        public static final int list_item1 = 2130903046;
        public static final int menu_button = 2130903047;
        public static final int power_button = 2130903048;
        public static final int skybacktracksettings = 2130903049;
        public static final int unset_button = 2130903050;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int back = 2131165194;
        public static final int back_mode = 2131165197;
        public static final int back_mode_category = 2131165196;
        public static final int back_to_previous = 2131165242;
        public static final int backtouch_app_name = 2131165222;
        public static final int capture = 2131165195;
        public static final int change_mode = 2131165229;
        public static final int change_mode_msg = 2131165239;
        public static final int close = 2131165243;
        public static final int detail_settings = 2131165213;
        public static final int disabled = 2131165188;
        public static final int done = 2131165225;
        public static final int enter_secret_mode = 2131165204;
        public static final int explain = 2131165187;
        public static final int focus_help = 2131165202;
        public static final int focus_mode = 2131165199;
        public static final int focus_mode_summary = 2131165208;
        public static final int focus_mode_title = 2131165207;
        public static final int focus_switch_summary = 2131165221;
        public static final int focus_switch_title = 2131165220;
        public static final int focus_type_summary = 2131165215;
        public static final int focus_type_title = 2131165214;
        public static final int for_more_information = 2131165212;
        public static final int gesture_help = 2131165200;
        public static final int gesture_help_title = 2131165201;
        public static final int gesture_mode = 2131165198;
        public static final int gesture_mode_help = 2131165209;
        public static final int gesture_mode_summary = 2131165206;
        public static final int gesture_mode_title = 2131165205;
        public static final int hard_key_type_summary = 2131165217;
        public static final int hard_key_type_title = 2131165216;
        public static final int help = 2131165190;
        public static final int home = 2131165192;
        public static final int list = 2131165189;
        public static final int menu = 2131165193;
        public static final int mouse_mode_help = 2131165210;
        public static final int move_back_help = 2131165233;
        public static final int next = 2131165223;
        public static final int open_status_bar = 2131165227;
        public static final int open_status_bar_msg = 2131165237;
        public static final int power = 2131165191;
        public static final int prev = 2131165224;
        public static final int receive_call = 2131165226;
        public static final int receive_call_msg = 2131165236;
        public static final int recv_call = 2131165203;
        public static final int take_picture = 2131165228;
        public static final int take_picture_msg = 2131165238;
        public static final int title = 2131165186;
        public static final int title_activity_skybacktracksettings = 2131165185;
        public static final int use_focus_mode = 2131165231;
        public static final int use_focus_mode_msg = 2131165240;
        public static final int use_gesture_mode = 2131165230;
        public static final int use_hard_key_mode = 2131165234;
        public static final int use_mouse_mode = 2131165232;
        public static final int use_mouse_mode_msg = 2131165241;
        public static final int use_vega_mode = 2131165235;
        public static final int using_third_app = 2131165211;
        public static final int vega_type_summary = 2131165219;
        public static final int vega_type_title = 2131165218;
    }

    public static final class style {
        public static final int AppTheme = 2131296256;
    }

    public static final class xml {
        public static final int v_touch_help = 2130968576;
    }
}
