package com.mp3.mp3cutter.view.library_video;

/**
 * A video list that is told when the player deletes one of its rows.
 */
public interface VideoAdapter {
    void onItemRemoved(int position);

    default void removeItem(int position) {
        onItemRemoved(position);
    }
}
