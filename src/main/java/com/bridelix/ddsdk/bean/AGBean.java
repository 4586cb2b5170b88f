/*
 * A Gson model of the local ad-statistics file. It holds a list under "data" of counters, each
 * keyed by AdvertTypeID and GameTypeID and holding PvCount and ClickCount.
 */
package com.bridelix.ddsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 本地广告统计文件 {"data": [...]}：每对 AdvertTypeID / GameTypeID 的展示与点击次数
 */
public class AGBean {

    /**
     * Stays null when the JSON has no "data" key; Gson does not create an empty list.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private int AdvertTypeID;
        private int GameTypeID;
        private int PvCount;
        private int ClickCount;

        public int getAdvertTypeID() {
            return AdvertTypeID;
        }

        public void setAdvertTypeID(int advertTypeID) {
            AdvertTypeID = advertTypeID;
        }

        public int getGameTypeID() {
            return GameTypeID;
        }

        public void setGameTypeID(int gameTypeID) {
            GameTypeID = gameTypeID;
        }

        public int getPvCount() {
            return PvCount;
        }

        public void setPvCount(int pvCount) {
            PvCount = pvCount;
        }

        public int getClickCount() {
            return ClickCount;
        }

        public void setClickCount(int clickCount) {
            ClickCount = clickCount;
        }
    }
}
