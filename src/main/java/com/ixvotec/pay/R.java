package com.ixvotec.pay;

public final class R {
    public static final class anim {
        public static final int advertisement = 2130968576;
        public static final int loading_animation = 2130968578;
        public static final int unipay_anim_in_from_left = 2130968583;
        public static final int unipay_anim_in_from_right = 2130968584;
        public static final int unipay_anim_out_to_left = 2130968585;
        public static final int unipay_anim_out_to_right = 2130968586;
    }

    public static final class attr {
        public static final int adSize = 2130771969;
        public static final int adSizes = 2130771970;
        public static final int adUnitId = 2130771971;
        public static final int circleCrop = 2130771982;
        public static final int imageAspectRatio = 2130771981;
        public static final int imageAspectRatioAdjust = 2130771980;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131296259;
        public static final int common_signin_btn_dark_text_default = 2131296260;
        public static final int common_signin_btn_dark_text_disabled = 2131296261;
        public static final int common_signin_btn_dark_text_focused = 2131296262;
        public static final int common_signin_btn_dark_text_pressed = 2131296263;
        public static final int common_signin_btn_default_background = 2131296264;
        public static final int common_signin_btn_light_text_default = 2131296265;
        public static final int common_signin_btn_light_text_disabled = 2131296266;
        public static final int common_signin_btn_light_text_focused = 2131296267;
        public static final int common_signin_btn_light_text_pressed = 2131296268;
        public static final int common_signin_btn_text_dark = 2131296287;
        public static final int common_signin_btn_text_light = 2131296288;
        public static final int gc_black = 2131296273;
        public static final int gc_gray = 2131296274;
        public static final int gc_green = 2131296275;
        public static final int gc_light_green = 2131296276;
        public static final int gc_white = 2131296277;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165186;
        public static final int activity_vertical_margin = 2131165187;
    }

