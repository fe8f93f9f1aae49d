// Stand-in for the maker's donate library's settings (not served).
package com.brabevel.donate;

public class Config {
    int wechatQrRes;
    String zanApp;

    public static class Builder {
        private final Config config = new Config();

        public Builder(int wechatQrRes) {
            config.wechatQrRes = wechatQrRes;
        }

        public Builder setZanApp(String zanApp) {
            config.zanApp = zanApp;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
