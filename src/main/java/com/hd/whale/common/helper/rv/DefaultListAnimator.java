/*
 * An item animation for the list adapter library: each item fades in when it first appears.
 */
package com.hd.whale.common.helper.rv;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * Items fade in as they first appear.
 */
public class DefaultListAnimator implements BaseAnimation {

    @NonNull
    @Override
    public Animator[] animators(@NonNull View view) {
        // A 300 ms fade of the alpha property from fully transparent (0) to opaque (1).
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300)};
    }
}
