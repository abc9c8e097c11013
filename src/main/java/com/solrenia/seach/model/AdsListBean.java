/*
 * Mirrors the ads list JSON: a data array of entries, each with a store URL, an icon URL and an
 * app name. The fields have no setters and are filled when the JSON is parsed into this type.
 */
package com.solrenia.seach.model;

import java.util.List;

/**
 * The server's ads list: the app's store link, icon and name, first entry first.
 */
public class AdsListBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String googleUrl;
        private String iconUrl;
        private String apkName;

        public String getGoogleUrl() {
            return googleUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getApkName() {
            return apkName;
        }
    }
}
