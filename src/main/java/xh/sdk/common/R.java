package xh.sdk.common;

public final class R {
    private R() {
    }

    public static final class array {
        public static int adsconfig = 0x7f030001;

        private array() {
        }
    }
}
