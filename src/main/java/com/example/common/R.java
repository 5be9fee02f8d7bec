package com.example.common;

public final class R {
    public static final class drawable {
        public static final int button = 2130837507;
        public static final int close = 2130837508;
        public static final int close1 = 2130837509;
        public static final int close2 = 2130837510;
        public static final int exit = 2130837514;
        public static final int exitimg = 2130837515;
        public static final int exitimgpress = 2130837516;
        public static final int ic_launcher = 2130837521;
        public static final int logo = 2130837524;
        public static final int not_sdcard = 2130837525;
        public static final int over_set = 2130837534;
        public static final int over_set1 = 2130837535;
        public static final int probar = 2130837545;
        public static final int tdr_13 = 2130837572;
        public static final int tdr_14 = 2130837573;
        public static final int title_pic = 2130837575;
    }

    public static final class id {
        public static final int et_activation_pw = 2131230722;
        public static final int iv_close = 2131230720;
        public static final int webview_activate = 2131230721;
    }

    public static final class layout {
        public static final int activate_webview = 2130968576;
        public static final int activation_view = 2130968577;
        public static final int activity_main = 2130968578;
    }

    public static final class string {
        public static final int activate_camera = 2131034213;
        public static final int activate_interface = 2131034214;
        public static final int activate_password_error = 2131034219;
        public static final int activate_success = 2131034215;
        public static final int activate_success_hint = 2131034523;
        public static final int app_name_common = 2131034522;
        public static final int dialog_cancel = 2131034150;
        public static final int dialog_delete = 2131034212;
        public static final int dialog_sure = 2131034149;
        public static final int enter_password = 2131034217;
        public static final int tips = 2131034151;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
    }
}
