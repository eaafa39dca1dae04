/*
 * Inflates the fragment_cutted_video layout and keeps its root view and the host context in public
 * fields; it has no other behaviour.
 */
package com.mp3.mp3cutter.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mp3.audio.video.cutter.ringtone.maker.R;

public class CuttedVideoFragment extends Fragment {
    public View rootView;
    public Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The context is taken from the container, so the fragment must be added into a parent
        // view; a null container fails here.
        context = container.getContext();
        rootView = inflater.inflate(R.layout.fragment_cutted_video, container, false);

        return rootView;
    }
}
