/*
 * Supplies a fallback rate for each ISO currency code from a fixed table, and finds the device's
 * own currency from its default locale. The two can be chained: a German locale gives "EUR", whose
 * table rate of 0.92 makes 10 US dollars 9.2 euros.
 */
package com.solrenia.seach.util;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The exchange rates the app falls back on when the server's can't be had: units of a currency
 * for one US dollar, approximate and built in. A currency not in the table gets 1.
 */
public class ParseCurrencyUtil {

    private static final Map<String, Double> DEFAULT_RATES = new HashMap<>();

    static {
        DEFAULT_RATES.put("USD", 1.0);
        DEFAULT_RATES.put("EUR", 0.92);
        DEFAULT_RATES.put("GBP", 0.79);
        DEFAULT_RATES.put("JPY", 150.0);
        DEFAULT_RATES.put("CNY", 7.2);
        DEFAULT_RATES.put("INR", 83.0);
        DEFAULT_RATES.put("KRW", 1350.0);
        DEFAULT_RATES.put("BRL", 5.0);
        DEFAULT_RATES.put("MXN", 17.0);
        DEFAULT_RATES.put("RUB", 90.0);
        DEFAULT_RATES.put("IDR", 15700.0);
        DEFAULT_RATES.put("TRY", 32.0);
        DEFAULT_RATES.put("CAD", 1.36);
        DEFAULT_RATES.put("AUD", 1.52);
    }

    public static double getDefaultRate(String currencyCode) {
        Double rate = DEFAULT_RATES.get(currencyCode);
        return rate == null ? 1.0 : rate;
    }

    /** The currency of the device's country; USD when the locale names no country with one. */
    public static String getLocalCurrencyCode() {
        try {
            // Currency.getInstance throws IllegalArgumentException for a locale without a
            // supported country, such as plain English, and can return null for a country with no
            // currency; both cases fall back to "USD".
            Currency currency = Currency.getInstance(Locale.getDefault());
            return currency == null ? "USD" : currency.getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "USD";
        }
    }
}
