/*
 * Binds TrackItem rows with optional 1-based numbers and a selection mark, and reports taps and
 * long presses to a SongClickListener. It keeps two copies of the caller's list, items and
 * songList, holding the same TrackItem objects in the same order. The count and most row data come
 * from songList, while the view type and shown name come from items, so both are always replaced
 * together. Each track's circle color is drawn once and cached on the TrackItem, so rebinding
 * keeps it.
 */
package com.mp3.mp3cutter.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mp3.mp3cutter.Views.LabelProvider;
import com.mp3.mp3cutter.model.TrackItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.jetbrains.annotations.NotNull;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements LabelProvider {
    public Context context;
    public ArrayList<Object> items;

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_OTHER = 1;
    public static final long BYTES_PER_MB = 1024 * 1024;
    public static final long BYTES_PER_KB = 1024;
    public static final DecimalFormat SIZE_FORMAT = new DecimalFormat("#.##");
    public boolean showIndex;
    public SongClickListener listener;



    public ArrayList<TrackItem> songList;
    public interface SongClickListener {
        void onSongClick(int position, TrackItem song);
        void onSongLongClick(int position, TrackItem song);
    }
    /**
     * Both lists are new copies of the caller's list, so later changes to the caller's list do not
     * reach this adapter.
     */
    public SongListAdapter(Context context, ArrayList<TrackItem> songList,boolean showIndex) {
        this.context = context;
        this.showIndex = showIndex;
        items = new ArrayList<>(songList);
        this.songList = new ArrayList<TrackItem>(songList);
    }

    /**
     * Gives the first character of the row's path, for example "S" for "Song.mp3". Any exception,
     * such as an out-of-range position or an empty path, yields "-".
     */
    @Override
    public String getLabelAt(int position) {
        try {
            return String.valueOf(songList.get(position).getPath().charAt(0)) ;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return  "-";
    }

    public class SongListViewHolder extends RecyclerView.ViewHolder {
        public TextView indexText;
        public TextView songName;
        public TextView artistName;
        public TextView titleIcon;
        public ImageView statusIcon;
        public LinearLayout container;


        public SongListViewHolder(View view) {
            super(view);
            indexText = view.findViewById(R.id.txtCountIndex);
            songName = view.findViewById(R.id.song_name);
            artistName = view.findViewById(R.id.artist_name1);
            titleIcon = view.findViewById(R.id.ic_title);
            statusIcon = view.findViewById(R.id.img_status);
            container = view.findViewById(R.id.gridViewItemLayout);
        }
    }
    /**
     * Same rule as in AudioHistoryAdapter: strict thresholds, so 1024 bytes prints "1024 B -" and
     * 1536 bytes prints "1.5 KB -".
     */
    public final String formatSize(int bytes) {
        double size = bytes;
        if (size > BYTES_PER_MB) {
            return context.getString(R.string.size) + " " +SIZE_FORMAT.format(size / BYTES_PER_MB) + " MB -";
        } else if (size > BYTES_PER_KB) {
            return context.getString(R.string.size) + " " +SIZE_FORMAT.format(size / BYTES_PER_KB) + " KB -";
        } else {
            return context.getString(R.string.size) + " " +SIZE_FORMAT.format(size) + " B -";
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setSongList(ArrayList<TrackItem> songList) {
        // songList and items both get copies of the caller's list.
        this.songList = new ArrayList<TrackItem>(songList);
        // items is cleared and refilled in place, so it stays the same list object.
        this.items.clear();
        this.items.addAll(songList);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_ITEM) {
            SongListViewHolder songHolder = (SongListViewHolder) holder;
            TrackItem song = (TrackItem) items.get(position);

            String songName = song.getPath();

            // Example: "my_long_recording_session_final.mp3" shows its first 25 characters plus
            // "... .mp3". The extension is the text after the last dot; if the name has no dot,
            // split returns the whole name.
            if (songName.length() > 25) {
                String[] temp = songName.split("\\.");
                songHolder.songName.setText(songName.substring(0, 25) + "... ."+temp[temp.length-1]);
            } else songHolder.songName.setText(songName);


            // Mode 1 shows ic_chua_chon and mode 2 shows ic_chon. Any other mode hides the icon,
            // so recycled rows do not keep an old mark.
            int currentMode = songList.get(position).getCurrentMode();
            switch (currentMode) {
                case 1 -> {
                    songHolder.statusIcon.setVisibility(View.VISIBLE);
                    songHolder.statusIcon.setImageResource(R.drawable.ic_chua_chon);
                }
                case 2 -> {
                    songHolder.statusIcon.setVisibility(View.VISIBLE);
                    songHolder.statusIcon.setImageResource(R.drawable.ic_chon);
                }
                default -> songHolder.statusIcon.setVisibility(View.GONE);
            }

            if (showIndex) {
                songHolder.indexText.setVisibility(View.VISIBLE);
                songHolder.indexText.setText(String.valueOf(position+1));
            }
            else {
                songHolder.indexText.setVisibility(View.GONE);
            }

            // A null value becomes 0, but a non-numeric string still throws NumberFormatException.
            int size = song.getDuration() !=null ?Integer.parseInt(song.getDuration()): 0;

            int durationMs = song.getTitle() !=null ?Integer.parseInt(song.getTitle()): 0; // Duration in milliseconds

            String formattedTime = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(durationMs),
                    TimeUnit.MILLISECONDS.toSeconds(durationMs) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs))
            );



            Log.d("$$$$$$", "onBindViewHolder: "+formatSize(size) + " Time: " + formattedTime);

            // A zero duration blanks the whole size and time line rather than showing "00:00".
            if (durationMs > 0) {
                songHolder.artistName.setText(formatSize(size) + " Time: " + formattedTime);
            } else {
                songHolder.artistName.setText("");
            }

            songHolder.titleIcon.setText(String.valueOf(songList.get(position).getPath().charAt(0)).toUpperCase());

            // The drawable is cached on the track, so later binds reuse the same color. Because
            // items shares these objects, the cache survives setSongList when the same tracks come
            // back.
            if (songList.get(position).getBackground() != null) {
                songHolder.titleIcon.setBackground(songList.get(position).getBackground());
            } else {
                Random r = new Random();

                int redValue = r.nextInt(256);
                int greenValue = r.nextInt(256);
                int blueValue = r.nextInt(256);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(Color.rgb(redValue, greenValue, blueValue));

                songHolder.titleIcon.setBackground(gradientDrawable);
                songList.get(position).setBackground(gradientDrawable);
            }







            // This captures the bind-time position, so the callback reports that index and the
            // track songList holds there when clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                            listener.onSongClick(position, songList.get(position));
                }
            });

            // Long presses are wired only when numbering is off. Returning true consumes the
            // press, so no click follows it.
            if (!showIndex) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (listener != null)
                                listener.onSongLongClick(position, songList.get(position));

                        return true;
                    }
                });
            }







        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout and gets a SongListViewHolder.
        View v = LayoutInflater.from(context).inflate(R.layout.item_songs, parent, false);
        return new SongListViewHolder(v);
    }
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof TrackItem) {
            return TYPE_ITEM;
        } else {
            return TYPE_OTHER; // other item types
        }
    }
    @Override
    public int getItemCount() {
        // The count comes from songList and is 0 when it is null, while binding reads items at the
        // same index, so both lists must be the same length.
        return songList == null ? 0 : songList.size();
    }


    public void setListener(SongClickListener listener) {
        this.listener = listener;
    }
}
