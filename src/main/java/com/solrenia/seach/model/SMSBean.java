/*
 * Carries one SMS row, or a day header for a conversation list, and tells the multi-type adapter
 * through getItemType which layout each row needs. A header is made from a day's start time alone
 * and leaves the message fields unset; a message carries the provider's columns. The date and
 * MASK_KEEP come from Bean, and the getters that take a bought flag hand the masking to ToolUtil.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solrenia.seach.util.ToolUtil;

/**
 * One message of content://sms, or the header of a day in a conversation.
 */
public class SMSBean extends Bean implements MultiItemEntity {

    /** Item types of a conversation: a message sent, a message received, a day header. */
    public static final int ITEM_OUT = 1;
    public static final int ITEM_IN = 2;
    public static final int ITEM_DAY = 3;

    public int id;
    public String address;
    public String person;
    /** The provider's type: 1 inbox, 2 sent, 3 draft, 4 outbox, 5 failed, 6 queued; 0 for a header. */
    public int type;
    public String body;
    /**
     * Final and set only by a constructor, so a row can never change between header and message.
     */
    private final boolean header;

    /** The header of the day starting at dayStart. */
    public SMSBean(long dayStart) {
        this.date = dayStart;
        this.header = true;
    }

    public SMSBean(int id, long date, String address, String person, int type, String body) {
        this.id = id;
        this.date = date;
        this.address = address;
        this.person = person;
        this.type = type;
        this.body = body;
        this.header = false;
    }

    /** Received messages (the inbox) are ITEM_IN; every other message was written here, ITEM_OUT. */
    @Override
    public int getItemType() {
        if (header) {
            return ITEM_DAY;
        }
        // Type 1 gives ITEM_IN; types 2 (sent) through 6 (queued) give ITEM_OUT, so a failed
        // message or a draft shows on the sent side.
        return type == 1 ? ITEM_IN : ITEM_OUT;
    }

    public String getAddress() {
        return address;
    }

    /** The address, masked unless bought. */
    public String getAddress(boolean bought) {
        return ToolUtil.maskString(address, bought, MASK_KEEP);
    }

    public String getBody() {
        return body;
    }

    /** The text, masked unless bought. */
    public String getBody(boolean bought) {
        return ToolUtil.maskString(body, bought, MASK_KEEP);
    }

    public String getPerson() {
        return person;
    }

    public int getId() {
        return id;
    }
}
