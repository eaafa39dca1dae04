/*
 * Shows video history rows in a RecyclerView and runs their popup actions: share, trim and delete.
 * Binding turns each MediaInfo into a file name, a size in MB and an mm:ss time, and wires the
 * overflow icon to showPopupMenu. Deleting goes through a confirm dialog, then through the
 * ContentResolver and the file system. On Android 10 or later a refused delete stores the item in
 * the pending fields and launches a system consent request through deleteLauncher. Removed rows
 * are reported to the OnVideoActionListener.
 */
package com.mp3.mp3cutter.view.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mp3.mp3cutter.Utils.AppUtils;
import com.mp3.mp3cutter.Utils.DeleteCallback;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.model.MediaInfo;
import com.mp3.mp3cutter.model.tranfer.VideoCutEvent;
import com.mp3.mp3cutter.service.MyService;
import com.mp3.mp3cutter.view.activity.VideoTrimActivity;
import com.mp3.mp3cutter.view.dialog.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.greenrobot.eventbus.EventBus;

public class VideoHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_VIDEO = 0;
    public static final int VIEW_TYPE_OTHER = 1;
    /**
     * Launcher supplied by the constructor caller; deleteVideoFile hands it the consent requests
     * it builds when a direct delete is refused.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher;
    /**
     * These four pending fields describe one item awaiting consent. setPendingDelete fills them
     * together and deletePendingVideo reads them, so a second refused delete overwrites the first.
     */
    public Uri pendingVideoUri;
    public File pendingVideoFile;
    public int pendingPosition;
    public MediaInfo pendingVideo;

    public OnVideoActionListener itemClickListener;
    /**
     * The adapter's own copy of the rows; entries may be MediaInfo or any other object, but only
     * MediaInfo rows are bound.
     */
    public ArrayList<Object> items;
    public Context context;
    public FragmentActivity activity;

    /**
     * Picks the popup menu: false gives share, delete and edit, while true gives only cut and
     * share.
     */
    public boolean isSelectMode = false;

    public VideoHistoryAdapter(List<Object> items, Context context, boolean isSelectMode, ActivityResultLauncher<IntentSenderRequest> deleteLauncher) {
        this.context = context;
        this.isSelectMode = isSelectMode;
        // Copies the caller's list, so later changes to that list do not reach the adapter and
        // setItems can clear this one.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.deleteLauncher = deleteLauncher;
    }

    public void addVideo(MediaInfo video) {
        items.add(video);
        // Size is read after the add, so the new row's index is size minus one; a fourth item
        // inserts at index 3.
        notifyItemInserted(items.size()-1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a MediaInfo reports VIEW_TYPE_OTHER, and onBindViewHolder leaves
        // such rows as inflated.
        if (items.get(position) instanceof MediaInfo) {
            return VIEW_TYPE_VIDEO;
        } else {
            return VIEW_TYPE_OTHER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_VIDEO) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            MediaInfo video = (MediaInfo) items.get(position);
            // The title is read as a path or file URI, and getPath yields the file path. The File
            // is used here only for its name and length.
            Uri uri = Uri.parse(video.getTitle());
            String filePath = uri.getPath();
            File file = new File(filePath);

            // Both branches set the image and the background, so a recycled row never keeps the
            // previous item's thumbnail.
            if (video.getThumbnail() != null) {
                viewHolder.thumbnailView.setImageBitmap(video.getThumbnail());
                viewHolder.thumbnailView.setBackgroundResource(R.drawable.background_black);
            } else {
                viewHolder.thumbnailView.setImageBitmap(null);
               viewHolder.thumbnailView.setBackgroundResource(R.drawable.default_video_thumbnail);
            }


                viewHolder.nameView.setText(file.getName());
                // Example: 2,621,440 bytes is 2.5 MB, so sizeint is 2 and the fraction is 250
                // minus 200, giving "50". That parses back to 2.5 and shows as "2.5 MB". A missing
                // file has length 0 and shows 0.0.
                float size=((float) file.length()/1024/1024 );
                int sizeint=(int) size;
                // Size in MB truncated to two decimals
                float sizeFloat = Float.parseFloat(sizeint + "." + String.format(Locale.US, "%02d", (int) (size * 100) - sizeint * 100));
                // getDateAdded is used as the play length in milliseconds. Example: 125,000 ms
                // gives 2 minutes and 125 minus 120 = 5 seconds, shown as "02:05"; past 99 minutes
                // the minute field just grows wider.
                long duration = video.getDateAdded();
                String inttime = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
                viewHolder.sizeView.setText(context.getResources().getString(R.string.size) +" "+sizeFloat +" MB");
                viewHolder.durationView.setText(context.getResources().getString(R.string.time) +" "+inttime);

            // The position is read at click time through getAdapterPosition, so the menu acts on
            // the row's current index rather than its index at bind time.
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(viewHolder.actionView, viewHolder.getAdapterPosition());
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onVideoClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets this same video row layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_videos_history, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * A second delete path: its confirm callback hands the file to MediaStoreUtils instead of the
     * ContentResolver flow in deleteVideoFile.
     */
    public final void showDeleteConfirm(MediaInfo media, int position) {
        ConfirmDialog.ConfirmCallback callback =
                new DeleteConfirmListener(this, media, position);

        ConfirmDialog.show(
                context,
                context.getString(R.string.confirm_xoa_file, media.getPath()),
                context.getString(R.string.allow),
                context.getString(R.string.tro_lai),
                callback,
                false
        );
    }

    /**
     * Finishes a delete that waited for consent, using only the pending fields, so
     * setPendingDelete must have run first; the uri and file fields start null. It removes the
     * MediaStore entry and the file, shows the success toast and drops the row. Unlike
     * removeDeletedRow, it does not call onVideoDeleted.
     */
    public void deletePendingVideo() {
        context.getContentResolver().delete(pendingVideoUri, null, null);
        if (pendingVideoFile.exists()) pendingVideoFile.delete();

        Toast.makeText(context, context.getString(R.string.xoa_file_thanh_cong), Toast.LENGTH_SHORT).show();
        notifyItemRemoved(pendingPosition);
        items.remove(pendingVideo);
    }

    /**
     * Here the File comes straight from the title, and AppUtils.getFileUri turns it into the URI
     * that is deleted or put up for consent. The one-entry list exists because createDeleteRequest
     * takes a collection.
     */
    public final void deleteVideoFile(MediaInfo video, int position) {
        ContentResolver resolver = context.getContentResolver();
        File file = new File(video.getTitle());
        Uri uri = AppUtils.getFileUri(context, file);
        List<Uri> uris = new ArrayList<>();
        uris.add(uri);

        ConfirmDialog.ConfirmCallback callback = new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // On Android 11 and later a refused delete throws SecurityException, and
                // createDeleteRequest builds a system dialog asking the user to delete the listed
                // URIs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        resolver.delete(uri, null, null);
                        if (file.exists()) {
                            file.delete();
                        }
                        // The row is removed only after both deletes return without throwing.
                        removeDeletedRow(position, video);
                    } catch (SecurityException securityException) {
                        // Not owned by the app: ask the user to confirm the deletion
                        setPendingDelete(file, uri, position, video);

                        PendingIntent pendingIntent = MediaStore.createDeleteRequest(resolver, uris);
                        IntentSenderRequest request =
                                new IntentSenderRequest.Builder(pendingIntent).build();
                        deleteLauncher.launch(request);
                    }

                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    // On Android 10 the refusal arrives as RecoverableSecurityException. The
                    // IntentSender that asks for access is taken from its remote action through
                    // RecoverableActionHelper.
                    try {
                        resolver.delete(uri, null, null);
                        if (file.exists()) {
                            file.delete();
                        }
                        removeDeletedRow(position, video);
                    } catch (RecoverableSecurityException recoverableException) {
                        // Let the user grant access, then retry through deletePendingVideo
                        IntentSender intentSender = RecoverableActionHelper.getRemoteAction(recoverableException).getActionIntent().getIntentSender();
                        setPendingDelete(file, uri, position, video);

                        IntentSenderRequest request =
                                new IntentSenderRequest.Builder(intentSender).build();
                        deleteLauncher.launch(request);
                    }

                } else {
                    // Below Android 10 there is no consent step, and an exception from delete is
                    // not caught here.
                    resolver.delete(uri, null, null);
                    if (file.exists()) {
                        file.delete();
                    }
                    removeDeletedRow(position, video);
                }
            }

            // Cancel leaves the row and the file untouched.
            @Override
            public void onCancel() {

            }
        };
        ConfirmDialog.show(
                context,
                context.getString(R.string.confirm_xoa_file, video.getPath()),
                context.getString(R.string.allow),
                context.getString(R.string.tro_lai),
                callback,
                false
        );
    }

    /** Takes a row out after its file was deleted without the consent screen. */
    public final void removeDeletedRow(int position, MediaInfo video) {
        // List.remove(Object) matches by equals, so the right entry goes even if indices shifted.
        // The notify still uses the position captured when the menu opened.
        items.remove(video);
        notifyItemRemoved(position);
        if (itemClickListener != null) itemClickListener.onVideoDeleted(video);
    }

    // Remembers the item to delete once the user has granted access
    public final void setPendingDelete(File file, Uri uri, int position, MediaInfo video) {
        this.pendingVideoFile = file;
        this.pendingVideoUri = uri;
        this.pendingPosition = position;
        this.pendingVideo = video;
    }

    /**
     * Builds the menu with PopupMenu but shows it with MenuPopupHelper so icons can be forced on.
     * The listener set on the PopupMenu still fires because the helper shows the same MenuBuilder.
     */
    @SuppressLint("RestrictedApi")
    public void showPopupMenu(View anchor, int position) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        if (!isSelectMode) {
            popupMenu.inflate(R.menu.popup_video);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.popup_video_share_l:
                            ArrayList<String> filePaths1 = new ArrayList<>();
                            // Shares a single file, using the item's title as its path.
                            filePaths1.add(((MediaInfo) items.get(position)).getTitle());
                            MediaStoreUtils.shareFiles(context, 171, filePaths1);
                            break;

                        case R.id.popup_video_detele:
                            MediaInfo video = (MediaInfo) items.get(position);
                            deleteVideoFile(video, position);

                            break;

                        case R.id.popup_video_edit_l:
                            // While MyService.isForeground is set, opening the trimmer is blocked
                            // and only an alert with an OK button appears.
                            if (MyService.isForeground) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle(context.getString(R.string.thong_bao));
                                builder.setMessage(context.getString(R.string.tien_trinh_dang_chay));
                                builder.setNegativeButton(context.getString(R.string.alert_ok_button), null);
                                builder.show();
                            } else {
                                // The event is posted sticky so EventBus keeps it, and it still
                                // reaches a subscriber that registers after VideoTrimActivity
                                // starts.
                                EventBus.getDefault().postSticky(new VideoCutEvent((MediaInfo) items.get(position)));
                                Intent intent = new Intent(context, VideoTrimActivity.class);
                                context.startActivity(intent);
                            }
                            break;
                    }
                    // Returning false marks the click as not consumed; the action has already run.
                    return false;
                }
            });
        } else {
            // In select mode, cut repeats the guard-and-trim steps of edit above, and share
            // repeats the single-file share.
            popupMenu.inflate(R.menu.popup_video_select_cut);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.item_cut_video:
                            if (MyService.isForeground) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle(context.getString(R.string.thong_bao));
                                builder.setMessage(context.getString(R.string.tien_trinh_dang_chay));
                                builder.setNegativeButton(context.getString(R.string.alert_ok_button), null);
                                builder.show();
                            } else {
                                EventBus.getDefault().postSticky(new VideoCutEvent((MediaInfo) items.get(position)));
                                Intent intent = new Intent(context, VideoTrimActivity.class);
                                context.startActivity(intent);
                            }
                            break;
                        case R.id.item_share:
                            ArrayList<String> filePaths1 = new ArrayList<>();
                            filePaths1.add(((MediaInfo) items.get(position)).getTitle());
                            MediaStoreUtils.shareFiles(context, 171, filePaths1);
                            break;
                    }
                    return false;
                }
            });

        }

        MenuBuilder menu = (MenuBuilder) popupMenu.getMenu();
        MenuPopupHelper menuHelper = new MenuPopupHelper(context, menu, anchor);
        menu.setGroupDividerEnabled(true);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView nameView;
        public TextView sizeView;
        public TextView durationView;
        public ImageView actionView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.thumb);
            nameView = itemView.findViewById(R.id.name);
            sizeView = itemView.findViewById(R.id.size);
            durationView = itemView.findViewById(R.id.video_duration);
            actionView = itemView.findViewById(R.id.actionVideo);
        }
    }

    /**
     * Replaces the contents in place and redraws every row; the given list is copied, not kept.
     */
    public void setItems(ArrayList<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnVideoActionListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * onVideoDeleted follows a removal by removeDeletedRow or DeleteResultCallback; onVideoClick
     * receives the row view and its current position.
     */
    public interface OnVideoActionListener {
        void onVideoDeleted(MediaInfo video);

        void onVideoClick(View view, int position);
    }
    /**
     * Confirm callback for showDeleteConfirm. It keeps the media and position fixed when the
     * dialog opened and reaches the adapter through an explicit reference.
     */
    private class DeleteConfirmListener implements ConfirmDialog.ConfirmCallback {

        private final MediaInfo media;
        private final int position;
        private final VideoHistoryAdapter adapter;

        public DeleteConfirmListener(
                VideoHistoryAdapter adapter,
                MediaInfo media,
                int position
        ) {
            this.adapter = adapter;
            this.media = media;
            this.position = position;
        }

        @Override
        public void onConfirm() {
            ArrayList<String> files = new ArrayList<>();
            // The title is the path handed to the delete helper.
            files.add(media.getTitle());

            MediaStoreUtils.deleteFilesWithCallback(
                    adapter.context,
                    new DeleteResultCallback(this),
                    files
            );
        }


        @Override
        public void onCancel() {
        }

        /**
         * Handles the helper's outcome; only success is read, while deletedCount and failedPaths
         * are ignored.
         */
        private class DeleteResultCallback implements DeleteCallback {

            private final DeleteConfirmListener listener;

            public DeleteResultCallback(DeleteConfirmListener listener) {
                this.listener = listener;
            }

            @Override
            public void onDeleteFinished(
                    boolean success,
                    int deletedCount,
                    ArrayList<String> failedPaths
            ) {
                if (success) {

                    // On success it also clears the MediaStore record matched by the item's path
                    // under the "video" kind, then rescans the title path so the media index
                    // reflects the deletion.
                    MediaStoreUtils.deleteMediaByName(
                            adapter.context,
                            listener.media.getPath(),
                            "video"
                    );

                    MediaStoreUtils.scanFile(
                            adapter.context,
                            listener.media.getTitle()
                    );

                    Toast.makeText(
                            adapter.context,
                            adapter.context.getString(R.string.xoa_file_thanh_cong),
                            Toast.LENGTH_SHORT
                    ).show();

                    // Removes by object, then notifies the position captured when the dialog
                    // opened.
                    adapter.items.remove(listener.media);
                    adapter.notifyItemRemoved(listener.position);

                    if (adapter.itemClickListener != null) {
                        adapter.itemClickListener.onVideoDeleted(listener.media);
                    }

                } else {
                    // On failure the row stays and a failure toast is shown.
                    Toast.makeText(
                            adapter.context,
                            adapter.context.getString(R.string.xoa_file_that_bai),
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        }
    }
}
