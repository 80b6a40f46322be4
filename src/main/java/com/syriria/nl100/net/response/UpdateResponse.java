package com.syriria.nl100.net.response;

/**
 * Answer of the update check: the latest app version, its path and its notes.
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

            public String getVersions() {
                return versions;
            }

            public String getPath() {
                return path;
            }

            public String getUpgradeDesc() {
                return upgradeDesc;
            }

            public String getUpgradeDescEn() {
                return upgradeDescEn;
            }
        }
    }
}
