/*
 * Holds a listed track's path, title, artist, album and duration, all as strings, plus a size, an
 * int mode and a GradientDrawable background, all public and mutable. Until set, size is 0 and
 * background is null.
 */
package com.mp3.mp3cutter.model;

import android.graphics.drawable.GradientDrawable;

public class TrackItem {

    public static final int STATE_IDLE = 0, STATE_ACTIVE = 1, STATE_PAUSED = 2;
    public String path, duration, title, album, artist;
    public long size = 0;
    public int mode = 0;
    public GradientDrawable background = null;

    /**
     * Argument order is path, title, artist, album, duration, mode, unlike the field declaration;
     * five adjacent Strings mean a swapped call still compiles.
     */
    public TrackItem(String path, String title, String artist, String album, String duration, int mode) {
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.mode = mode;
    }

    /**
     * Copies every field except size and background, so the copy starts with size 0 and a null
     * background.
     */
    public TrackItem(TrackItem newTrackItem) {
        this.path = newTrackItem.path;
        this.title = newTrackItem.title;
        this.artist = newTrackItem.artist;
        this.album = newTrackItem.album;
        this.duration = newTrackItem.duration;
        this.mode = newTrackItem.mode;
    }

    public GradientDrawable getBackground() {
        return background;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }


    public String getAlbum() {
        return album;
    }

    public int getMode() {
        return mode;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * Returns the same mode field as getMode.
     */
    public int getCurrentMode() {
        return mode;
    }


    public void setBackground(GradientDrawable background) {
        this.background = background;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
