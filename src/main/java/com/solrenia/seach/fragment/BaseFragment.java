/*
 * Keeps the attaching context in a public field for subclasses; it is set after the framework's
 * own attach work and never cleared here.
 */
package com.solrenia.seach.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: keeps the context it is attached to.
 */
public class BaseFragment extends Fragment {

    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
