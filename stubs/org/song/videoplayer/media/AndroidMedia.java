/*
 * Stand-in for AndroidMedia of the QSVideoPlayer library (org.song.videoplayer.media), not served
 * here: the decoder that plays with android.media.MediaPlayer, and QSVideoView's only one.
 */
package org.song.videoplayer.media;

public final class AndroidMedia {

    private AndroidMedia() {
    }
}
