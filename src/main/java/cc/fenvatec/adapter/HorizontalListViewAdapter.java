/*
 * Uses PopHorizontalListViewAdapter's item_episode cells unchanged, highlighting each episode by
 * its own isSelect flag.
 */
package cc.fenvatec.adapter;

import java.util.List;

import cc.fenvatec.bean.response.vipVideoUrlList;

/**
 * 直播播放页的选集格子（与点播页相同）
 */
public class HorizontalListViewAdapter extends PopHorizontalListViewAdapter {

    public HorizontalListViewAdapter(List<vipVideoUrlList> data) {
        super(data);
    }
}
