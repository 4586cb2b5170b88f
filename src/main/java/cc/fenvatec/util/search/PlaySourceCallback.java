/*
 * Turns the text reply of a play-source request into a Playlist and hands it to the waiting
 * Observer. PlaySourceFetcher creates it with itself and the subscriber. The fetcher's VideoSearch
 * builds the inner Playlist and Episode objects, and its item supplies the title. Parse failures
 * go to onError instead of onNext.
 */
package cc.fenvatec.util.search;

import cc.fenvatec.util.ResultCallback;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlaySourceCallback implements ResultCallback {
    final PlaySourceFetcher fetcher;
    final Observer emitter;
    PlaySourceCallback(PlaySourceFetcher fetcher,Observer emitter)
    {
        this.fetcher=fetcher;
        this.emitter=emitter;
    }
    @Override
    public void onResult(String result) {
        try {
            VideoSearch.Playlist playlist = fetcher.videoSearch.new Playlist();
            playlist.setTitle(fetcher.item.title);

            // Example: "QZOutputJson={\"a\":1};" loses its prefix, then its last character,
            // leaving "{\"a\":1}". An empty body makes substring(0, -1) throw, which the catch
            // below handles.
            String json = result.replace("QZOutputJson=", "");
            json = json.substring(0, json.length() - 1);
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONObject("PlaylistItem").getJSONArray("videoPlayList");
            List<VideoSearch.Episode> episodes = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String type=jsonArray.getJSONObject(i).getString("type");
                // Entries whose type is "2" are skipped, but i still advances, so each label keeps
                // its entry's array position and the numbering can have gaps.
                if(type.equals("2")) continue;
                String playUrl = jsonArray.getJSONObject(i).getString("playUrl");
                System.out.println("url=" + playUrl);
                VideoSearch.Episode episode = fetcher.videoSearch.new Episode("第" + (i + 1) + "级", playUrl);

                episodes.add(episode);
            }
            playlist.setEpisodes(episodes);
            emitter.onNext(playlist);

        } catch (JSONException | StringIndexOutOfBoundsException e) {
            // A body that is not the expected JSON ends the subscription with the error.
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
