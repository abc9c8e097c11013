/*
 * Holds the server's exchange-rate list: each item pairs a currency code with its rate, and only
 * getters are exposed, so nothing here changes a value once it is set.
 */
package com.solrenia.seach.model;

import java.util.List;

/**
 * The server's exchange rates: for each currency, its units for one US dollar.
 */
public class CurrencyModelBean {

    private List<CurrencyItem> data;

    public List<CurrencyItem> getData() {
        return data;
    }

    public static class CurrencyItem {
        private double valueNum;
        private String currency;

        public double getValueNum() {
            return valueNum;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
