/*
 * Base of every section record: a timestamp and a selection flag that sections set in bulk through
 * setSelect. It is Serializable, like the sections that hold it.
 */
package com.solrenia.seach.model;

import java.io.Serializable;

/**
 * One record of a section list: a message, a call or a phone number.
 */
public class Bean implements Serializable {

    /** Characters a masked text keeps before its stars (ToolUtil.maskString). */
    public static final int MASK_KEEP = 3;

    /** Time of the record, in milliseconds. */
    public long date;
    /** 1 selected, 3 not selected. */
    public int select = 3;

    public long getDate() {
        return date;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
