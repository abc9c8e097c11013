/*
 * Runs call-log search on the shared search base. loadData() reads the system call log newest
 * first and groups calls by number into sections; each section keeps every call in its copy and
 * the newest call in its display list. search() then narrows those sections by keyword and date
 * and redraws the adapter, so it needs loadData() to have filled sections first. Settings start as
 * a new SmsSettingBean.
 */
package com.solrenia.seach.activity.impl;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.Bean;
import com.solrenia.seach.model.CalllogsBean;
import com.solrenia.seach.model.CalllogsSection;
import com.solrenia.seach.model.SmsSettingBean;

import app.ui.SectionListActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CallLogsSearchImpl extends ASearchImpl<SectionListActivity, CalllogsSection, SmsSettingBean> {


    public CallLogsSearchImpl(SectionListActivity view) {
        super(view);
        settings = new SmsSettingBean();
    }

    @Override
    public boolean matchesKeyword(Bean tmpBean, String query) {
        // A null or empty query matches every call. Otherwise the number or a non-null cached name
        // must contain the query as a case-sensitive substring, so query "138" matches the number
        // "13800001111".
        if (query != null && !query.equals("")) {
            CalllogsBean callLog = (CalllogsBean) tmpBean;
            if (!callLog.getNumber().contains(query)
                    && (callLog.getName() == null || !callLog.getName().contains(query))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<CalllogsSection> search(SectionedRecyclerViewAdapter adapter, String query) {
        ArrayList<CalllogsSection> currentSection = new ArrayList<>();
        this.query = query;
        for (CalllogsSection section : sections) {
            // query must be non-null. An empty query keeps only the sections with a call inside
            // the date range and shows just the first such call, which is the newest because the
            // copies fill in date-descending order.
            if (query.equals("")) {
                List<Bean> limitBeans = filterBeans(section);
                if (!limitBeans.isEmpty()) {
                    currentSection.add(section);
                    section.clear();
                    section.getList().add((CalllogsBean) limitBeans.get(0));
                }
            } else {
                // 按关键字和时间段过滤，只取第一条匹配
                for (CalllogsBean tmpBean : section.getCopy()) {
                    // section.clear() runs only on a match, so a section with no match keeps its
                    // old display list but is not added back to the adapter.
                    if (matchesKeyword(tmpBean, query) && matchesTimeFilter(tmpBean)) {
                        section.clear();
                        currentSection.add(section);
                        section.getList().add(tmpBean);
                        break;
                    }
                }
            }
        }
        // The adapter is rebuilt from empty, unlike refresh() in the base class, and num is summed
        // as it stands, since this method does not update it.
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
        String[] projection = new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
                CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE};
        Uri uri = CallLog.Calls.CONTENT_URI;
        // Date-descending order makes the first row seen for each number the newest call, which
        // sets the section's name, type and date and its single displayed entry.
        Cursor cursor = view.getContentResolver().query(uri, projection, null, null, CallLog.Calls.DATE + " DESC");
        if (cursor == null) {
            return;
        }
        // totalCount covers every row and handleNum counts rows as they are read, so onProgress
        // runs from 1 to totalCount.
        totalCount = cursor.getCount();
        int handleNum = 0;
        while (cursor.moveToNext()) {
            handleNum++;
            //联系人名称
            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            //联系人的号码
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            //联系人的拨打日期
            long date = Long.parseLong(cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE)));
            //联系人的拨打时长
            int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
            //联系人的拨打类型
            int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));

            CalllogsBean tmpBean = new CalllogsBean(name, date, number, duration, type);

            CalllogsSection section = null;
            // 查找是否已经存在相同号码
            for (CalllogsSection secs : sections) {
                // Each row scans all sections. sections is not cleared first, so a second
                // loadData() call adds every row to the copies again.
                if (secs.phone.equals(tmpBean.getNumber())) {
                    section = secs;
                    break;
                }
            }
            // 如果无此号码，则添加
            if (section == null) {
                section = new CalllogsSection(view, tmpBean.getName(), tmpBean.getNumber(), tmpBean.getType(), tmpBean.getDate(), new ArrayList<CalllogsBean>());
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
