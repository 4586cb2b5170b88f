/*
 * Observable that, on each subscription, asks the qq play-source endpoint for an item's episode
 * list and lets PlaySourceCallback parse the reply and emit the Playlist. Any other type fails at
 * once through onError.
 */
package cc.fenvatec.util.search;

import cc.fenvatec.util.HttpClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

class PlaySourceFetcher extends Observable<VideoSearch.Playlist> {
    final String type;
    final  VideoSearch.VideoItem item;
    final VideoSearch videoSearch;
    PlaySourceFetcher(VideoSearch videoSearch,String type, VideoSearch.VideoItem item) {
        this.videoSearch = videoSearch;
        this.type = type;
        this.item = item;
    }

    @Override
    protected void subscribeActual(final Observer<? super VideoSearch.Playlist> emitter) {
        // Disposables.empty() does nothing when disposed, so disposing does not stop a request
        // once it is sent.
        emitter.onSubscribe(Disposables.empty());
        switch(type) {
            case "qq":
                // The fenvatec.qqPlaysource system property overrides the base address. The item's
                // id, dataType and videoType are appended as they are, and range and num_mod_cnt
                // are fixed at 1-2000 and 2000.
                String url=System.getProperty("fenvatec.qqPlaysource", "http://s.video.qq.com/get_playsource") + "?"+
                        "id="+item.id+"&type=5&"+
                        "data_type="+item.dataType+"&"+
                        "video_type="+item.videoType+"&"+
                        "range=1-2000"+"&"+
                        "plname=qq&"+
                        "otype=json&"+
                        "num_mod_cnt=2000";
                HttpClient.getInstance().request(url, new PlaySourceCallback(this, emitter));
                break;
            default:
                emitter.onError(new Error("type is null"));
        }
    }
}
