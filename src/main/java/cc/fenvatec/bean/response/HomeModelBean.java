/*
 * One section: its title, display and more-link types, recommendation code and entries; only the
 * entry list has a getter.
 */
package cc.fenvatec.bean.response;

import java.util.List;

/**
 * 首页/详情页的一个模块：标题、展示方式（banner/hori/grid）、更多的去向（video 或直播）和条目
 */
public class HomeModelBean {

    public String modelName;
    public String type;
    public String moreType;
    public int recommendType;
    public List<VideoInfo> dataInfoList;

    public List<VideoInfo> getDataInfoList() {
        return dataInfoList;
    }
}
