/*
 * Shows a list of SMSBean items with an address and a date as one section of a sectioned
 * RecyclerView, with each row drawn from the item_record layout. The section reaches the presenter
 * by casting its context to SmsSearchFragment and that fragment's presenter to SmsSearchImpl. When
 * binding, rows highlight the presenter's current query only if hasBuy() is true. The section's
 * select value uses 1 for all selected, 2 for some and 3 for none, and it is recomputed from the
 * beans the presenter's filterBeans returns. Clicking a row opens SmsSectionActivity with this
 * section's id, or shows an error dialog when hasBuy() is false.
 */
package com.solrenia.seach.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.impl.SmsSearchImpl;
import com.solrenia.seach.util.ToolUtil;

import app.ui.SmsSearchFragment;
import app.ui.SmsSectionActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.events.ActivityCallback;

public class SMSection extends AbstractSection<SMSBean> implements Serializable {

    private static final long serialVersionUID = 1L;
    public String address;

    /**
     * Sets only the row layout. The four-argument constructor chains here and then fills in id,
     * list, context, address, date and the counter num.
     */
    public SMSection() {
        super(createParameters());
    }

    public SMSection(ActivityCallback context, String address, long date, List<SMSBean> list) {
        this();
        // Takes the next value from ids. onClickItem later sends this id as the sectionId extra.
        this.id = ids.incrementAndGet();
        this.list = list;
        this.context = context;
        this.address = address;
        this.date = date;
        // num starts at 0 and appears in parentheses after the address on every row, e.g.
        // "name(0)".
        num = new AtomicInteger(0);
    }

    private static SectionParameters createParameters() {
        return SectionParameters.builder().itemResourceId(R.layout.item_record).build();
    }

    /**
     * The cast value is used both as the Intent's Context and to call startActivity, so context
     * must be an SmsSearchFragment. Without hasBuy(), showErrorDialog(1) is shown instead of
     * opening the section.
     */
    private void onClickItem(SMSBean bean) {
        SmsSearchFragment fragment = (SmsSearchFragment) context;
        if (hasBuy()) {
            Intent intent = new Intent(fragment, SmsSectionActivity.class);
            Bundle b = new Bundle();
            b.putLong("sectionId", id);
            intent.putExtras(b);
            fragment.startActivity(intent);
        } else {
            fragment.showErrorDialog(1);
        }
    }


    /**
     * The row click listener calls this static entry point to route a click to the section's
     * private handler.
     */
    public static void dispatchItemClick(SMSection section, SMSBean bean) {
        section.onClickItem(bean);
    }

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new SMSItemHolder(view);
    }

    /**
     * Toggles one bean between 3 and 1 and enables the fragment's content only when the bean
     * becomes 1. It then recounts the filtered beans: 0 of 5 at 1 gives 3, 2 of 5 gives 2, and 5
     * of 5 gives 1. An empty filtered list gives 3, because the zero count is checked first.
     */
    public void checkBean(SMSBean bean) {
        int select = 3;
        if (bean.select == 3) {
            bean.select = 1;
        } else {
            bean.select = 3;
        }
        SmsSearchFragment fragment = ((SmsSearchFragment) context);

        if (bean.select == 1) {
            fragment.setContentEnabled(true);
        } else {
            fragment.setContentEnabled(false);
        }
        List<Bean> beans = ((SmsSearchImpl) fragment.presenter).filterBeans(this);
        int selectCount = 0;
        for (Bean t : beans) {
            if (t.getSelect() == 1) {
                selectCount++;
            }
        }
        if (selectCount == 0) {
            this.select = select;
        } else if (selectCount == beans.size()) {
            this.select = 1;
        } else {
            this.select = 2;
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SMSItemHolder itemHolder = (SMSItemHolder) viewHolder;
        // position indexes list directly, which matches getContentItemsTotal reporting
        // list.size().
        final SMSBean bean = list.get(position);
        SmsSearchFragment fragment = ((SmsSearchFragment) context);
        SmsSearchImpl searchImpl = (SmsSearchImpl) fragment.presenter;
        // A null or empty query uses the hasBuy()-aware getters. Otherwise highlightText is used
        // only when the raw text contains the query and hasBuy() is true, and the same getters are
        // used in every other case.
        if (null == searchImpl.query || searchImpl.query.equals("")) {
            itemHolder.bodyText.setText(bean.getBody(hasBuy()));
            itemHolder.addressText.setText(bean.getAddress(hasBuy()) + "(" + num.get() + ")");
        } else {
            if (bean.getBody().contains(searchImpl.query) && hasBuy()) {
                ToolUtil.highlightText(bean.getBody(), itemHolder.bodyText, searchImpl.query);
            } else {
                itemHolder.bodyText.setText(bean.getBody(hasBuy()));
            }
            if (bean.getAddress().contains(searchImpl.query) && hasBuy()) {
                ToolUtil.highlightText(bean.getAddress() + "(" + num.get() + ")", itemHolder.addressText, searchImpl.query);
            } else {
                itemHolder.addressText.setText(bean.getAddress(hasBuy()) + "(" + num.get() + ")");
            }
        }

        // date belongs to the section, so every row in the section shows the same formatted date.
        itemHolder.dateText.setText(dateFormat.format(date));
        itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchItemClick(SMSection.this, bean);
            }
        });
    }

    @Override
    public void doUpdate(SectionedRecyclerViewAdapter adapter, int select, boolean merge) {
        SectionAdapter sectionAdapter = adapter.getAdapterForSection(this);
        List<Bean> beans = ((SmsSearchImpl) ((SmsSearchFragment) context).presenter).filterBeans(this);
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).setSelect(select);
        }
        this.select = select;

        sectionAdapter.notifyItemChanged(0);
    }

    /**
     * Uses the same count as checkBean, but maps no selection or an empty list to 3 and also sets
     * the matching checkbox drawable: none, all or partial.
     */
    public void updateSelectBox(ImageView iconView) {
        List<Bean> beans = ((SmsSearchImpl) ((SmsSearchFragment) context).presenter).filterBeans(this);
        int selectCount = 0;
        for (Bean t : beans) {
            if (t.getSelect() == 1) {
                selectCount++;
            }
        }
        if (selectCount == 0) {
            this.select = 3;
            iconView.setImageResource(R.drawable.checkbox_none);
        } else if (selectCount == beans.size()) {
            this.select = 1;
            iconView.setImageResource(R.drawable.checkbox_all);
        } else {
            this.select = 2;
            iconView.setImageResource(R.drawable.checkbox_partial);
        }
    }
}
