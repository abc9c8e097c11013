/*
 * Only sets the default of appSwitch; every other filter field comes from SettingBean.
 */
package com.solrenia.seach.model;

/**
 * Settings of the message, call-log and contact lists. They show their records while appSwitch is
 * off, as it is by default.
 */
public class SmsSettingBean extends SettingBean {

    public SmsSettingBean() {
        appSwitch = false;
    }
}
