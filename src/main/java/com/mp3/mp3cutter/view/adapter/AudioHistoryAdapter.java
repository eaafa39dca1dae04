/*
 * Shows a history list of TrackItem rows in a RecyclerView and handles each row's actions. A tap
 * goes to the item-click listener. The overflow menu opens the cutter, starts a contact-ringtone
 * pick, sets a system sound, or deletes the file. Deletion first asks for confirmation and then
 * deletes through the ContentResolver. When storage rules refuse, it stores the target in the
 * pending fields and launches the system consent screen through deleteLauncher, whose result
 * removes the row. songList and items must stay in the same order: rows bind from items, and
 * removals update both. The contact flow spans three calls: the menu sets contactSong, then the
 * host forwards onPermissionResult and onContactResult.
 */
package com.mp3.mp3cutter.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mp3.mp3cutter.Utils.AppUtils;
import com.mp3.mp3cutter.Utils.ContactPermissionHelper;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.model.TrackItem;
import com.mp3.mp3cutter.model.tranfer.PermissionRequestEvent;
import com.mp3.mp3cutter.model.tranfer.SongEvent;
import com.mp3.mp3cutter.view.activity.CuttedActivity;
import com.mp3.mp3cutter.view.dialog.ConfirmDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.greenrobot.eventbus.EventBus;

