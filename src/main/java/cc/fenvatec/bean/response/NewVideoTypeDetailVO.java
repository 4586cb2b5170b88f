/*
 * Holds one page of video entries together with the list of page numbers.
 */
package cc.fenvatec.bean.response;

import java.util.List;

/**
 * 分页列表的一页：页码表和本页条目
 */
public class NewVideoTypeDetailVO {

    public List<Integer> navigatepageNums;
    public List<VideoInfo> list;
}
