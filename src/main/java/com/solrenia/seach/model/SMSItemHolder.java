/*
 * Looks up the four views of a list row once, when the holder is made, so a recycled row is
 * rebound by setting text on these fields without searching the view tree again; if the layout
 * lacks one of the ids, that field is null.
 */
package com.solrenia.seach.model;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

/**
 * A row of the message, call-log and contact lists: a title, a line of text and a date.
 */
public class SMSItemHolder extends RecyclerView.ViewHolder {

    public final View itemLayout;
    public final TextView addressText;
    public final TextView bodyText;
    public final TextView dateText;

    public SMSItemHolder(View view) {
        super(view);
        itemLayout = view.findViewById(R.id.item_layout);
        addressText = view.findViewById(R.id.address_text);
        bodyText = view.findViewById(R.id.body_text);
        dateText = view.findViewById(R.id.date_text);
    }
}
