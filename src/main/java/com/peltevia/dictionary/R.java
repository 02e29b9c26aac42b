package com.peltevia.dictionary;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int pop_fade_in = 2130771982;
        public static int pop_fade_out = 2130771983;
        public static int tib_rotate = 2130771986;
        public static int tib_rotate2 = 2130771987;
        public static int tib_rotate2_back = 2130771988;
        public static int tib_rotate_back = 2130771989;
        public static int tib_scan_anim = 2130771990;
    }

    public static final class color {
        private color() {}

        public static int bg_bottom_pic = 2130968606;
        public static int bg_yellow1 = 2130968607;
        public static int bg_yellow_down_btn = 2130968608;
        public static int bg_yellow_olay = 2130968609;
        public static int bg_yellow_titlebar = 2130968610;
        public static int colorAccent = 2130968622;
        public static int colorBlack = 2130968623;
        public static int colorBlue = 2130968624;
        public static int colorBrown = 2130968625;
        public static int colorDarkGray = 2130968626;
        public static int colorGray = 2130968627;
        public static int colorPrimary = 2130968628;
        public static int colorPrimaryDark = 2130968629;
        public static int colorRed = 2130968630;
        public static int colorTransparent = 2130968631;
        public static int colorWhite = 2130968632;
        public static int home_bg_color = 2130968646;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 2131034186;
        public static int activity_vertical_margin = 2131034187;
        public static int home_item_height = 2131034207;
    }

    public static final class drawable {
        private drawable() {}

        public static int back_normal = 2131099731;
        public static int back_pressed = 2131099732;
        public static int big_pic_bg = 2131099733;
        public static int download_bg = 2131099736;
        public static int pic_olay_choosed_bg = 2131099753;
        public static int pic_olay_normal_bg = 2131099754;
        public static int progressbar_mini = 2131099755;
        public static int setting_item_click_bg = 2131099758;
        public static int setting_normal = 2131099759;
        public static int setting_pressed = 2131099760;
        public static int test_bg = 2131099763;
        public static int tib_button_bg_brown = 2131099764;
        public static int tib_button_bg_white = 2131099765;
        public static int top_back_btn_bg = 2131099768;
        public static int top_setting_btn_bg = 2131099769;
    }

    public static final class id {
        private id() {}

        public static int aa_address = 2131165190;
        public static int aaw_wv = 2131165191;
        public static int adps_big_pic = 2131165213;
        public static int adps_bottom_list = 2131165214;
        public static int adps_cn_text = 2131165215;
        public static int adps_cn_voice_btn = 2131165216;
        public static int adps_cn_voice_text = 2131165217;
        public static int adps_en_voice_btn = 2131165218;
        public static int adps_eng_text = 2131165219;
        public static int adps_showpic_layout = 2131165220;
        public static int adps_tib_text = 2131165221;
        public static int adps_tip_voice_btn = 2131165222;
        public static int am_swiperefresh = 2131165225;
        public static int as_about_us = 2131165226;
        public static int as_all_data_size = 2131165227;
        public static int as_cancel = 2131165228;
        public static int as_clean_all_data = 2131165229;
        public static int as_clean_home_data = 2131165230;
        public static int as_cn_ca = 2131165231;
        public static int as_en_ca = 2131165232;
        public static int as_handle_tib_tv1 = 2131165233;
        public static int as_handle_tib_tv2 = 2131165234;
        public static int as_handle_tib_tv3 = 2131165235;
        public static int as_handle_tib_tv4 = 2131165236;
        public static int as_handle_tib_tv5 = 2131165237;
        public static int as_home_size = 2131165238;
        public static int as_l1 = 2131165239;
        public static int as_l2 = 2131165240;
        public static int as_l3 = 2131165241;
        public static int as_lv = 2131165242;
        public static int as_sv = 2131165243;
        public static int as_switch_title = 2131165244;
        public static int as_tib_ca = 2131165245;
        public static int as_tib_switch_tv = 2131165246;
        public static int as_type_download = 2131165247;
        public static int as_update_word_ca = 2131165248;
        public static int atd_lv = 2131165250;
        public static int base_backbtn = 2131165251;
        public static int base_main_title = 2131165252;
        public static int base_searchbtn = 2131165253;
        public static int container = 2131165264;
        public static int delete = 2131165272;
        public static int ibt_iv = 2131165284;
        public static int idlt_child_progressBar1 = 2131165287;
        public static int idlt_down_btn = 2131165288;
        public static int idlt_file_count_tv = 2131165289;
        public static int idlt_title_tv = 2131165290;
        public static int ih_iv1 = 2131165292;
        public static int ih_iv2 = 2131165293;
        public static int isl_cn_tv = 2131165296;
        public static int isl_en_tv = 2131165297;
        public static int isl_tib_tv = 2131165298;
        public static int swipe = 2131165366;
        public static int tib_voice_tv1 = 2131165372;
        public static int tib_voice_tv2 = 2131165373;
        public static int tib_voice_tv3 = 2131165374;
    }

    public static final class layout {
        private layout() {}

        public static int activity_aboutus = 2131296283;
        public static int activity_aboutus_web = 2131296284;
        public static int activity_base = 2131296285;
        public static int activity_detailpicshow = 2131296286;
        public static int activity_main = 2131296287;
        public static int activity_search = 2131296288;
        public static int activity_setting = 2131296289;
        public static int activity_splash = 2131296290;
        public static int activity_typedown = 2131296291;
        public static int item_bottom_type = 2131296294;
        public static int item_downloadtype = 2131296295;
        public static int item_homepage = 2131296296;
        public static int item_search_list = 2131296297;
        public static int pop_tib_layout = 2131296314;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int app_icon = 2131361792;
        public static int complete_ = 2131361793;
        public static int da_logo = 2131361794;
        public static int download_ = 2131361795;
        public static int home_border_left1 = 2131361796;
        public static int home_border_left2 = 2131361797;
        public static int home_border_right1 = 2131361798;
        public static int home_border_right2 = 2131361799;
        public static int ic_launcher = 2131361800;
        public static int language_choosed = 2131361801;
        public static int logo_about_us = 2131361802;
        public static int pause_ = 2131361803;
        public static int read0 = 2131361804;
        public static int read1 = 2131361805;
        public static int read2 = 2131361806;
        public static int search_normal_bg = 2131361807;
        public static int splash = 2131361808;
        public static int tib_voice_btn_normal = 2131361809;
        public static int tib_voice_btn_turned = 2131361810;
    }

    public static final class raw {
        private raw() {}

        public static int ca = 2131427328;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131492896;
        public static int cancel_btn = 2131492897;
        public static int dpsa_tib_tag1 = 2131492910;
        public static int dpsa_tib_tag2 = 2131492911;
        public static int dpsa_tib_tag3 = 2131492912;
        public static int ma_title = 2131492913;
        public static int ok_btn = 2131492914;
        public static int persion_p_content = 2131492915;
        public static int persion_p_ok = 2131492916;
        public static int persion_p_title = 2131492917;
        public static int pp_cancel = 2131492918;
        public static int pp_content = 2131492919;
        public static int pp_ok = 2131492920;
        public static int pp_title = 2131492921;
        public static int sa_about_us = 2131492922;
        public static int sa_clear_home = 2131492923;
        public static int sa_cn = 2131492924;
        public static int sa_delete_all_data_dialog_content = 2131492925;
        public static int sa_delete_btn = 2131492926;
        public static int sa_delete_data = 2131492927;
        public static int sa_delete_home_dialog_content = 2131492928;
        public static int sa_en = 2131492929;
        public static int sa_right_flag = 2131492930;
        public static int sa_search_cancel = 2131492931;
        public static int sa_search_hint = 2131492932;
        public static int sa_switch_dialog_cancel_cn = 2131492933;
        public static int sa_switch_dialog_cancel_en = 2131492934;
        public static int sa_switch_dialog_cancel_tib = 2131492935;
        public static int sa_switch_dialog_confirm_cn = 2131492936;
        public static int sa_switch_dialog_confirm_en = 2131492937;
        public static int sa_switch_dialog_confirm_tib = 2131492938;
        public static int sa_switch_dialog_content_cn = 2131492939;
        public static int sa_switch_dialog_content_en = 2131492940;
        public static int sa_switch_dialog_content_tib = 2131492941;
        public static int sa_switch_dialog_title_cn = 2131492942;
        public static int sa_switch_dialog_title_en = 2131492943;
        public static int sa_switch_dialog_title_tib = 2131492944;
        public static int sa_switch_title = 2131492945;
        public static int sa_tib = 2131492946;
        public static int sa_title = 2131492947;
        public static int sa_type_download = 2131492948;
        public static int sa_update_word = 2131492949;
        public static int tda_count_dialog_content = 2131492952;
        public static int tda_count_dialog_title = 2131492953;
    }

    public static final class style {
        private style() {}

        public static int AnimationPreview = 2131558405;
        public static int AppSplash = 2131558406;
        public static int AppTheme = 2131558407;
        public static int ProgressBar_Mini = 2131558580;
    }
}
