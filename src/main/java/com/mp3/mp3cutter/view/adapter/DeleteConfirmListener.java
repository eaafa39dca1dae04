/*
 * Confirms a single-file delete for AudioHistoryAdapter. On confirm it passes the track's path,
 * taken from getArtist, to MediaStoreUtils.deleteFilesWithCallback together with a
 * DeleteResultCallback pointing back here, so the result can reach the adapter's lists. The track
 * and position are fixed when the dialog opens, and cancel does nothing.
 */
package com.mp3.mp3cutter.view.adapter;

import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.model.TrackItem;
import com.mp3.mp3cutter.view.dialog.ConfirmDialog;

import java.util.ArrayList;

public class DeleteConfirmListener implements ConfirmDialog.ConfirmCallback {
    public final AudioHistoryAdapter outerAdapter;
    public final int position;
    public final TrackItem song;

    public DeleteConfirmListener(AudioHistoryAdapter outerAdapter, TrackItem song, int position) {
        this.outerAdapter = outerAdapter;
        this.song = song;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(song.getArtist());
        MediaStoreUtils.deleteFilesWithCallback(outerAdapter.context, new DeleteResultCallback(this), pathList);
    }
    @Override
    public void onCancel() {
        // do nothing
    }

}
