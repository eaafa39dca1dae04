/*
 * Receives the outcome of the delete started by DeleteConfirmListener and updates the adapter
 * reached through it. On success it shows a toast, asks MediaStoreUtils to remove the audio entry
 * by name and rescan the path, then removes the row in the same order removeDeletedRow uses. On
 * failure it only shows a toast; the row count and skipped paths are not used.
 */
package com.mp3.mp3cutter.view.adapter;

import android.content.Context;
import android.widget.Toast;

import com.mp3.mp3cutter.Utils.DeleteCallback;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;

import java.util.ArrayList;

import mp3.audio.video.cutter.ringtone.maker.R;

public class DeleteResultCallback implements DeleteCallback {


    public final DeleteConfirmListener confirmListener;
    public DeleteResultCallback(DeleteConfirmListener confirmListener) {this.confirmListener = confirmListener;}

    @Override
    public void onDeleteFinished(boolean success,int rows,ArrayList<String> skipped) {
        if (success) {
            Context ctx = confirmListener.outerAdapter.context;
            Toast.makeText(ctx, ctx.getString(R.string.xoa_file_thanh_cong),Toast.LENGTH_SHORT).show();
            MediaStoreUtils.deleteMediaByName(ctx, confirmListener.song.getPath(), "audio");
            MediaStoreUtils.scanFile(ctx, confirmListener.song.getArtist());

            // The position was captured when the dialog opened, so the list must not change before
            // this runs, or items loses a different row.
            confirmListener.outerAdapter.notifyItemRemoved(confirmListener.position);
            confirmListener.outerAdapter.songList.remove(confirmListener.song);
            confirmListener.outerAdapter.items.remove(confirmListener.position);
            if (confirmListener.outerAdapter.onSongDeletedListener != null)
                confirmListener.outerAdapter.onSongDeletedListener.onSongDeleted(confirmListener.song);
        } else {
            Context ctx = confirmListener.outerAdapter.context;
            Toast.makeText(ctx, ctx.getString(R.string.xoa_file_that_bai),Toast.LENGTH_SHORT).show();
        }
    }
}
