/*
 * Gson binding of the remote ad config. Each SerializedName maps a JSON key to a field, and each
 * placement key yields a list of ad units read through plain getters. A key missing from the JSON
 * leaves its field at the Java default: 0 for cacheTimeout and null for a list, so every list must
 * be null-checked before it is iterated. Instances come from Gson, as AdmobSPUtils.getRemoteAdInfo
 * builds them, and have no setters.
 */
package com.tellalor.ad;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The remote "ad_config" JSON: the cache timeout in ms and, per placement, the ad units to load,
 * e.g. {"cache_timeout":3600000,"insert_back":[{"ad_id":"…","level":1,"type":"insert"}]}.
 */
public class RemoteAdInfo {

    @SerializedName("cache_timeout")
    private long cacheTimeout;
    @SerializedName("insert_back")
    private List<BaseAdBean> insertBack;
    @SerializedName("insert_rep")
    private List<BaseAdBean> insertRep;
    @SerializedName("insert_view")
    private List<BaseAdBean> insertView;
    @SerializedName("insert_other")
    private List<BaseAdBean> insertOther;
    @SerializedName("open_splash")
    private List<BaseAdBean> openSplash;
    @SerializedName("native_rep")
    private List<BaseAdBean> nativeRep;
    @SerializedName("native_other")
    private List<BaseAdBean> nativeOther;
    @SerializedName("rewarded_rep")
    private List<BaseAdBean> rewardedRep;
    @SerializedName("rewarded_other")
    private List<BaseAdBean> rewardedOther;

    /**
     * 0 when the JSON omits cache_timeout.
     */
    public long getCacheTimeout() {
        return cacheTimeout;
    }

    public List<BaseAdBean> getInsertBack() {
        return insertBack;
    }

    public List<BaseAdBean> getInsertRep() {
        return insertRep;
    }

    public List<BaseAdBean> getInsertView() {
        return insertView;
    }

    public List<BaseAdBean> getInsertOther() {
        return insertOther;
    }

    public List<BaseAdBean> getOpenSplash() {
        return openSplash;
    }

    public List<BaseAdBean> getNativeRep() {
        return nativeRep;
    }

    public List<BaseAdBean> getNativeOther() {
        return nativeOther;
    }

    public List<BaseAdBean> getRewardedRep() {
        return rewardedRep;
    }

    public List<BaseAdBean> getRewardedOther() {
        return rewardedOther;
    }

    /**
     * One ad unit: its id, its level within the placement, and its format, one of "insert",
     * "open", "reward" or "native".
     */
    public static class BaseAdBean {
        /**
         * Null when the key is missing, unlike type.
         */
        @SerializedName("ad_id")
        private String adId;
        /**
         * 0 when the key is missing, as for any int field.
         */
        @SerializedName("level")
        private int level;
        /**
         * The initializer runs in the implicit no-argument constructor Gson uses, so an object
         * without a "type" key yields "" rather than null.
         */
        @SerializedName("type")
        private String type = "";

        public String getAdId() {
            return adId;
        }

        public int getLevel() {
            return level;
        }

        public String getType() {
            return type;
        }
    }
}
