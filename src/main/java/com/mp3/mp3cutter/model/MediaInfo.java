/*
 * Holds one media item's path, title, thumbnail, date added, duration and size as public mutable
 * fields behind plain accessors. Two constructors fill every field: one from explicit values, one
 * copying another MediaInfo.
 */
package com.mp3.mp3cutter.model;

import android.graphics.Bitmap;

public class MediaInfo {

    public String title, path;
    public Bitmap thumbnail;
    public long dateAdded = 0, duration, size = 0;


    /**
     * Takes size before duration, the reverse of the field declaration, so the two longs can be
     * swapped without a compile error.
     */
    public MediaInfo(String path, String title, Bitmap thumbnail, long dateAdded, long size, long duration) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.dateAdded = dateAdded;
        this.duration = duration;
        this.size = size;
        this.path = path;
    }

    /**
     * Copies field values; the thumbnail Bitmap reference is shared, so recycling or changing it
     * affects both objects.
     */
    public MediaInfo(MediaInfo newMediaFile) {
        this.title = newMediaFile.getTitle();
        this.thumbnail = newMediaFile.getThumbnail();
        this.dateAdded = newMediaFile.getDateAdded();
        this.duration = newMediaFile.getDuration();
        this.size = newMediaFile.size;
        this.path = newMediaFile.path;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    /** The display name, which callers store in path. */
    public String getName() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Same effect as setDateAdded, with the int widened to long.
     */
    public void setDateAddedInt(int dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }
}
