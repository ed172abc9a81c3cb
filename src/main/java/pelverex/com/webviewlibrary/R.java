package pelverex.com.webviewlibrary;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int errorRed = 2131099773;
        public static final int successGreen = 2131100295;
        public static final int white = 2131100309;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_baseline_circle_notifications_24 = 2131230859;
        public static final int rounded_layout = 2131231185;
    }

    public static final class id {
        private id() {
        }

        public static final int cardContainer = 2131361917;
        public static final int lottie = 2131362085;
        public static final int pss = 2131362270;
        public static final int toastText = 2131362397;
        public static final int usr = 2131362421;
    }

    public static final class layout {
        private layout() {
        }

        public static final int httpauthlayout = 2131558455;
        public static final int toast_layout = 2131558586;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131689472;
    }

    public static final class string {
        private string() {
        }

        public static final int internet_error = 2131886185;
    }
}
