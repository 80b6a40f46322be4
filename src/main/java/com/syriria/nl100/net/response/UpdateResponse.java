package com.syriria.nl100.net.response;

/**
 * 版本更新检查结果
 */
public class UpdateResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AppBean app;

        public AppBean getApp() {
            return app;
        }

        public static class AppBean {
            private String versions;
            private String path;
            private String upgradeDesc;
            private String upgradeDescEn;

            public String getVersions() { return versions; }
            public String getPath() { return path; }
            public String getUpgradeDesc() { return upgradeDesc; }
            public String getUpgradeDescEn() { return upgradeDescEn; }
        }
    }
}
