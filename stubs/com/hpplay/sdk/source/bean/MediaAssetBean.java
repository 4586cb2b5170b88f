/*
 * Stand-in for the casting SDK (com.hpplay.sdk.source), not served here: what is told about the
 * media sent to a receiver.
 */
package com.hpplay.sdk.source.bean;

public class MediaAssetBean {

    private String name;
    private String album;
    private String albumArtURI;
    private String actor;
    private String director;

    public void setName(String name) {
        this.name = name;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumArtURI(String albumArtURI) {
        this.albumArtURI = albumArtURI;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setDirector(String director) {
        this.director = director;
    }
}
