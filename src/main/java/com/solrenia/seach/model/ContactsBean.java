package com.solrenia.seach.model;

import com.solrenia.seach.util.ToolUtil;

/**
 * One phone number of a contact.
 */
public class ContactsBean extends Bean {

    public long contactId;
    public String name;
    public String phone_number;

    /** date: when the contact last changed. */
    public ContactsBean(long contactId, String name, String phone_number, long date) {
        this.contactId = contactId;
        this.name = name;
        this.phone_number = phone_number;
        this.date = date;
    }

    public long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    /** The number, masked unless bought. */
    public String getPhone_number(boolean bought) {
        return ToolUtil.maskString(phone_number, bought, MASK_KEEP);
    }
}
