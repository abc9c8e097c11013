/*
 * Holds the shared search logic over a list of sections; each section keeps a copy list of all its
 * items and a displayed list drawn from it. Subclasses fill sections in loadData() and decide
 * keyword matches and whether search is enabled. This base class filters by keyword and by an
 * optional inclusive date range from settings, pushes the result into a
 * SectionedRecyclerViewAdapter, and reports to the view the empty state, the item total and a
 * three-way select-all state. settings is left null here and must be set by the subclass before
 * any filtering. refresh() and toggleViewMode() cast view to SectionListActivity.
 */
package com.solrenia.seach.activity.impl;

import android.view.View;

import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.Bean;
import com.solrenia.seach.model.SettingBean;

import app.ui.SectionListActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.events.ActivityCallback;

/**
 * 基础搜索类
 *
 * @param <T> view 接口
 * @param <L> 不同Secion
 * @param <S> 不同SettingBean
 */
public abstract class ASearchImpl<T extends ActivityCallback, L extends AbstractSection, S extends SettingBean> {

    /**
     * 父布局view接口
     */
    public T view;

    /**
     * 检索关键字
     */
    public String query;


    /**
     * 数据总数
     */
    public int totalCount;

    /**
     * 视图模式（在 1 与 3 之间切换，默认 3）
     */
    public int viewMode = 3;

    /**
     * 数据集合
     */
    public List<L> sections = new ArrayList<>();

    /**
     * 设置数据
     */
    public S settings;


    public ASearchImpl(T view) {
        this.view = view;
    }

    /**
     * Adds the filtered sections to the adapter without removing those already there, and sums
     * their num counts for the empty-state update. It then schedules updateSelectState() on the
     * view's handler 200 ms later.
     */
    public void refresh(SectionedRecyclerViewAdapter adapter) {
        int totalActiveNum = 0;
        List<AbstractSection> currentSection = filterSections();
        for (AbstractSection sec : currentSection) {
            adapter.addSection(sec);
            totalActiveNum += sec.num.get();
        }
        ((SectionListActivity) view).updateEmptyState(currentSection.isEmpty(), totalActiveNum);
        adapter.notifyDataSetChanged();
        view.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSelectState();
                view.getHandler().removeCallbacks(this);
            }
        }, 200);
    }

    /**
     * 返回过滤后的sections（只包含有匹配元素的section，num已更新）
     */
    public List<AbstractSection> filterSections() {
        ArrayList<AbstractSection> filtered = new ArrayList<>();
        // With search disabled no section is returned, so the view is told it is empty.
        if (!isSearchEnabled()) {
            return filtered;
        }
        for (L section : sections) {
            boolean added = false;
            for (Bean bean : (List<Bean>) section.getCopy()) {
                if (matchesKeyword(bean, this.query)
                        && (!settings.isOnlyDisplay() || (bean.getDate() >= settings.getTimeStart()
                        && bean.getDate() <= settings.getTimeEnd()))) {
                    // In a section with any match, the first match clears the section, resets num
                    // to 0, adds the section to the result and puts that one bean in the display
                    // list. Every match, the first included, then increments num. Example: three
                    // matching beans give a display list of one bean and a num of 3.
                    if (!added) {
                        section.clear();
                        section.num.set(0);
                        filtered.add(section);
                        section.getList().add(bean);
                        added = true;
                    }
                    section.num.incrementAndGet();
                }
            }
        }
        return filtered;
    }

    /**
     * 从缓存集合中过滤数据
     *
     * @param section 缓存集合
     * @return 返回过滤后的集合
     */
    public List<Bean> filterBeans(L section) {
        List<Bean> tmp = section.copy;
        ArrayList<Bean> limitBeans = new ArrayList<>();
        for (Bean bean : tmp) {
            if (matchesTimeFilter(bean)) {
                limitBeans.add(bean);
            }
        }
        return limitBeans;
    }

    /**
     * 数据搜索
     *
     * @param query 关键字
     * @return 返回搜索的结果sections
     */
    public abstract List<L> search(SectionedRecyclerViewAdapter adapter, String query);

    /**
     * sections 为空时返回 VISIBLE，否则返回 INVISIBLE
     */
    public int getEmptyVisibility() {
        return sections.isEmpty() ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 判断实体是否匹配关键字
     *
     * @param tmpBean 过滤的实体
     * @param query   关键字
     * @return true: 匹配； false: 不匹配
     */
    public abstract boolean matchesKeyword(Bean tmpBean, String query);

    /**
     * 返回 false 时不显示任何数据
     */
    public abstract boolean isSearchEnabled();

    /**
     * 判断事件是否在设置的时间段内
     *
     * @param tmpBean 要判断的事件
     * @return true: 在时间段内或未开启时间过滤； false: 不在时间段内
     */
    public boolean matchesTimeFilter(Bean tmpBean) {
        // With search disabled every bean is rejected, which empties the empty-query search
        // results in the subclasses.
        if (!isSearchEnabled()) {
            return false;
        }
        // With the date filter off every bean passes. Otherwise both ends of the range are
        // inclusive: with start 100 and end 200, a date of 200 passes and 201 fails.
        if (!settings.onlyDisplay) {
            return true;
        }
        return tmpBean.getDate() >= settings.getTimeStart()
                && tmpBean.getDate() <= settings.getTimeEnd();
    }

    /**
     * 根据id查找sections数组中对应的section
     *
     * @param sectionId 事件ID
     * @return 如不存在，则返回null
     */
    public L findSectionById(long sectionId) {
        // This is a linear scan, and the first section with that id wins.
        for (L infoSection : sections) {
            if (infoSection.getId() == sectionId) {
                return infoSection;
            }
        }
        return null;
    }

    /**
     * 在视图模式 1 与 3 之间切换
     */
    public void toggleViewMode() {
        SectionListActivity curView = (SectionListActivity) view;
        // Flips 1 to 3 and any other value to 1, then passes the new mode to the view.
        viewMode = (viewMode == 1) ? 3 : 1;
        curView.onTabSelected(viewMode);
    }

    /**
     * 更新全选是否选中状态
     */
    public void updateSelectState() {
        Map<String, Section> tmpSections = ((SectionedRecyclerViewAdapter) view.getAdapter()).getCopyOfSectionsMap();
        int selectNum = 0;
        int unselectNum = 0;
        // Counts the sections whose select is 1 or 3. Any other value counts toward neither total
        // and leads to the middle case.
        for (Section section : tmpSections.values()) {
            AbstractSection infoSection = (AbstractSection) section;
            if (infoSection.select == 1) {
                selectNum++;
            } else if (infoSection.select == 3) {
                unselectNum++;
            }
        }

        int totalNum = tmpSections.size();
        // With no sections at all, totalNum and selectNum are both 0, so the all-selected order 1
        // is set.
        if (totalNum == selectNum) {
            // 全选
            view.setSortOrder(1);
        } else if (totalNum == unselectNum) {
            // 全不选
            view.setSortOrder(3);
        } else {
            // 半选
            view.setSortOrder(2);
        }
    }
}
