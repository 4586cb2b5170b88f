/*
 * Checks DaoManager's history store (videoInfoDao) and search-tag store (searchTagOps) directly,
 * with the test object registered on the default EventBus so each MessageEvent code the stores
 * post lands in events. Every test starts from empty tables, and registration happens in @Before
 * and is undone in @After so no subscriber outlives its test.
 */
package cc.fenvatec.dao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.SearchTag;
import cc.fenvatec.bean.response.VideoInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** The history and search-tag store, called the way the app calls it (App opens the database). */
@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.message);
    }

    @Before
    public void setUp() {
        DaoManager.videoInfoDao.deleteAll();
        DaoManager.searchTagOps.clearSearchTags();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static VideoInfo video(int detailId, String name, String remark) {
        VideoInfo info = new VideoInfo();
        info.setVDetailId(detailId);
        info.setVName(name);
        info.setvRemake(remark);
        return info;
    }

    @Test
    public void historyStore() {
        // Two inserts with detail id 7 leave one row: the name stays the first insert's while the
        // remark takes the second's.
        DaoManager.videoInfoDao.insert(video(7, "甲", "更新至1集"));
        DaoManager.videoInfoDao.insert(video(7, "乙", "更新至2集"));
        assertEquals("甲", DaoManager.videoInfoDao.getByDetailId(7).getVName());
        assertEquals("更新至2集", DaoManager.videoInfoDao.getByDetailId(7).getvRemake());
        assertNull(DaoManager.videoInfoDao.getByDetailId(8));
        assertEquals(1, DaoManager.videoInfoDao.getLiveVideos().size());

        // Six more videos, detail ids 101 to 106, in that order.
        for (int i = 1; i <= 6; i++) {
            DaoManager.videoInfoDao.insert(video(100 + i, "v" + i, null));
        }
        VideoInfo live = new VideoInfo();
        live.setIsLive(1);
        live.roomId = "r1";
        live.setVCreateTime("1");
        DaoManager.videoInfoDao.insert(live);
        // A second object for room r1 with no create time, to see whether insert matches rooms by
        // roomId.
        VideoInfo again = new VideoInfo();
        again.setIsLive(1);
        again.roomId = "r1";
        DaoManager.videoInfoDao.insert(again);
        assertNull(again.get_id()); // matched the stored room: updated, not inserted
        assertNotEquals("1", live.getVCreateTime()); // the session's row object, written back

        // Capped at five, newest first: room r1, written last, then 106, 105, 104 and 103, which
        // is 107 - i for i from 1 to 4.
        List<VideoInfo> latest = DaoManager.videoInfoDao.getLatestLiveVideos();
        assertEquals(5, latest.size());
        assertEquals("r1", latest.get(0).getRoomId()); // the live room is history too
        for (int i = 1; i < 5; i++) {
            assertEquals(107 - i, latest.get(i).getVDetailId().intValue());
        }
        // All eight rows stay stored: id 7, the six videos and the one room.
        assertEquals(8, DaoManager.videoInfoDao.getLiveVideos().size());
        // Ten inserts in all (2 + 6 + 1 + 1), each posting code 4000 once, updates included.
        assertEquals(Collections.nCopies(10, 4000), events);
    }

    @Test
    public void searchTags() {
        DaoManager.searchTagOps.saveSearchTag(new SearchTag(null, "a"));
        DaoManager.searchTagOps.saveSearchTag(new SearchTag(null, "b"));
        DaoManager.searchTagOps.saveSearchTag(new SearchTag(null, "a"));
        // Saving "a" again adds no copy but moves it ahead of "b", so the list is newest first.
        assertEquals(Arrays.asList("a", "b"), names());

        for (int i = 1; i <= 8; i++) {
            DaoManager.SearchTagOps.saveSearchTag(new SearchTag(null, "t" + i));
        }
        // After eight more saves only nine tags remain: t8 to t1, then "a", and the oldest tag "b"
        // is dropped.
        assertEquals(Arrays.asList("t8", "t7", "t6", "t5", "t4", "t3", "t2", "t1", "a"), names());
        // Eleven saves (3 + 8), each posting code 4001, the duplicate save included.
        assertEquals(Collections.nCopies(11, 4001), events);

        DaoManager.searchTagOps.clearSearchTags();
        assertEquals(0, names().size());
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (SearchTag tag : DaoManager.searchTagOps.getSearchTags()) {
            names.add(tag.tagName);
        }
        return names;
    }
}
