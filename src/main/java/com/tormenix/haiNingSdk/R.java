package com.tormenix.haiNingSdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int transparent = 2131100718;

        private color() {
        }
    }

    public static final class dimen {
        public static final int xsb_view_status_bar_height = 2131166581;

        private dimen() {
        }
    }

    public static final class id {
        public static final int video_view = 2131430372;
        public static final int imgClose = 2131428254;
        public static final int tvMsg = 2131430006;
        public static final int xsb_view_startThirdApp = 2131430581;

        private id() {
        }
    }

    public static final class layout {
        public static final int haining_hoo_app_layout_video = 2131624249;
        public static final int hoo_app_activity_empty = 2131624252;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int app_logo_uni_short_cut = 2131755050;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int default_host = 2131952138;
        public static final int net_url_host = 2131952679;
        public static final int net_url_host_app = 2131952680;
        public static final int net_url_host_preapp = 2131952681;
        public static final int net_url_host_test = 2131952682;
        public static final int ScannerActivityPath = 2131951652;
        public static final int app_name = 2131951776;
        public static final int hooappScheme = 2131952446;
        public static final int loginregister_bridge_path = 2131952501;
        public static final int news_type_ALBUM_Path = 2131952805;
        public static final int news_type_NEWS_Path = 2131952810;
        public static final int news_type_NewsDetailVerticalVideoViewPagerActivity_Path = 2131952815;
        public static final int news_type_SUBJECT_Path_new = 2131952817;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Theme_HaiNingSdk = 2132017254;
        public static final int Theme_HaiNingSdk = 2132017805;

        private style() {
        }
    }
}
