package cc.fenvatec.util;

import android.util.Log;

import cc.fenvatec.util.search.VideoSearch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Finds a title on the video site and hands its episode list (VideoSearch.Playlist) to the
 * consumer on the main thread. A title it can't find is only logged.
 */
public class QqLoginHelper {

    private static final QqLoginHelper instance = new QqLoginHelper();
    private final VideoSearch videoSearch = new VideoSearch();

    public static QqLoginHelper getInstance() {
        return instance;
    }

    public void findPlaylist(String videoName, Consumer<Object> onResult) {
        videoSearch.searchVideos(videoName, "qq")
                .flatMap(item -> videoSearch.getPlaySource(item, "qq"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, e -> Log.e("QqLoginHelper", videoName, e));
    }
}
