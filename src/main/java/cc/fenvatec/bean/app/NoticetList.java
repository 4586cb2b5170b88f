/*
 * Wraps a list of notices so it can be passed around as one object.
 */
package cc.fenvatec.bean.app;

import java.util.List;

import cc.fenvatec.bean.response.NoticeBean;

/**
 * 启动时取到的公告列表
 */
public class NoticetList {

    public List<NoticeBean> noticeBeans;
}
