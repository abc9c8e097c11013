/*
 * Runs SMS search on the shared search base. loadData() reads the SMS content provider newest
 * first and groups messages by sender address into sections, keeping every message in the copy and
 * the newest in the display list. search() filters those sections by keyword and date and redraws
 * the adapter. Unlike call-log search, a keyword search keeps every matching message, not only the
 * first.
 */
package com.solrenia.seach.activity.impl;

import android.database.Cursor;
import android.net.Uri;

import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.Bean;
import com.solrenia.seach.model.SMSBean;
import com.solrenia.seach.model.SMSection;
import com.solrenia.seach.model.SmsSettingBean;

import app.ui.SectionListActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmsSearchImpl extends ASearchImpl<SectionListActivity, SMSection, SmsSettingBean> {


    public SmsSearchImpl(SectionListActivity view) {
        super(view);
        settings = new SmsSettingBean();
    }

    @Override
    public boolean matchesKeyword(Bean tmpBean, String query) {
        // A null or empty query matches every message. Otherwise the address, the body or a
        // non-null person must contain the query as a case-sensitive substring.
        if (query != null && !query.equals("")) {
            SMSBean sms = (SMSBean) tmpBean;
            if (!sms.getAddress().contains(query) && !sms.getBody().contains(query) && (sms.getPerson() == null || !sms.getPerson().contains(query))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<SMSection> search(SectionedRecyclerViewAdapter adapter, String query) {
        ArrayList<SMSection> currentSection = new ArrayList<>();
        this.query = query;
        for (SMSection section : sections) {
            // query must be non-null. An empty query shows only the first in-range message of each
            // section that has one.
            if (query.equals("")) {
                List<Bean> limitBeans = filterBeans(section);
                if (!limitBeans.isEmpty()) {
                    currentSection.add(section);
                    section.clear();
                    section.getList().add((SMSBean) limitBeans.get(0));
                }
            } else {
                boolean isClear = true;
                // 按关键字和时间段过滤
                for (SMSBean tmpBean : section.getCopy()) {
                    if (matchesKeyword(tmpBean, query) && matchesTimeFilter(tmpBean)) {
                        // isClear makes the first match clear the display list and add the section
                        // once, and later matches only append. Example: two matching messages out
                        // of five give one section showing two messages.
                        if (isClear) {
                            section.clear();
                            currentSection.add(section);
                            isClear = false;
                        }
                        section.getList().add(tmpBean);
                    }
                }
            }
        }
        // The adapter is cleared before the new sections are added. num is summed as earlier code
        // left it, since nothing here updates it.
        adapter.removeAllSections();
        // 更新当前可有效显示部分的数据个数
        int totalActiveNum = 0;
        for (int index = 0; index < currentSection.size(); index++) {
            AbstractSection infoSection = currentSection.get(index);
            adapter.addSection(infoSection);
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

        Uri uri = Uri.parse("content://sms/");
        // Date-descending order makes the first message per address the newest, which sets the
        // section's date and its displayed entry.
        Cursor cursor = view.getContentResolver().query(uri,
                new String[]{"_id", "address", "person", "body", "date", "type"},
                null, null, "date desc");
        if (cursor == null) {
            return;
        }

        totalCount = cursor.getCount();
        int handleNum = 0;
        while (cursor.moveToNext()) {
            handleNum++;
            // 参数依次为id, 日期, 地址, 联系人, 类型, 正文
            SMSBean tmpBean = new SMSBean(cursor.getInt(cursor.getColumnIndex("_id")),
                    Long.parseLong(cursor.getString(cursor.getColumnIndex("date"))),
                    cursor.getString(cursor.getColumnIndex("address")),
                    cursor.getString(cursor.getColumnIndex("person")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getString(cursor.getColumnIndex("body")));
            // 如果短信不存在发件人，则不显示
            if (tmpBean.getAddress() == null) {
                // A skipped row still counts in handleNum but gets no onProgress call, so reported
                // progress can jump by more than one.
                continue;
            }
            SMSection section = null;
            // 查找是否已经存在相同地址
            for (SMSection secs : sections) {
                // sections is not cleared before loading, so a second loadData() call appends
                // every message to the existing sections again.
                if (secs.address.equals(tmpBean.getAddress())) {
                    section = secs;
                    break;
                }
            }
            // 如果无此地址，则添加
            if (section == null) {
                section = new SMSection(view, tmpBean.getAddress(), tmpBean.getDate(), new ArrayList<SMSBean>());
                sections.add(section);
            }
            // 显示列表为空时只加入第一条
            if (section.getList().isEmpty()) {
                section.getList().add(tmpBean);
            }
            section.getCopy().add(tmpBean);
            view.onProgress(handleNum, totalCount);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }


}
