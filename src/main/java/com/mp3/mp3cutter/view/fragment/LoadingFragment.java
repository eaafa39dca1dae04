/*
 * Shows a percentage for a running job and routes its buttons to the hosting activity. The host
 * must implement LoadingListener: onAttach stores it, onDetach clears it, and the cancel button,
 * the run-in-background button and notifyResult all call through it. Progress comes in through the
 * ProgressListener interface, which this fragment implements itself. It is drawn on the main
 * thread once the view exists.
 */
package com.mp3.mp3cutter.view.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mp3.mp3cutter.model.ProgressListener;

import mp3.audio.video.cutter.ringtone.maker.R;

public class LoadingFragment extends Fragment implements ProgressListener {
    public ProgressBar progressBar;
    public TextView progressText;
    public Button runInBackgroundButton;
    public Button cancelButton;

    public LoadingListener listener;
    public View rootView;
    public Context context;

    @Override
    public void onProgress(int progress, int total) {
        if (progressBar != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    int percentage = (progress * 100) / total;
                    progressText.setText(percentage + "%");
                }
            });
        }else {
            Log.d("nulllllllllll", "onChange: ");
        }
    }

    public interface LoadingListener {
        void onRunInBackground();
        void onCancel();
        void onFileReady(Uri fileUri);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks LoadingListener throws at once, so until onDetach the
        // listener field holds the host.
        if (context instanceof LoadingListener) {
            listener = (LoadingListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = container.getContext();
        rootView = inflater.inflate(R.layout.fragment_loading, container, false);

        progressBar = rootView.findViewById(R.id.progressBarFm);
        progressText = rootView.findViewById(R.id.tvProgressFr);

        runInBackgroundButton = rootView.findViewById(R.id.btnRunBG);
        cancelButton = rootView.findViewById(R.id.btnCancelFm);

        cancelButton.setOnClickListener(this::onCancelClicked);
        runInBackgroundButton.setOnClickListener(this::onRunClicked);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public ProgressListener asProgressListener() {
        return this;
    }

    public void notifyResult(Uri fileUri) {
        // The field is read once into a local, so a result that arrives after onDetach is dropped
        // and never reaches a detached host.
        final LoadingFragment.LoadingListener l = listener;
        if (l != null) {
            l.onFileReady(fileUri);
        }
    }

    private void onCancelClicked(View v) {
        listener.onCancel();
    }

    private void onRunClicked(View v) {
        listener.onRunInBackground();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