    public static final class drawable {
        public static final int ad_close = 2130837504;
        public static final int ad_cm_log = 2130837505;
        public static final int ad_corners_button = 2130837506;
        public static final int ad_icon = 2130837507;
        public static final int browser_background = 2130837515;
        public static final int browser_close = 2130837516;
        public static final int browser_left_arrow = 2130837517;
        public static final int browser_refresh = 2130837518;
        public static final int browser_right_arrow = 2130837519;
        public static final int browser_unleft_arrow = 2130837520;
        public static final int browser_unright_arrow = 2130837521;
        public static final int btnstyle = 2130837536;
        public static final int cm_vast = 2130837541;
        public static final int cm_vast_close = 2130837542;
        public static final int cm_vast_ico_gp = 2130837543;
        public static final int cm_vast_ico_install = 2130837544;
        public static final int cm_vast_ico_renew = 2130837545;
        public static final int cm_vast_ico_users = 2130837546;
        public static final int cm_vast_img_ads = 2130837547;
        public static final int cm_vast_pic_star = 2130837548;
        public static final int cm_vast_video_download = 2130837549;
        public static final int cmad_bg_tip_text = 2130837550;
        public static final int cmad_bg_vast_download = 2130837551;
        public static final int cmasdk_market_top_gp = 2130837552;
        public static final int common_full_open_on_phone = 2130837553;
        public static final int common_ic_googleplayservices = 2130837554;
        public static final int common_signin_btn_icon_dark = 2130837555;
        public static final int common_signin_btn_icon_disabled_dark = 2130837556;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837557;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837558;
        public static final int common_signin_btn_icon_disabled_light = 2130837559;
        public static final int common_signin_btn_icon_focus_dark = 2130837560;
        public static final int common_signin_btn_icon_focus_light = 2130837561;
        public static final int common_signin_btn_icon_light = 2130837562;
        public static final int common_signin_btn_icon_normal_dark = 2130837563;
        public static final int common_signin_btn_icon_normal_light = 2130837564;
        public static final int common_signin_btn_icon_pressed_dark = 2130837565;
        public static final int common_signin_btn_icon_pressed_light = 2130837566;
        public static final int common_signin_btn_text_dark = 2130837567;
        public static final int common_signin_btn_text_disabled_dark = 2130837568;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837569;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837570;
        public static final int common_signin_btn_text_disabled_light = 2130837571;
        public static final int common_signin_btn_text_focus_dark = 2130837572;
        public static final int common_signin_btn_text_focus_light = 2130837573;
        public static final int common_signin_btn_text_light = 2130837574;
        public static final int common_signin_btn_text_normal_dark = 2130837575;
        public static final int common_signin_btn_text_normal_light = 2130837576;
        public static final int common_signin_btn_text_pressed_dark = 2130837577;
        public static final int common_signin_btn_text_pressed_light = 2130837578;
        public static final int gc_alipay_icon = 2130837590;
        public static final int gc_and_icon = 2130837591;
        public static final int gc_anim_title = 2130837592;
        public static final int gc_animation_and = 2130837593;
        public static final int gc_animation_cmcc = 2130837594;
        public static final int gc_animation_game = 2130837595;
        public static final int gc_arrow_big = 2130837596;
        public static final int gc_arrow_little = 2130837597;
        public static final int gc_arrow_text = 2130837598;
        public static final int gc_bank_icon = 2130837599;
        public static final int gc_center_about = 2130837600;
        public static final int gc_center_edit = 2130837601;
        public static final int gc_center_gameshare = 2130837602;
        public static final int gc_center_help = 2130837603;
        public static final int gc_center_look = 2130837604;
        public static final int gc_center_online_service = 2130837605;
        public static final int gc_center_recharge = 2130837606;
        public static final int gc_center_safely = 2130837607;
        public static final int gc_center_save = 2130837608;
        public static final int gc_center_transaction_details = 2130837609;
        public static final int gc_common_problem_search = 2130837610;
        public static final int gc_compact_close = 2130837611;
        public static final int gc_compact_logo = 2130837612;
        public static final int gc_contract_press = 2130837613;
        public static final int gc_default_icon = 2130837614;
        public static final int gc_drag_hide = 2130837615;
        public static final int gc_edit_del = 2130837616;
        public static final int gc_exit_share = 2130837617;
        public static final int gc_game_service_tel = 2130837618;
        public static final int gc_gamehall = 2130837619;
        public static final int gc_icon = 2130837620;
        public static final int gc_icon_extend = 2130837621;
        public static final int gc_icon_rightextend = 2130837622;
        public static final int gc_icon_shrink = 2130837623;
        public static final int gc_logo_cmcc = 2130837624;
        public static final int gc_member_green = 2130837625;
        public static final int gc_member_yellow = 2130837626;
        public static final int gc_migupay_icon = 2130837627;
        public static final int gc_mo9_icon = 2130837628;
        public static final int gc_more_game = 2130837629;
        public static final int gc_notification_icon = 2130837630;
        public static final int gc_online_service_logo = 2130837631;
        public static final int gc_padview_cmss_migu_logo = 2130837632;
        public static final int gc_padview_one_icon = 2130837633;
        public static final int gc_padview_pad_ic = 2130837634;
        public static final int gc_padview_two_icon = 2130837635;
        public static final int gc_pay_checked = 2130837636;
        public static final int gc_pay_unchecked = 2130837637;
        public static final int gc_payment_icon = 2130837638;
        public static final int gc_phonenumber_icon = 2130837639;
        public static final int gc_piccode = 2130837640;
        public static final int gc_piccode_refresh = 2130837641;
        public static final int gc_recharge_sale = 2130837642;
        public static final int gc_recommend_flow_one = 2130837643;
        public static final int gc_recommend_flow_third = 2130837644;
        public static final int gc_recommend_flow_two = 2130837645;
        public static final int gc_recommend_hall = 2130837646;
        public static final int gc_share_qq = 2130837647;
        public static final int gc_share_sina = 2130837648;
        public static final int gc_share_sms = 2130837649;
        public static final int gc_share_weixin_timeline = 2130837650;
        public static final int gc_share_weixinfriend = 2130837651;
        public static final int gc_sound_off = 2130837652;
        public static final int gc_sound_on = 2130837653;
        public static final int gc_start_cmcc = 2130837654;
        public static final int gc_start_game = 2130837655;
        public static final int gc_start_login = 2130837656;
        public static final int gc_start_logo = 2130837657;
        public static final int gc_startview_bg_land = 2130837658;
        public static final int gc_startview_bg_port = 2130837659;
        public static final int gc_step_focused = 2130837660;
        public static final int gc_step_unfocus = 2130837661;
        public static final int gc_title_arrow = 2130837662;
        public static final int gc_title_exit = 2130837663;
        public static final int gc_title_logo = 2130837664;
        public static final int gc_toast_tip_horizontal = 2130837665;
        public static final int gc_toast_tip_vertical = 2130837666;
        public static final int gc_user_center = 2130837667;
        public static final int gc_weixin_icon = 2130837668;
        public static final int gc_window = 2130837669;
        public static final int ic_plusone_medium_off_client = 2130837671;
        public static final int ic_plusone_small_off_client = 2130837672;
        public static final int ic_plusone_standard_off_client = 2130837673;
        public static final int ic_plusone_tall_off_client = 2130837674;
        public static final int icon = 2130837675;
        public static final int img_interstitial_ads_cm_icon = 2130837682;
        public static final int img_interstitial_ads_icon = 2130837683;
        public static final int img_interstitial_adsby_bg = 2130837684;
        public static final int img_interstitial_close_icon = 2130837685;
        public static final int interstital_ad_body_bg = 2130837686;
        public static final int opening_sound = 2130837706;
        public static final int progressbar = 2130837708;
        public static final int sin_share_thumb = 2130837727;
        public static final int vast_close = 2130837733;
        public static final int vast_fullview_close = 2130837734;
        public static final int vast_install = 2130837735;
        public static final int vast_play = 2130837736;
        public static final int vast_progress_style = 2130837737;
        public static final int vast_shrink = 2130837738;
        public static final int vast_stranch = 2130837739;
        public static final int vast_volume_off = 2130837740;
        public static final int vast_volume_on = 2130837741;
        public static final int vast_watchagain = 2130837742;
    }

