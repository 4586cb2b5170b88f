/*
 * Searches a video site for a title and then fetches that title's episode play URLs, both as
 * RxJava Observables. searchVideos scrapes the search page with jsoup into a VideoItem.
 * getPlaySource takes that item and returns a PlaySourceFetcher, whose callback fills a Playlist
 * of Episodes. VideoItem, Playlist and Episode are inner classes, so each instance needs an
 * enclosing VideoSearch, which is why the fetcher holds one. Only the type "qq" is handled, and
 * any other type ends in onError.
 */
package cc.fenvatec.util.search;

import cc.fenvatec.util.HttpClient;
import cc.fenvatec.util.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSearch {
    public Observable<VideoItem> searchVideos(String query, String type)
    {
        // Nothing runs until subscription, and each subscription sends its own search request.
        return new Observable<VideoItem>() {
            @Override
            protected void subscribeActual(final Observer<? super VideoItem> emitter) {
                // Operators downstream (flatMap, observeOn) need onSubscribe before any other call.
                emitter.onSubscribe(Disposables.empty());
                switch (type) {
                    case "qq":
                        // The fenvatec.qqSearch system property overrides the base URL when set,
                        // and the query is appended to q as given.
                        HttpClient.getInstance().request(System.getProperty("fenvatec.qqSearch", "https://v.qq.com/x/search/") + "?q="
                                        + query + "&stag=2&smartbox_ab=4828328",
                                new ResultCallback() {
                                    @Override
                                    public void onResult(String result) {
                                        org.jsoup.select.Elements elements = org.jsoup.Jsoup.parse(result).getElementsByClass("mix_warp");
                                        VideoItem videoItem=null;
                                        for (org.jsoup.nodes.Element element : elements) {
                                            // select("div") matches the block itself when it is a
                                            // div, plus every div inside it. attr on the result
                                            // reads the first matched element that carries
                                            // r-class.
                                            org.jsoup.select.Elements maybe_result = element.select("div");
                                            if (maybe_result.attr("r-class").contains("border_content")) {
                                                // Candidates are tried in turn, and the first whose
                                                // r-props parse ends this inner loop. A later
                                                // mix_warp block that also parses overwrites
                                                // videoItem, so the last such block wins.
                                                for (org.jsoup.nodes.Element candidate : maybe_result) {
                                                    try {
                                                        // getElementsByClass searches the candidate and its
                                                        // descendants. attr returns an empty string when no
                                                        // result_item carries the attribute, so id can be
                                                        // empty.
                                                        String id = candidate.getElementsByClass("result_item").attr("data-id");
                                                        String r_props = candidate.getElementsByClass("result_item").attr("r-props");
                                                        //处理数据
                                                        r_props = r_props.replaceAll(";", ",");
                                                        //切分有效数据
                                                        r_props =  r_props.substring(0, r_props.lastIndexOf(","));
                                                        // Example: "{a:1;b:2;x" becomes "{a:1,b:2,x", then
                                                        // "{a:1,b:2", then "{a:1,b:2}". Without a comma
                                                        // lastIndexOf gives -1 and substring throws
                                                        // StringIndexOutOfBoundsException, which the
                                                        // catch below treats like bad JSON.
                                                        r_props = r_props + "}";
                                                        //包装JSON对象
                                                        JSONObject obj = new JSONObject(r_props);
                                                        // No title is read from the page, so the item is
                                                        // built with a null title.
                                                        String title = null;
                                                        // getString throws JSONException when dataType or
                                                        // videoType is absent, so that candidate is skipped
                                                        // and the next one is tried.
                                                        String dataType = obj.getString("dataType");
                                                        String videoType = obj.getString("videoType");
                                                        videoItem = new VideoItem(title,id,dataType,videoType);
                                                        break;
                                                    } catch (JSONException | StringIndexOutOfBoundsException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }
                                        }
                                        // Each subscription gets exactly one signal: a VideoItem
                                        // through onNext, or an error when no candidate parsed.
                                        if(videoItem==null)  emitter.onError(new Error("获取id失败"));
                                        else emitter.onNext(videoItem);

                                    }
                                });
                        break;
                    default:
                        emitter.onError(new Error("type is null"));
                }
            }
        };
    }
    /**
     * Carries what the play-source request needs. PlaySourceFetcher sends id, dataType and
     * videoType as query parameters.
     */
    public class VideoItem {
        public String title, id,dataType,videoType;
        public VideoItem(String title, String id,String dataType,String videoType) {
            this.title = title;
            this.id = id;
            this.dataType=dataType;
            this.videoType=videoType;
        }
    }
    /**
     * Returns a cold PlaySourceFetcher, and nothing is requested until it is subscribed.
     */
    public Observable<Playlist> getPlaySource(VideoItem item, String type) {
        return new PlaySourceFetcher(VideoSearch.this,type, item);
    }
    public class Playlist {
        public void setTitle(String title) {
        }

        public List<Episode> getEpisodes() {
            return episodes;
        }

        /**
         * Null until setEpisodes runs. PlaySourceCallback sets it before emitting the playlist.
         */
        List<Episode> episodes;

        public void setEpisodes(List<Episode> episodes) {
            this.episodes = episodes;
        }
    }
    public class Episode {

        /**
         * Play URL taken from the reply's playUrl field.
         */
        public String url;

        public Episode(String name, String playUrl)
        {

            url = playUrl;
        }
    }
}
