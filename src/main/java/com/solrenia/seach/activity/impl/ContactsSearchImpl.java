/*
 * Contact phone search for a SectionListActivity. Each contact is one section. A section's list
 * holds the number on show, and its copy keeps every number. loadData reads the phone numbers from
 * the contacts provider into the sections. search rebuilds the adapter from them for the current
 * query and the time filter. It then updates the screen's empty state, the shown count and the
 * select-all state.
 */
package com.solrenia.seach.activity.impl;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.Bean;
import com.solrenia.seach.model.ContactsBean;
import com.solrenia.seach.model.ContactsSection;
import com.solrenia.seach.model.SmsSettingBean;

import app.ui.SectionListActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts search that groups phone numbers into one section per contact.
 */
public class ContactsSearchImpl extends ASearchImpl<SectionListActivity, ContactsSection, SmsSettingBean> {


    public ContactsSearchImpl(SectionListActivity view) {
        super(view);
        // The settings are an SmsSettingBean, and isSearchEnabled reads its appSwitch.
        settings = new SmsSettingBean();
    }

    @Override
    public boolean matchesKeyword(Bean tmpBean, String query) {
        // A null or empty query matches every bean. Otherwise it is a case-sensitive substring
        // test on the number, or on the name when present.
        if (query != null && !query.equals("")) {
            // The cast assumes every bean passed in is a ContactsBean; any other bean throws
            // ClassCastException.
            ContactsBean contact = (ContactsBean) tmpBean;
            if ((contact.getPhoneNumber() == null || !contact.getPhoneNumber().contains(query))
                    && (contact.getName() == null || !contact.getName().contains(query))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<ContactsSection> search(SectionedRecyclerViewAdapter adapter, String query) {
        ArrayList<ContactsSection> currentSection = new ArrayList<>();
        // The query is stored on the object as well as passed along, for use by code that runs
        // later.
        this.query = query;
        for (ContactsSection section : sections) {
            // With an empty query each section shows its first number inside the time window.
            if (query.equals("")) {
                List<Bean> limitBeans = filterBeans(section);
                if (!limitBeans.isEmpty()) {
                    currentSection.add(section);
                    // filterBeans has already returned its result by now, so clearing the list and
                    // adding the first match keeps exactly one visible number.
                    section.clear();
                    section.getList().add((ContactsBean) limitBeans.get(0));
                }
            } else {
                // 按关键字和时间段过滤，只取第一条匹配
                for (ContactsBean tmpBean : section.getCopy()) {
                    // Both filters must pass. The beans are tried in copy order, which is the
                    // order the cursor gave, so the first matching number is the one shown.
                    if (matchesKeyword(tmpBean, query) && matchesTimeFilter(tmpBean)) {
                        // A section with no match is neither cleared nor added, so it drops out of
                        // this result and keeps its previous list.
                        section.clear();
                        currentSection.add(section);
                        section.getList().add(tmpBean);
                        break;
                    }
                }
            }
        }
        // The adapter is emptied and refilled in the order of currentSection, which follows the
        // order of sections.
        adapter.removeAllSections();
        // 更新当前可有效显示部分的数据个数
        int totalActiveNum = 0;
        for (int index = 0; index < currentSection.size(); index++) {
            AbstractSection infoSection = currentSection.get(index);
            adapter.addSection(infoSection);
            // The per-section counts are summed for the screen. For example, two sections with num
            // 1 and 3 give 4.
            totalActiveNum += infoSection.num.get();
        }
        // 更新当前显示数据属于空
        view.updateEmptyState(currentSection.isEmpty(), totalActiveNum);
        // 视图更新
        adapter.notifyDataSetChanged();
        // 检测全选状态
        updateSelectState();
        return currentSection;
    }

    @Override
    public boolean isSearchEnabled() {
        // appSwitch 关闭时返回 true
        return !settings.appSwitch;
    }

    @Override
    public void loadData() {
        // One row per phone number: the contact id groups the rows, the name and number fill the
        // bean, and the last-updated time is used by the time filter.
        String[] projection = new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER,
                Phone.CONTACT_LAST_UPDATED_TIMESTAMP};
        Uri uri = Phone.CONTENT_URI;
        // Sorted by name, so the sections come in the order of the address book.
        Cursor cursor = view.getContentResolver().query(uri, projection, null, null, Phone.DISPLAY_NAME + " ASC");
        // A null cursor, for example when the provider cannot be queried, leaves the sections
        // unchanged and totalCount as it was.
        if (cursor == null) {
            return;
        }
        // The row count is the total for progress reporting; handleNum counts up to it.
        totalCount = cursor.getCount();
        int handleNum = 0;
        while (cursor.moveToNext()) {
            handleNum++;
            long contactId = cursor.getLong(cursor.getColumnIndex(Phone.CONTACT_ID));
            //联系人名称
            String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
            //联系人的号码
            String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
            long date = cursor.getLong(cursor.getColumnIndex(Phone.CONTACT_LAST_UPDATED_TIMESTAMP));

            ContactsBean tmpBean = new ContactsBean(contactId, name, number, date);

            ContactsSection section = null;
            // 查找是否已经存在相同联系人
            for (ContactsSection secs : sections) {
                if (secs.contactId == contactId) {
                    section = secs;
                    break;
                }
            }
            // 如果无此联系人，则添加
            if (section == null) {
                // A new section takes its name and date from the first row read for that contact.
                section = new ContactsSection(view, contactId, name, date, new ArrayList<ContactsBean>());
                sections.add(section);
            }
            // 显示列表为空时只加入第一条
            if (section.getList().isEmpty()) {
                // Only the first number goes into the visible list; a contact with three numbers
                // shows one and keeps all three in its copy.
                section.getList().add(tmpBean);
            }
            section.getCopy().add(tmpBean);
            // Progress is reported after each row, for example 3 of 10.
            view.onProgress(handleNum, totalCount);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }


}