    public static final class menu {
        public static final int menu_main = 2131492864;
    }

    public static final class id {
        public static final int action_settings = 2131558551;
        public static final int ad_bar = 2131558537;
        public static final int ad_close = 2131558536;
        public static final int ad_cm_log = 2131558542;
        public static final int ad_corner = 2131558535;
        public static final int ad_img = 2131558534;
        public static final int ad_layout = 2131558533;
        public static final int adjust_height = 2131558403;
        public static final int adjust_width = 2131558404;
        public static final int big_btn_install = 2131558539;
        public static final int big_iv_icon = 2131558538;
        public static final int big_main_title = 2131558540;
        public static final int big_sub_title = 2131558541;
        public static final int browser_back = 2131558410;
        public static final int browser_close = 2131558413;
        public static final int browser_forward = 2131558411;
        public static final int browser_refresh = 2131558412;
        public static final int btn_calltoaction = 2131558447;
        public static final int close_video = 2131558431;
        public static final int cover_top = 2131558464;
        public static final int full_screen_video = 2131558428;
        public static final int iv_close = 2131558440;
        public static final int iv_cover_image = 2131558450;
        public static final int iv_coverimage = 2131558445;
        public static final int iv_download = 2131558453;
        public static final int iv_icon = 2131558443;
        public static final int iv_replay = 2131558448;
        public static final int jump_to_main = 2131558457;
        public static final int ll_ad_body = 2131558439;
        public static final int ll_ad_detail = 2131558441;
        public static final int main_rl = 2131558408;
        public static final int none = 2131558405;
        public static final int notification_content = 2131558527;
        public static final int notification_img = 2131558526;
        public static final int number = 2131558455;
        public static final int panel_ll = 2131558409;
        public static final int rl_contentview = 2131558458;
        public static final int rl_time_layout = 2131558454;
        public static final int root_view = 2131558438;
        public static final int tv_action = 2131558452;
        public static final int tv_ad_detail = 2131558442;
        public static final int tv_cancel = 2131558501;
        public static final int tv_des = 2131558446;
        public static final int tv_download = 2131558434;
        public static final int tv_download_num = 2131558449;
        public static final int tv_play_tip = 2131558436;
        public static final int tv_title = 2131558444;
        public static final int vast_ad = 2131558460;
        public static final int vast_detail = 2131558467;
        public static final int vast_full_img_stranch = 2131558430;
        public static final int vast_full_img_volume = 2131558432;
        public static final int vast_img_stranch = 2131558461;
        public static final int vast_img_volume = 2131558462;
        public static final int vast_install = 2131558466;
        public static final int vast_progress = 2131558463;
        public static final int vast_rl = 2131558459;
        public static final int vast_small_ad = 2131558468;
        public static final int vast_small_view_close = 2131558469;
        public static final int vast_video_play = 2131558435;
        public static final int vast_watch_again = 2131558465;
        public static final int vertical_line = 2131558456;
        public static final int video_full_screen = 2131558429;
        public static final int video_full_screen_progress = 2131558437;
        public static final int view_download = 2131558433;
        public static final int wait_progressbar = 2131558416;
        public static final int webview = 2131558415;
        public static final int webview_rl = 2131558414;
        public static final int white_view = 2131558451;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361792;
    }

