/*
 * Gives the practise screen typed references to its views. inflate builds the layout without a
 * parent, and the constructor looks each view up by id once, so callers read fields instead of
 * searching the tree again. getRoot hands back the inflated root for setContentView.
 */
package com.midaza.shortvideo.greathit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.midaza.shortvideo.greathit.R;

/**
 * The view binding that Android's build generates for res/layout/activity_practise.xml.
 */
public final class ActivityPractiseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivPlay;
    public final TextView tvSongValue;
    public final TextView btnNext;
    public final TextView tvLearned;

    private ActivityPractiseBinding(View rootView) {
        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        this.rootView = (LinearLayout) rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
        ivPlay = rootView.findViewById(R.id.iv_play);
        tvSongValue = rootView.findViewById(R.id.tv_song_value);
        btnNext = rootView.findViewById(R.id.btn_next);
        tvLearned = rootView.findViewById(R.id.tv_learned);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPractiseBinding inflate(LayoutInflater inflater) {
        return new ActivityPractiseBinding(inflater.inflate(R.layout.activity_practise, null, false));
    }
}
