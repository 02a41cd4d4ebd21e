package com.google.android.gms.ads.impl;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int admob_close_button_black_circle_white_cross = 2131230840;
        public static final int admob_close_button_white_circle_black_cross = 2131230841;
        public static final int admob_close_button_white_cross = 2131230842;
        public static final int offline_dialog_background = 2131230985;
        public static final int offline_dialog_default_icon_42dp = 2131230986;

        private drawable() {
        }
    }

    public static final class id {
        public static final int offline_dialog_advertiser_name = 2131362208;
        public static final int offline_dialog_image = 2131362209;
        public static final int offline_dialog_text = 2131362210;

        private id() {
        }
    }

    public static final class layout {
        public static final int offline_ads_dialog = 2131558508;

        private layout() {
        }
    }

    public static final class string {
        public static final int native_body = 2131886260;
        public static final int native_headline = 2131886261;
        public static final int native_media_view = 2131886262;
        public static final int notifications_permission_confirm = 2131886263;
        public static final int notifications_permission_decline = 2131886264;
        public static final int notifications_permission_title = 2131886265;
        public static final int offline_dialog_image_description = 2131886266;
        public static final int offline_dialog_text = 2131886267;
        public static final int offline_notification_title = 2131886268;
        public static final int offline_notification_title_with_advertiser = 2131886269;
        public static final int offline_opt_in_confirm = 2131886270;
        public static final int offline_opt_in_decline = 2131886271;
        public static final int offline_opt_in_message = 2131886272;
        public static final int offline_opt_in_title = 2131886273;
        public static final int s1 = 2131886282;
        public static final int s2 = 2131886283;
        public static final int s3 = 2131886284;
        public static final int s4 = 2131886285;
        public static final int s5 = 2131886286;
        public static final int s6 = 2131886287;
        public static final int s7 = 2131886288;
        public static final int watermark_label_prefix = 2131886296;

        private string() {
        }
    }
}
