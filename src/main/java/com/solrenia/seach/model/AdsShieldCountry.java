/*
 * Mirrors the country JSON: a data array whose entries each carry a shield country and a no-ads
 * country as strings. With no setters, the fields are filled only by parsing the answer.
 */
package com.solrenia.seach.model;

import java.util.List;

/**
 * The server's ad-shield countries (ISO country codes): where ads are shielded, and where the app
 * shows none.
 */
public class AdsShieldCountry {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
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