public class AudioHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Rows are counted and bound from this list. It holds the same TrackItem objects as songList
     * in a separate list; any entry that is not a TrackItem gets TYPE_OTHER.
     */
    public ArrayList<Object> items;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_OTHER = 1;
    /**
     * Registered once in the constructor. Each launch shows a system consent screen, and the
     * screen's result comes back through onDeleteResult.
     */
    public final androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest> deleteLauncher;

    /**
     * Runs when the system delete-consent screen returns. Only RESULT_OK acts, and it relies on
     * the pending fields that setPendingDelete stored before the launch. The removal goes to
     * whatever songList holds at that time, and the delete listener is notified.
     */
    private void onDeleteResult(List<TrackItem> list , ActivityResult res) {
        if (res.getResultCode() == Activity.RESULT_OK) {
            // xoá trên DB
            context.getContentResolver().delete(pendingUri, null, null);
            // nếu file vật lý còn
            if (pendingFile.exists()) pendingFile.delete();
            Toast.makeText(context, context.getString(R.string.xoa_file_thanh_cong), Toast.LENGTH_SHORT).show();
            // The row is removed only after the ContentResolver delete above returns, so if that
            // delete throws, the row stays in the list.
            removeDeletedRow(pendingPosition, pendingSong);
        }
    }
    /**
     * Must run before deleteLauncher.launch, because onDeleteResult learns which file and row the
     * consent was for only from these four fields. A second launch before the first one returns
     * overwrites them.
     */
    public final void setPendingDelete(File file, Uri uri,
                                  int position, TrackItem song) {
        this.pendingFile     = file;
        this.pendingUri      = uri;
        this.pendingPosition = position;
        this.pendingSong     = song;
    }

    public File pendingFile;
    public Uri  pendingUri;             // <- lưu URI cần xoá
    public int  pendingPosition;
    public TrackItem pendingSong;

    /**
     * songs must be an ArrayList, since it is cast to one below. songList keeps the caller's list
     * itself, so deleting a row also removes it from the caller's list. context comes from
     * fragment.getContext(), which is null while the fragment is not attached.
     */
    public AudioHistoryAdapter(List<TrackItem> songs, Fragment fragment) {
        this.songList = songs;
        this.context = fragment.getContext();
        this.fragment = fragment;
        items = new ArrayList<>(songs);
        // items already holds a copy of songs, so this refill leaves its contents unchanged.
        replaceItems((ArrayList<TrackItem>) songs);
        // The Activity Result API throws IllegalStateException when a fragment registers after it
        // has moved past its created state, so the adapter has to be built early in the fragment's
        // lifecycle.
        deleteLauncher = fragment.registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult(),
                res -> onDeleteResult(songs,res)
        );

    }

    /**
     * Replaces the contents of items in place. It neither notifies RecyclerView nor touches
     * songList, so callers such as setSongList must notify themselves.
     */
    public final void replaceItems(ArrayList<TrackItem> list) {
        items.clear();
        items.addAll(list);
    }
    public OnItemClickListener itemClickListener;
    /**
     * formatSize compares with a strict greater-than, so exactly 1024 bytes still prints in B and
     * exactly 1048576 bytes prints as 1024 KB.
     */
    public static final long BYTES_PER_MB = 1024 * 1024;
    public static final long BYTES_PER_KB = 1024;
    public static final DecimalFormat SIZE_FORMAT = new DecimalFormat("#.##");
    public interface OnItemClickListener {
        void onItemClick(int position, TrackItem song);
    }

    public static final int limit = 300;
    public Fragment fragment;
    public List<TrackItem> songList;
    public interface OnSongDeletedListener {
        void onSongDeleted(TrackItem song);
    }
    public OnSongDeletedListener onSongDeletedListener;
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof TrackItem) {
            return TYPE_ITEM;
        } else {
            return TYPE_OTHER; // other item types
        }
    }
    /**
     * A second delete path, separate from the menu's deleteSongFile. Confirming hands the track's
     * path to MediaStoreUtils through DeleteConfirmListener, and DeleteResultCallback removes the
     * row at this position. This path never uses deleteLauncher.
     */
    public final void confirmDelete(TrackItem song, int position) {
        // Xác nhận trước khi xoá
        DeleteConfirmListener deleteListener = new DeleteConfirmListener(this, song, position);
        ConfirmDialog.show(context,
                context.getString(R.string.confirm_xoa_file, song.getPath()),
                context.getString(R.string.allow),
                context.getString(R.string.tro_lai),
                deleteListener, false);

    }
    @SuppressLint("NotifyDataSetChanged")
    public void setSongList(ArrayList<TrackItem> songList) {
        this.songList = songList;
        replaceItems( songList);
        notifyDataSetChanged();
    }
    /**
     * onCreateViewHolder builds this holder for every view type, which is why the cast in
     * onBindViewHolder holds. The four views are looked up once per inflated row.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView songName;
        public TextView artistName;
        public TextView titleIcon;
        public ImageView moreButton;


        public SongViewHolder(View view) {
            super(view);
            songName = view.findViewById(R.id.song_name);
            artistName = view.findViewById(R.id.artist_name);
            titleIcon = view.findViewById(R.id.ic_title);
            moreButton = view.findViewById(R.id.btnMore);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The position is read from the holder rather than the parameter, so it gives the
        // adapter's current index.
        if (getItemViewType(holder.getAdapterPosition()) == TYPE_ITEM) {
            SongViewHolder songHolder = (SongViewHolder) holder;
            TrackItem song = (TrackItem) items.get(holder.getAdapterPosition());

            // Long names are cut to their first 20 characters plus "..". A 26-character name shows
            // 20 characters, while names of 21 to 25 characters show in full.
            if (song.getPath().length() > 25) songHolder.songName.setText(song.getPath().substring(0, 20) + "..");
            else songHolder.songName.setText(song.getPath());

            // getDuration is parsed as a byte count for formatSize, and getTitle as milliseconds.
            // Both must be decimal integer strings, or parseInt throws NumberFormatException and
            // the bind fails.
            int size = Integer.parseInt(song.getDuration());
            Log.d("AudioHistoryAdapter", "" + size);
            Log.d("AudioHistoryAdapter", song.getDuration());
            int durationMs = Integer.parseInt(song.getTitle()); // Duration in milliseconds

            // For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, which prints
            // "02:05". From 100 minutes on, the minutes field widens to three digits.
            String formattedTime = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(durationMs),
                    TimeUnit.MILLISECONDS.toSeconds(durationMs) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs))
            );

            songHolder.artistName.setText(formatSize(size) + " Time: " + formattedTime);


            // The circle shows the uppercased first character of getPath, so an empty path throws
            // StringIndexOutOfBoundsException here.
            songHolder.titleIcon.setText(String.valueOf(song.getPath().charAt(0)).toUpperCase());

            // A new random color is drawn on every bind, so a row's circle changes color each time
            // it is rebound. SongListAdapter caches its color on the TrackItem instead.
            Random r = new Random();

            int redValue = r.nextInt(256);
            int greenValue = r.nextInt(256);
            int blueValue = r.nextInt(256);



            // The position is read when the row is clicked, not at bind time, so it stays correct
            // after rows above it are removed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null)

                        itemClickListener.onItemClick(holder.getAdapterPosition(),(TrackItem) items.get(holder.getAdapterPosition()));
                }

            });

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(Color.rgb(redValue, greenValue, blueValue));

            songHolder.titleIcon.setBackground(gradientDrawable);

            // The menu receives the position current at tap time, and its handlers keep using that
            // value while the menu is open.
            songHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupMenu(view,holder.getAdapterPosition());
                }
            });



        }

    }



    /**
     * Set when the add-to-contact item is chosen and read in onContactResult, after the permission
     * and picker screens return. It stays null until that item is first chosen.
     */
    public TrackItem contactSong = null;
    @SuppressLint("RestrictedApi")
    public void showPopupMenu(View anchorView, final int position) {
        final PopupMenu popupMenu = new PopupMenu(this.context, anchorView);

        // Inflate the menu resource
        popupMenu.inflate(R.menu.popup_audio_history);

        // Handle menu item clicks
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Each case reads items at the position passed in. The delete case goes through
                // deleteSongFile, so it may end in the consent screen.
                switch(item.getItemId()){

                    case R.id.popup_song_play:
                        openCutter(position);
                        break;
                    case R.id.popup_song_add_to_contact:
                        contactSong = (TrackItem) items.get(position);
                        ContactPermissionHelper.requestOrPickContact(fragment);
                        break;
                    case R.id.popup_song_delete:
                        deleteSongFile((TrackItem) items.get(position), position);
                        break;

                    // Each set-sound item either applies the sound now, when
                    // canWriteSystemSettings reports true, or posts a PermissionRequestEvent
                    // carrying the same track and code. Alarm passes 172, ringtone 174 and
                    // notification 173.
                    case R.id.popup_song_set_alarm:
                        if (MediaStoreUtils.canWriteSystemSettings(context))
                        MediaStoreUtils.setAsDefaultRingtone((TrackItem) items.get(position),context, 172);
                        else EventBus.getDefault().post(new PermissionRequestEvent((TrackItem) items.get(position),172));
                        break;

                    case R.id.popup_song_set_ringtone:
                        if (MediaStoreUtils.canWriteSystemSettings(context))
                        MediaStoreUtils.setAsDefaultRingtone((TrackItem) items.get(position),context, 174);
                        else EventBus.getDefault().post(new PermissionRequestEvent((TrackItem) items.get(position),174));
                        break;

                    case R.id.popup_song_set_notifi:
                        if (MediaStoreUtils.canWriteSystemSettings(context))
                        MediaStoreUtils.setAsDefaultRingtone((TrackItem) items.get(position),context, 173);
                        else EventBus.getDefault().post(new PermissionRequestEvent((TrackItem) items.get(position),173));
                        break;
                }



                return false;
            }
        });

        // Display the popup menu
        final androidx.appcompat.view.menu.MenuBuilder menuBuilder =
                (androidx.appcompat.view.menu.MenuBuilder) popupMenu.getMenu();
        final androidx.appcompat.view.menu.MenuPopupHelper menuPopupHelper =
                new androidx.appcompat.view.menu.MenuPopupHelper(context, menuBuilder, anchorView);

        // Đặt cờ này TRƯỚC KHI gọi show()
        menuBuilder.setGroupDividerEnabled(true);
        menuPopupHelper.setForceShowIcon(true);   // icon
        menuPopupHelper.show();       // show
    }
    /**
     * This is the menu's delete path. It only shows a confirmation dialog here; the actual delete
     * runs in onConfirm, and cancelling leaves everything untouched.
     */
    public final void deleteSongFile(TrackItem song, int position) {
        ContentResolver resolver = context.getContentResolver();
        // The file path is taken from getArtist, and AppUtils.getMediaUri turns it into the
        // MediaStore uri to delete. The uri is also wrapped in a list because createDeleteRequest
        // takes a collection.
        File file = new File(song.getArtist());
        Uri uri = AppUtils.getMediaUri(context,file);

        List<Uri> uris = new ArrayList<>();
        uris.add(uri);



        ConfirmDialog.ConfirmCallback confirm = new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {

                    int version = Build.VERSION.SDK_INT;

                    // On Android 11 and later the code first tries a direct delete. If the app may
                    // not delete the entry, the SecurityException switches to a bulk delete
                    // request that the user must approve.
                    if (version >= Build.VERSION_CODES.R) { // >= 30
                        try {
                            resolver.delete(uri, null, null);
                            if (file.exists()) file.delete();
                            removeDeletedRow(position, song);
                        }

                        catch (SecurityException e) {
                            // The pending fields are set before the launch because the launcher's
                            // callback reads them. Without this, onDeleteResult would act on stale
                            // or null values.
                            setPendingDelete(file, uri, position, song);
                            android.app.PendingIntent pi = MediaStore.createDeleteRequest(resolver, uris);
                            androidx.activity.result.IntentSenderRequest req =
                                    new androidx.activity.result.IntentSenderRequest.Builder(pi).build();
                            deleteLauncher.launch(req);
                        }
                    } else if (version == Build.VERSION_CODES.Q) { // 29
                        try {
                            resolver.delete(uri, null, null);
                            if (file.exists()) file.delete();
                            removeDeletedRow(position, song);
                        } catch (RecoverableSecurityException rse) {
                            PendingIntent pi = RecoverableActionHelper.getRemoteAction(rse).getActionIntent();
                            IntentSender sender = pi.getIntentSender();
                            setPendingDelete(file, uri, position, song);
                            IntentSenderRequest req =
                                    new IntentSenderRequest.Builder(sender).build();
                            deleteLauncher.launch(req);
                        }
                    } else { // ≤ 28
                        resolver.delete(uri, null, null);
                        if (file.exists()) file.delete();
                        removeDeletedRow(position, song);
                    }


            }

            @Override
            public void onCancel() {
                // do nothing
            }
        };

        // Hiển thị dialog
        ConfirmDialog.show(context,
                context.getString(R.string.confirm_xoa_file, song.getPath()),
                context.getString(R.string.allow),
                context.getString(R.string.tro_lai),
                confirm,
                false);

    }

    /**
     * Example: 1536 bytes exceeds 1024 but not 1048576, giving 1536 / 1024 = 1.5 and the text
     * "size 1.5 KB -", with the localized size label first. "#.##" drops trailing zeros, so 2048
     * bytes prints "2 KB".
     */
    public String formatSize(int bytes) {
        double size = bytes;
        if (size > BYTES_PER_MB) {
            return context.getString(R.string.size) + " " + SIZE_FORMAT.format(size / BYTES_PER_MB) + " MB -";
        } else if (size > BYTES_PER_KB) {
            return context.getString(R.string.size) + " " + SIZE_FORMAT.format(size / BYTES_PER_KB) + " KB -";
        } else {
            return context.getString(R.string.size) + " " + SIZE_FORMAT.format(size) + " B -";
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every view type inflates the same row layout and gets a SongViewHolder.
        View v = LayoutInflater.from(context).inflate(R.layout.item_song_history, parent, false);

        return new SongViewHolder(v);
    }

    /**
     * Appends to items only and notifies that last index. songList does not receive the track, so
     * a later removal by object will not find it there.
     */
    public void addSong(TrackItem itemX) {
        items.add(itemX);
        notifyItemInserted(items.size() - 1);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }



    public void setOnSongDeletedListener(OnSongDeletedListener onSongDeletedListener) {
        this.onSongDeletedListener = onSongDeletedListener;
    }
    /**
     * Finishes the contact flow the menu started. It acts only on the picker's request code with
     * RESULT_OK, and only when context is an Activity and the result carries a data uri.
     */
    public void onContactResult(int requestCode, int resultCode, android.content.Intent data) {
        if (requestCode == ContactPermissionHelper.PICK_CONTACT_CODE && resultCode == Activity.RESULT_OK) {
            if (!(context instanceof Activity)) return;
            if (data ==  null ||data.getData() == null) return;
            android.content.ContentResolver cr = ((Activity) context).getContentResolver();
            if (cr == null) return;
            // Asks the picked phone row for its CONTACT_ID; that one column is all that is read.
            android.database.Cursor cursor = cr.query(
                    data.getData(),
                    new String[]{ ContactsContract.CommonDataKinds.Phone.CONTACT_ID },
                    null,
                    null,
                    null);

            if (cursor != null) {
                // Only the first row is read, at column 0.
                cursor.moveToNext();
                String contactId = cursor.getString(0);
                cursor.close();
                // Applies contactSong, which the add-to-contact menu item stored before the picker
                // opened.
                MediaStoreUtils.setContactRingtone(context,contactSong, contactId);
            }
        }
    }

    /**
     * The picker opens only when both of the first two permission results are granted for the
     * helper's request code. Any other outcome does nothing.
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = (requestCode == ContactPermissionHelper.REQUEST_PERMISSIONS_CODE &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED);
        if (granted) {
            ContactPermissionHelper.pickContact(fragment);
        }
    }

    /**
     * The SongEvent is posted sticky before the activity starts, so CuttedActivity can still
     * receive it when it registers on the bus later.
     */
    public final void openCutter(int position) {
        EventBus.getDefault().postSticky(new SongEvent((TrackItem) items.get(position)));
        Intent intent = new Intent(context, CuttedActivity.class);
        context.startActivity(intent);
    }

    /** Takes a row out after its file was deleted without the consent screen. */
    public final void removeDeletedRow(int position, TrackItem song) {
        notifyItemRemoved(position);
        // songList drops the first entry equal to song, and items drops the entry at position. The
        // two lists must hold the track at the same index for them to stay aligned.
        songList.remove(song);
        items.remove(position);
        // The listener is told last, after both lists already exclude the track.
        if (onSongDeletedListener != null) onSongDeletedListener.onSongDeleted(song);
    }

    /**
     * Changes only the uri. The file, position and track from the last setPendingDelete call stay
     * as they were.
     */
    public final void setPendingUri(Uri uri) {
        this.pendingUri = uri;
    }

}
