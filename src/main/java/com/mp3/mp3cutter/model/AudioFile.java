/*
 * Holds one audio track's id, title, artist, file path, duration and album as public mutable
 * fields, each also exposed through a getter and setter. Nothing is validated, so nulls and any
 * int values pass through unchanged.
 */
package com.mp3.mp3cutter.model;

public class AudioFile {
    public int id;
    public String title;
    public String artist;
    public String path;
    public int duration;
    public String album;

    /**
     * Arguments run id, title, artist, path, duration, album; title, artist and path are adjacent
     * Strings, so a swapped call still compiles.
     */
    public AudioFile(int id, String title, String artist, String path, int duration, String album) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.path = path;
        this.duration = duration;
        this.album = album;
    }

    public String getAlbum() {
        return album;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getArtist() {
        return artist;
    }


    public void setAlbum(String album) {
        this.album = album;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
