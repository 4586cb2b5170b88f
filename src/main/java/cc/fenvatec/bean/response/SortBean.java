package cc.fenvatec.bean.response;

import java.io.Serializable;

/**
 * 电视频道：名称和直播地址（登录后 newList 返回，VideoPlayAc 列出并播放）
 */
public class SortBean implements Serializable {

    public String name;
    public String url;
}
