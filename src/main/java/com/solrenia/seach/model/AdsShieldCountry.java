package com.solrenia.seach.model;

/**
 * The remote list of countries where ads are shielded or not shown.
 */
public class AdsShieldCountry {

    public static class Data {
        /** ISO country codes, or null. */
        private String shieldCountry;
        private String noAdsCountry;

        public String getShieldCountry() {
            return shieldCountry;
        }

        public String getNoAdsCountry() {
            return noAdsCountry;
        }
    }
}