    public static final class layout {
        public static final int activity_main = 2130903041;
        public static final int activity_picks_browser = 2130903042;
        public static final int activity_picks_loading = 2130903043;
        public static final int cm_activity_full_screen_video = 2130903046;
        public static final int cm_activity_picks_interstitial = 2130903047;
        public static final int cm_activity_vast_detail_view = 2130903048;
        public static final int cm_splash_time = 2130903049;
        public static final int cm_vast_ad_layout = 2130903050;
        public static final int cm_vast_small_view = 2130903051;
        public static final int gps_dialog = 2130903061;
        public static final int notification_message_pic = 2130903073;
        public static final int popup_ad_window = 2130903076;
    }

    public static final class raw {
        public static final int opening_sound = 2131034112;
    }

    public static final class string {
        public static final int accept = 2131099731;
        public static final int app_name = 2131099662;
        public static final int auth_fail = 2131099737;
        public static final int auth_google_play_services_client_facebook_display_name = 2131099739;
        public static final int auth_google_play_services_client_google_display_name = 2131099740;
        public static final int btnText = 2131099663;
        public static final int cancel = 2131099664;
        public static final int cancel_auth = 2131099744;
        public static final int checked_not_login = 2131099749;
        public static final int common_android_wear_notification_needs_update_text = 2131099669;
        public static final int common_android_wear_update_text = 2131099670;
        public static final int common_android_wear_update_title = 2131099671;
        public static final int common_google_play_services_api_unavailable_text = 2131099672;
        public static final int common_google_play_services_enable_button = 2131099673;
        public static final int common_google_play_services_enable_text = 2131099674;
        public static final int common_google_play_services_enable_title = 2131099675;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131099676;
        public static final int common_google_play_services_install_button = 2131099677;
        public static final int common_google_play_services_install_text_phone = 2131099678;
        public static final int common_google_play_services_install_text_tablet = 2131099679;
        public static final int common_google_play_services_install_title = 2131099680;
        public static final int common_google_play_services_invalid_account_text = 2131099681;
        public static final int common_google_play_services_invalid_account_title = 2131099682;
        public static final int common_google_play_services_needs_enabling_title = 2131099683;
        public static final int common_google_play_services_network_error_text = 2131099684;
        public static final int common_google_play_services_network_error_title = 2131099685;
        public static final int common_google_play_services_notification_needs_update_title = 2131099686;
        public static final int common_google_play_services_notification_ticker = 2131099687;
        public static final int common_google_play_services_sign_in_failed_text = 2131099688;
        public static final int common_google_play_services_sign_in_failed_title = 2131099689;
        public static final int common_google_play_services_unknown_issue = 2131099690;
        public static final int common_google_play_services_unsupported_text = 2131099691;
        public static final int common_google_play_services_unsupported_title = 2131099692;
        public static final int common_google_play_services_update_button = 2131099693;
        public static final int common_google_play_services_update_text = 2131099694;
        public static final int common_google_play_services_update_title = 2131099695;
        public static final int common_google_play_services_updating_text = 2131099696;
        public static final int common_google_play_services_updating_title = 2131099697;
        public static final int common_open_on_phone = 2131099698;
        public static final int common_signin_button_text = 2131099699;
        public static final int common_signin_button_text_long = 2131099700;
        public static final int create_calendar_message = 2131099756;
        public static final int create_calendar_title = 2131099757;
        public static final int data_error = 2131099760;
        public static final int decline = 2131099761;
        public static final int denied_permission = 2131099762;
        public static final int download = 2131099708;
        public static final int downloading = 2131099709;
        public static final int g_class_name = 2131099776;
        public static final int gps_prompt_context = 2131099718;
        public static final int gps_prompt_title = 2131099719;
        public static final int network_error = 2131099797;
        public static final int parse_json_error = 2131099802;
        public static final int please_login = 2131099804;
        public static final int store_picture_message = 2131099829;
        public static final int store_picture_title = 2131099830;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131427338;
        public static final int cm_interstital = 2131427339;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = { R.attr.adSize, R.attr.adSizes, R.attr.adUnitId };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
}
