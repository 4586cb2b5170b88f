/*
 * One playback source and its episode list; isSelected, position and previousIsSelectIndex hold
 * selection state next to the server fields. toString reports the episode count, which is 0 when
 * the list is null.
 */
package cc.fenvatec.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 一个播放源：解析地址前缀、源名称、类型（4 为腾讯源）和它的剧集
 */
public class VideoUrl implements Serializable {

    public String jxUrl;
    public String tile;
    public int typeId;
    public List<vipVideoUrlList> vipVideoUrlLists;
    public boolean isSelected;
    public int position;
    public int previousIsSelectIndex;

    public VideoUrl() {
    }

    /**
     * Leaves tile null and the selection fields at their defaults.
     */
    public VideoUrl(String jxUrl, List<vipVideoUrlList> vipVideoUrlLists, int typeId) {
        this.jxUrl = jxUrl;
        this.vipVideoUrlLists = vipVideoUrlLists;
        this.typeId = typeId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "VideoUrl{tile='" + tile + "', typeId=" + typeId + ", position=" + position
                + ", episodes=" + (vipVideoUrlLists == null ? 0 : vipVideoUrlLists.size()) + "}";
    }
}
