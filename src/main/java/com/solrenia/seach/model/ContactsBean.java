/*
 * Holds one number of one contact. contactId links the numbers of the same contact, name and
 * number are kept as given, and date is inherited from Bean. The one-argument getter masks the
 * number through ToolUtil.maskString unless the caller passes bought as true.
 */
package com.solrenia.seach.model;

import com.solrenia.seach.util.ToolUtil;

/**
 * One phone number of a contact.
 */
public class ContactsBean extends Bean {

    public long contactId;
    public String name;
    public String phoneNumber;

    /** date: when the contact last changed. */
    public ContactsBean(long contactId, String name, String phoneNumber, long date) {
        this.contactId = contactId;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.date = date;
    }

    public long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The number, masked unless bought. */
    public String getPhoneNumber(boolean bought) {
        return ToolUtil.maskString(phoneNumber, bought, MASK_KEEP);
    }
}
