/*
 * Holds one call as plain fields set once by the constructor. The two getNumber forms give the raw
 * number, or a masked one for display that ToolUtil.maskString builds unless bought is true.
 */
package com.solrenia.seach.model;

import com.solrenia.seach.util.ToolUtil;

/**
 * One call of the call log.
 */
public class CalllogsBean extends Bean {

    /** The contact's name cached with the call, or null. */
    public String name;
    public String number;
    /** Seconds. */
    public int duration;
    /** CallLog.Calls type: incoming, outgoing, missed, ... */
    public int type;

    public CalllogsBean(String name, long date, String number, int duration, int type) {
        this.name = name;
        this.date = date;
        this.number = number;
        this.duration = duration;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /** The number, masked unless bought. */
    public String getNumber(boolean bought) {
        // CalllogsSection passes its hasBuy() result here when binding a row.
        return ToolUtil.maskString(number, bought, MASK_KEEP);
    }

    public int getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }
}
