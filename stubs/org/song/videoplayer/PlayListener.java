/*
 * Stand-in for PlayListener of the QSVideoPlayer library (org.song.videoplayer), not served here:
 * what a QSVideoView reports. The numbers are QSVideoView's STATUS_* and EVENT_* constants.
 */
package org.song.videoplayer;

public interface PlayListener {

    /** The view's play status changed to {@code status} (QSVideoView.STATUS_*). */
    void onStatus(int status);

    /** The display mode changed; QSVideoView has one mode only, so it never calls this. */
    void onMode(int mode);

    /** Something happened while playing (QSVideoView.EVENT_*), with the event's numbers. */
    void onEvent(int event, Integer... extra);
}
