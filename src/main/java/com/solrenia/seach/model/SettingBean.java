/*
 * Base of the list filters: plain public fields read through getters, where each subclass's
 * constructor gives appSwitch its default and its meaning.
 */
package com.solrenia.seach.model;

/**
 * What a list shows: with onlyDisplay, only records dated from timeStart to timeEnd (inclusive).
 */
public class SettingBean {

    public boolean appSwitch;
    public boolean onlyDisplay;
    public long timeStart;
    public long timeEnd;

    public boolean isOnlyDisplay() {
        return onlyDisplay;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }
}
