// Stand-in for the third-party SDK info provider of the hidden runtime (can't be had): knows no SDK, every value is "".
package adsdk.thirdparty.config.provider;

public final class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public Info getAppInfo(int sdkType) {
        return new Info();
    }

    public static final class Info {
        public String getAppId() {
            return "";
        }

        public String getPackageName() {
            return "";
        }

        public String getVersionName() {
            return "";
        }

        public String getVersionCode() {
            return "";
        }
    }
}
