package xh.sdk.demo;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int bind_email_btn = 0x7f0a0396;
        public static int create_btn = 0x7f0a0397;
        public static int event_submit = 0x7f0a0398;
        public static int event_test = 0x7f0a0399;
        public static int event_value = 0x7f0a039a;
        public static int exit_btn = 0x7f0a039b;
        public static int google_pays_core_btn = 0x7f0a039c;
        public static int login_btn = 0x7f0a039d;
        public static int logout_btn = 0x7f0a039e;
        public static int pay_btn = 0x7f0a039f;
        public static int share_et = 0x7f0a03a0;
        public static int share_facebook_btn = 0x7f0a03a1;
        public static int share_twitter_btn = 0x7f0a03a2;
        public static int show_bind_btn = 0x7f0a03a3;
        public static int upgrade_btn = 0x7f0a03a4;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main = 0x7f0d00f4;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0f0001;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f120021;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120216;
        public static int default_web_client_id = 0x7f120217;
        public static int facebook_app_id = 0x7f1200ca;
        public static int facebook_client_token = 0x7f1200cc;
        public static int gcm_defaultSenderId = 0x7f120218;
        public static int google_api_key = 0x7f120219;
        public static int google_app_id = 0x7f12021a;
        public static int google_crash_reporting_api_key = 0x7f12021b;
        public static int google_storage_bucket = 0x7f12021c;
        public static int project_id = 0x7f12021d;
        public static int server_client_id = 0x7f12018b;
    }
}
