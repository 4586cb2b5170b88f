/*
 * Tests episode syncing against the local test server. QqLoginHelper.findPlaylist hands a site's
 * playlist to its consumer on the main thread. VideoSearch fails or skips a result instead of
 * hanging when a page lacks the parts it parses. SyncDialog.startSync compares the stored episode
 * count with the site's and uploads the episodes only when the two differ. The search site is read
 * from the fenvatec.qqSearch property, which one test points at a temporary page and then at a
 * closed port before restoring it.
 */
package cc.fenvatec.ui.dialog;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.lordavo.robot.core.net.HttpRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.fenvatec.R;
import cc.fenvatec.TestHost;
import cc.fenvatec.app.App;
import cc.fenvatec.bean.response.LiveUserVO;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.bean.response.VideoUrl;
import cc.fenvatec.bean.response.vipVideoUrlList;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;
import cc.fenvatec.util.QqLoginHelper;
import cc.fenvatec.util.search.VideoSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The episode sync against the video-site and API stand-ins (tests/server: TestHost). */
@RunWith(RobolectricTestRunner.class)
public class SyncDialogTest {

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    @Test
    public void findPlaylistHandsTheSitesEpisodesToTheConsumerOnTheMainThread() {
        AtomicReference<Object> got = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // The consumer records its thread, so the assertion below can prove the result was
        // delivered on the main looper.
        QqLoginHelper.getInstance().findPlaylist("青石巷往事", o -> {
            thread.set(Thread.currentThread());
            got.set(o);
        });
        TestHost.waitFor(() -> got.get() != null);

        List<VideoSearch.Episode> episodes = ((VideoSearch.Playlist) got.get()).getEpisodes();
        assertEquals(6, episodes.size()); // the trailer (type 2) is left out
        // The first episode's URL is the cover page of episode e01, so the order starts at the
        // first episode.
        assertTrue(episodes.get(0).url.endsWith("/x/cover/mzc2001/e01.html"));
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void pagesWithoutTheExpectedPartsEndTheSearchInsteadOfHanging() throws IOException {
        VideoSearch search = new VideoSearch();
        // the site's play-source answer for an unknown id has no PlaylistItem: an error
        AtomicReference<Throwable> failed = new AtomicReference<>();
        // VideoItem is an inner class, so it is built on the search instance. Only the error
        // callback is waited on.
        search.getPlaySource(search.new VideoItem(null, "nosuch", "2", "2"), "qq").subscribe(list -> { }, failed::set);
        TestHost.waitFor(() -> failed.get() != null);

        // a result whose props have no separator is passed over for the next one
        TestHost.answer("/test/search", "<html><body>" + result("ad", "{title: 'ad'}")
                + result("good1", "{title: 'a'; dataType: 2; videoType: 2; range: 1}") + "</body></html>");
        String site = System.getProperty("fenvatec.qqSearch");
        System.setProperty("fenvatec.qqSearch", TestHost.url("test/search"));
        try {
            AtomicReference<VideoSearch.VideoItem> found = new AtomicReference<>();
            // The first item emitted is good1, so the "ad" result, whose props have no ';', was
            // skipped and didn't end the search.
            search.searchVideos("a", "qq").subscribe(found::set, e -> { });
            TestHost.waitFor(() -> found.get() != null);
            assertEquals("good1", found.get().id);

            // an unreachable site ends the search with an error as well
            int closedPort;
            // The socket closes when the try block ends, so the search URL points at a port with
            // no listener.
            try (ServerSocket socket = new ServerSocket(0)) {
                closedPort = socket.getLocalPort();
            }
            System.setProperty("fenvatec.qqSearch", "http://127.0.0.1:" + closedPort + "/x");
            AtomicReference<Throwable> unreachable = new AtomicReference<>();
            search.searchVideos("a", "qq").subscribe(item -> { }, unreachable::set);
            TestHost.waitFor(() -> unreachable.get() != null);
        } finally {
            // Both are restored even when an assertion fails, and the context path stays free for
            // a later createContext.
            System.setProperty("fenvatec.qqSearch", site);
            TestHost.server().removeContext("/test/search");
        }
    }

    private static String result(String id, String props) {
        return "<div class=\"mix_warp\"><div class=\"result_box\" r-class=\"{border_content: true}\">"
                + "<div class=\"result_item\" data-id=\"" + id + "\" r-props=\"" + props + "\"></div></div></div>";
    }

    @Test
    public void startSyncUploadsTheEpisodesOnlyWhenTheCountsDiffer() {
        LiveUserVO user = new LiveUserVO();
        user.id = 1;
        // Sync needs a logged-in user, so user id 1 is set in App before the dialog is built.
        App.setUserInfo(user);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // 2 stored against 3 on the site: all 3 go to updateVideo, which adds the missing one
        // (to the stand-in's data for the rest of this JVM).
        String log = sync(activity, 302, "一起去露营", 2);
        assertTrue(log, log.contains("【是】") && log.contains("添加成功,请重新选择最新的集数"));
        assertEquals(3, tencentEpisodes(302));

        // 3 and 3: nothing is sent.
        log = sync(activity, 202, "南风知我意", 3);
        assertTrue(log, log.contains("【否】") && log.contains("实时同步结束"));
        assertFalse(log, log.contains("开始更新"));
    }

    /**
     * Builds a VideoInfo for the given detail id and name, with stored entries of the same empty
     * episode object, since only the count matters. It shows the dialog, starts the sync and
     * returns the whole log once the end marker appears.
     */
    private static String sync(Activity activity, int vDetailId, String name, int stored) {
        VideoInfo info = new VideoInfo();
        info.setVDetailId(vDetailId);
        info.setVName(name);
        List<vipVideoUrlList> episodes = new ArrayList<>(Collections.nCopies(stored, new vipVideoUrlList()));
        SyncDialog dialog = new SyncDialog(activity);
        dialog.setVideoInfo(info);
        dialog.show();
        dialog.startSync(new VideoUrl("", episodes, 4));
        // The log view is the only result SyncDialog exposes, so the test waits on its text.
        TextView logView = dialog.findViewById(R.id.tv_synchronize);
        TestHost.waitFor(() -> logView.getText().toString().contains("实时同步结束"));
        return logView.getText().toString();
    }

    /**
     * Fetches the sources for the detail id and returns the episode count of the first source with
     * typeId 4, or 0 if there is none.
     */
    private static int tencentEpisodes(int vDetailId) {
        AtomicReference<List<VideoUrl>> sources = new AtomicReference<>();
        HttpRequest.newBuilder().setUrl("webvip/v2/app/getVideoUrlList")
                .setParams(Collections.singletonMap("vDetailId", vDetailId))
                .setSuccessListener(new IHttpCallBack<IResponse<List<VideoUrl>>>() {
                    @Override
                    public void onSuccess(IResponse<List<VideoUrl>> response) {
                        sources.set(response.data);
                    }
                }).build().get();
        TestHost.waitFor(() -> sources.get() != null);
        for (VideoUrl source : sources.get()) {
            if (source.typeId == 4) {
                return source.vipVideoUrlLists.size();
            }
        }
        return 0;
    }
}
