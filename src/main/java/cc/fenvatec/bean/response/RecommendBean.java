/*
 * AllVideoInforAc takes the size of navigatepageNums as the total page count.
 */
package cc.fenvatec.bean.response;

import java.util.List;

/**
 * 推荐列表的一页：页码表和本页条目
 */
public class RecommendBean {

    public List<Integer> navigatepageNums;
    public List<VideoInfo> list;
}
