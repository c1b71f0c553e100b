package com.bririnix.gamesdk.gamesdk_component;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int com_bririnix_gamesdk_component_anim_loading_progress = 2130771993;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int com_bririnix_gamesdk_component_ic_progress = 2131099751;
        public static final int com_bririnix_gamesdk_ic_logo = 2131099758;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Agree = 2131165185;
        public static final int Not_Agree = 2131165190;
        public static final int Tips_Content = 2131165196;
        public static final int Tips_Layout = 2131165197;
        public static final int Tips_title = 2131165198;
        public static final int back = 2131165275;
        public static final int base_layout = 2131165277;
        public static final int base_progress = 2131165278;
        public static final int base_web_root_layout = 2131165279;
        public static final int closeButton = 2131165316;
        public static final int com_bririnix_gamesdk_game_activity_fragment_container = 2131165319;
        public static final int com_bririnix_gamesdk_project_mingchao_fragment_game_agreement_tip_wv_container = 2131165323;
        public static final int line_view = 2131165435;
        public static final int out = 2131165510;
        public static final int protocolLayout = 2131165540;
        public static final int protocolTitle = 2131165541;
        public static final int splashView = 2131165581;
        public static final int test_webView = 2131165611;
        public static final int tipsContent = 2131165617;
        public static final int tipsLayout = 2131165618;
        public static final int tipsTitle = 2131165619;

        private id() {
        }
    }

    public static final class layout {
        public static final int com_bririnix_gamesdk_component_fragment_loading = 2131361820;
        public static final int com_bririnix_gamesdk_component_game_fragment_container_layout = 2131361821;
        public static final int com_bririnix_gamesdk_project_mingchao_fragment_game_agreement_tip = 2131361824;
        public static final int com_bririnix_gamesdk_project_mingchao_splash = 2131361825;
        public static final int mio_base_webview = 2131361830;

        private layout() {
        }
    }

    public static final class style {
        public static final int com_bririnix_gamesdk_theme_Logo = 2131493223;
        public static final int com_bririnix_gamesdk_theme_activity_translucent_fullscreen = 2131493224;
        public static final int com_bririnix_gamesdk_theme_dialog_fragment = 2131493225;
        public static final int com_bririnix_gamesdk_theme_edt = 2131493226;
        public static final int com_bririnix_gamesdk_theme_view_line = 2131493227;

        private style() {
        }
    }
}
