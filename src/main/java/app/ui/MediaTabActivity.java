/*
 * Paged media screen that filters scanned beans against the photo and video settings and merges
 * batches of beans into dated sections of the current page's sectioned list. startScan replays
 * beans cached on AppActorHub, sets running, and queues the first scan at getStoragePath. A
 * message with what 1 carries a map from date to beans. handleMessage splits that map into dates
 * that already have a section and dates that need one, fills both, and inserts sections that
 * became non-empty into the adapter in descending date order. drainPendingBeans takes queued beans
 * page by page, and checkScanState drives the idle check inherited from BaseScanActivity.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solrenia.seach.R;
import com.solrenia.seach.actor.ActorHandler;
import com.solrenia.seach.actor.action.AddBeanAction;
import com.solrenia.seach.adaper.MyFragmentPagerAdapter;
import com.solrenia.seach.fragment.AbstractFragment;
import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.VideoPhotoSettingBean;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.events.ActivityCallback;
import app.events.AppActorHub;

public abstract class MediaTabActivity<T extends AbstractSection> extends BaseScanActivity<VideoPhotoSettingBean> {
    public MyFragmentPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public FragmentManager fragmentManager;

    /**
     * Returns the filter built in BaseScanActivity.onCreate, which delegates to isFileAccepted.
     */
    @Override
    public FileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public void refreshState() {
        if (running) {
            onScanProgress();
        }
    }

    @Override
    public boolean isBeanAccepted(AlbumBean bean) {
        // The rules apply in order and the first failing one rejects: app folder, size, extension,
        // then date range.
        if (settings.appSwitch) {

            // When appSwitch is on, any path containing AppActorHub.appFolder is excluded.
            if (bean.getPath().contains(AppActorHub.appFolder)) {
                return false;
            }
        }
        // The size floor applies only to beans whose unit is "KB". With getSizeKb at 100, a 50 KB
        // bean is rejected but a 50 MB bean passes, since other units are never compared.
        if (bean.getSize() < settings.getSizeKb()) {
            if (bean.getUnit().equals("KB")) {
                return false;
            }
        }
        // A null or empty type set disables this filter. The extension must equal a configured
        // type, whatever its case: "jpeg" accepts "jpeg" and "JPEG", not "peg".
        if (bean.getFileType() == 0) {
            Set<String> photoTypeList = settings.getPhotoType();
            if (photoTypeList != null && !photoTypeList.isEmpty()) {
                boolean needFilter = true;
                for (String type : photoTypeList) {
                    if (type.equalsIgnoreCase(bean.getExtension())) {
                        needFilter = false;
                        break;
                    }
                }
                if (needFilter) {
                    return false;
                }
            }
        }

        if (bean.getFileType() == 1) {
            Set<String> videoTypeList = settings.getVideoType();
            if (videoTypeList != null && !videoTypeList.isEmpty()) {
                boolean needFilter = true;
                for (String type : videoTypeList) {
                    if (type.equalsIgnoreCase(bean.getExtension())) {
                        needFilter = false;
                        break;
                    }
                }
                if (needFilter) {
                    return false;
                }
            }
        }
        // The date window is inclusive: a bean dated exactly timeStart or timeEnd is kept.
        if (settings.isOnlyDisplay()) {
            if (bean.getDate() < settings.getTimeStart() || bean.getDate() > settings.getTimeEnd()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public abstract String getStoragePath();


    @Override
    public void releaseResources() {
        // Cleanup here only posts an empty handler to the work actor through scheduleUpdate.
        scheduleUpdate();
    }

    /**
     * Moves the queued beans of the current page into a new list; while scanning only one is taken per call.
     */
    @Override
    public List<AlbumBean> drainPendingBeans() {
        // Null means there is nothing to drain at all, either because there is no pager yet or no
        // page has queued beans. An empty list means only the current page has none.
        if (viewPager == null) {
            return null;
        }
        if (pendingBeans.isEmpty()) {
            return null;
        }
        int index = viewPager.getCurrentItem();
        // Beans are queued per pager page index, so only the visible page is drained.
        List<AlbumBean> list = pendingBeans.get(index);
        List<AlbumBean> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }
        Iterator<AlbumBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            AlbumBean bean = iterator.next();
            result.add(bean);
            // Removing through the iterator empties the shared queue as it goes, so the stored
            // list must be mutable.
            iterator.remove();
            // While scanning, one bean leaves per call. With 3 queued, a call during a scan
            // returns 1 and leaves 2, while a call after stopping returns all 3.
            if (running) {
                return result;
            }
        }


        return result;
    }

    @Override
    public void checkScanState() {
        // Event 3 is posted on every check until dataLoaded is set.
        if (!dataLoaded) {
            postEvent(3, null);
        }
        // idle must be recomputed before finishIfIdle reads it.
        updateActorState();
        if (finishIfIdle()) {
            return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the pager and its adapter. getCurrentFragment, getOtherFragment and handleMessage
     * dereference both, so this must run before any of them.
     */
    public void setupViewPager() {
        scheduleUpdate();
        viewPager = findViewById(R.id.m_viewpager);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fragmentManager, this, 0);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    public void onPagerReady() {

    }

    public void scheduleUpdate() {
        // Posts a handler with empty callbacks to the work actor; when there is no work actor,
        // nothing happens.
        if (actorHub.getWorkActor() != null) {
            actorHub.getWorkActor().post(new ActorHandler() {
                @Override
                public void onStart(long id) {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Only event 1 carries beans; 3 and 4 carry nothing.
        if (msg.what != 1) {
            return;
        }
        AbstractFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            return;
        }

        // The payload maps each section date to the beans that belong to it.
        Map<Long, ArrayList<AlbumBean>> beansByDate = (Map) msg.obj;
        SectionedRecyclerViewAdapter sectionsAdapter = (SectionedRecyclerViewAdapter) currentFragment.adapter;
        List<T> currentSections = (List<T>) currentFragment.getSections();
        Map<Long, ArrayList<AlbumBean>> mapNew = new HashMap<>();
        Map<Long, ArrayList<AlbumBean>> mapOld = new HashMap<>();
        List<T> addedNewSections = new ArrayList<>();
        List<T> filledOldSections = new ArrayList<>();


        // These are the sections that already hold items. empty is true when none do, and that
        // later picks a full adapter rebuild over ordered inserts.
        List<T> tempSections = new ArrayList<>();
        for (T section : currentSections) {
            if (!section.list.isEmpty()) {
                tempSections.add(section);
            }
        }

        boolean empty = tempSections.isEmpty();
        // A date counts as old if any current section matches it, even an empty one that is
        // missing from tempSections.
        for (Long date : beansByDate.keySet()) {
            boolean isOldSection = false;
            for (T section : currentSections) {
                if (section.getDate() == date) {
                    isOldSection = true;
                    break;
                }
            }
            if (isOldSection) {
                mapOld.put(date, beansByDate.get(date));
            } else {
                mapNew.put(date, beansByDate.get(date));
            }
        }

        // adapter中新增的section
        if (!mapNew.isEmpty()) {
            for (Map.Entry<Long, ArrayList<AlbumBean>> sectionEntity : mapNew.entrySet()) {
                ArrayList<AlbumBean> beans = sectionEntity.getValue();
                // A new section starts empty and is registered on the fragment before its beans
                // are added; it reaches the adapter only if it ends up non-empty.
                T mediaSection = createSection(currentFragment, sectionEntity.getKey(), new ArrayList<AlbumBean>());
                currentFragment.addSection(mediaSection);
                mediaSection.addList(beans);
                if (!mediaSection.list.isEmpty()) {
                    addedNewSections.add(mediaSection);
                    tempSections.add(mediaSection);
                }
            }
        }

        if (!mapOld.isEmpty()) {

            for (Map.Entry<Long, ArrayList<AlbumBean>> entry : mapOld.entrySet()) {
                // 先找adapter中的
                boolean isAdded = false;
                // A matching section that already has items gets each bean through add with the
                // adapter, so the adapter is updated bean by bean.
                for (T section : tempSections) {
                    if (section.getDate() == entry.getKey()) {
                        isAdded = true;
                        for (AlbumBean bean : entry.getValue()) {
                            section.add(bean, sectionsAdapter);
                        }
                        break;
                    }

                }
                if (isAdded) {
                    continue;
                }

                // Otherwise the date belongs to an empty section; once filled, it joins
                // tempSections and is inserted structurally below.
                for (T section : currentSections) {
                    if (section.getDate() == entry.getKey()) {

                        section.addList(entry.getValue());
                        if (!section.list.isEmpty()) {
                            filledOldSections.add(section);
                            tempSections.add(section);
                        }
                        break;

                    }
                }


            }

        }


        // Sections change shape only when one became non-empty; beans added to visible sections
        // were already handled above.
        if (!addedNewSections.isEmpty() || !filledOldSections.isEmpty()) {
            // 降序
            Collections.sort(tempSections, new Comparator<T>() {
                @Override
                public int compare(T t0, T t1) {
                    return Long.compare(t1.date, t0.date);
                }
            });
            // With no visible section before this message, every sorted section is added in order
            // and the whole list is redrawn.
            if (empty) {
                for (int i = 0; i < tempSections.size(); i++) {
                    sectionsAdapter.addSection(i, tempSections.get(i));
                }
                sectionsAdapter.notifyDataSetChanged();
            } else {
                // A snapshot of the adapter's current order, updated as inserts are made so that
                // later indexes line up.
                List<AbstractSection> localSections = new ArrayList<>(sectionsAdapter.getSectionCount());
                for (int i = 0; i < sectionsAdapter.getSectionCount(); i++) {
                    AbstractSection section = (AbstractSection) sectionsAdapter.getSection(i);
                    localSections.add(section);
                }
                // Walks the sorted list against the snapshot and inserts wherever the ids differ.
                // With shown dates 30 and 10 and a new 20, the sorted list is 30, 20, 10; index 1
                // holds 10, not 20, so 20 is inserted there and the snapshot becomes 30, 20, 10.
                for (int i = 0; i < tempSections.size(); i++) {
                    T temp = tempSections.get(i);
                    if (i < localSections.size()) {
                        AbstractSection abstractSection = localSections.get(i);
                        if (temp.getId() != abstractSection.getId()) {
                            localSections.add(i, temp);
                            addSection(currentFragment, sectionsAdapter, temp, i);
                        }
                    }

                }
                // Sections that sort after every shown one fall past the snapshot's end and are
                // appended here: with 30 and 10 shown and a new 5, index 2 is added here.
                if (tempSections.size() != localSections.size()) {
                    for (int i = localSections.size(); i < tempSections.size(); i++) {
                        addSection(currentFragment, sectionsAdapter, tempSections.get(i), i);
                    }
                }
            }
        }


    }

    public abstract T createSection(ActivityCallback activityCallback, long key, ArrayList<AlbumBean> albumBeans);

    /**
     * section is the one being inserted at realIndex.
     */
    public final void addSection(AbstractFragment currentFragment, SectionedRecyclerViewAdapter sectionsAdapter, T section, int realIndex) {
        // The insert notification starts at the section's position in the adapter and spans the
        // item total the section reports.
        sectionsAdapter.addSection(realIndex, section);
        sectionsAdapter.notifyItemRangeInserted(sectionsAdapter.getAdapterForSection(section).getSectionPosition(),
                section.getSectionItemsTotal());
    }

    @Override
    public VideoPhotoSettingBean createSettings() {
        return new VideoPhotoSettingBean();
    }

    /**
     * Looks up the fragment for the visible page through the pager adapter; returns null when that
     * page's fragment has not been created.
     */
    public AbstractFragment getCurrentFragment() {
        fragmentManager = getSupportFragmentManager();
        Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null) {

            return (AbstractFragment) fragment;
        }


        return null;
    }

    public FragmentManager getCachedFragmentManager() {
        return fragmentManager;
    }

    public AbstractFragment getOtherFragment() {
        fragmentManager = getSupportFragmentManager();


        // Page 0 maps to page 1, and any other page maps to page 0.
        Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem() == 0 ? 1 : 0);
        if (fragment != null) {

            return (AbstractFragment) fragment;
        }

        return null;
    }

    @Override
    public void pauseScanning() {
        // Pausing only queues a redraw on the main actor.
        AppActorHub.getInstance().getMainActor().post(drawAction);

    }

    public void startScan() {
        // Beans cached on the hub are replayed on the main actor before new scanning begins.
        if (!AppActorHub.cachedBeans.isEmpty()
        ) {
            AppActorHub.instance.getMainActor().post(new AddBeanAction(this, AppActorHub.cachedBeans.values()));
        }
        // running must be set before startScanAction, which drops actions while it is false.
        running = true;
        startScanAction(createScanAction(new File(getStoragePath())));

    }
}
