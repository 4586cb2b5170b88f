/*
 * A video or live-room entry as the server sends it, which is also saved as one row of a local
 * table. Boxed fields may be null and are stored as NULL, while the two int fields isLive and
 * recommendType always hold a number and map to NOT NULL columns. _id is the local row key,
 * separate from the server's id, and stays null until the row is inserted. flowView holds an
 * attached view that is neither stored in the table nor serialized.
 */
package cc.fenvatec.bean.response;

import android.view.View;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * 视频/直播间：接口返回的条目，同时是本地历史记录表的一行
 */
@Entity
public class VideoInfo implements Serializable {
    /**
     * Local primary key; null marks an object that has not been inserted yet, and the DAO fills it
     * with the new row id after the insert.
     */
    @Id
    private Long _id;
    /**
     * Server-side id, kept in its own column and never used as the table key.
     */
    private Integer id;
    private Integer vDetailId;
    private String vName;
    private String vPic;
    private String vRemake;
    /**
     * AllVideoInforAc treats 1 as a live room and any other value as an on-demand video.
     */
    private int isLive;
    public String roomId;
    public String type;
    public String name;
    private String url;
    private int recommendType;
    /**
     * createTime, creatTime and vCreateTime are three separate columns, so setting one leaves the
     * other two untouched.
     */
    private String createTime;
    private String creatTime;
    private String vCreateTime;
    private Integer memoryIndex;
    private Integer resourcePosition;
    private Long memoryProgressNew;
    private Integer playProgress;
    /** 信息流广告，不入库 */
    @Transient
    private transient View flowView;

    public VideoInfo() {
    }

    public Long get_id() { return _id; }
    public void set_id(Long _id) { this._id = _id; }
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    /**
     * This getter has two spellings, as vName does, and both read the same field.
     */
    public Integer getVDetailId() { return vDetailId; }
    public Integer getvDetailId() { return vDetailId; }
    public void setVDetailId(Integer vDetailId) { this.vDetailId = vDetailId; }
    public String getVName() { return vName; }
    public String getvName() { return vName; }
    public void setVName(String vName) { this.vName = vName; }
    public String getVPic() { return vPic; }
    public void setVPic(String vPic) { this.vPic = vPic; }
    public String getvRemake() { return vRemake; }
    public void setvRemake(String vRemake) { this.vRemake = vRemake; }
    public int getIsLive() { return isLive; }
    public void setIsLive(int isLive) { this.isLive = isLive; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getRecommendType() { return recommendType; }
    public void setRecommendType(int recommendType) { this.recommendType = recommendType; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getCreatTime() { return creatTime; }
    public void setCreatTime(String creatTime) { this.creatTime = creatTime; }
    public String getVCreateTime() { return vCreateTime; }
    public void setVCreateTime(String vCreateTime) { this.vCreateTime = vCreateTime; }
    public Integer getMemoryIndex() { return memoryIndex; }
    public void setMemoryIndex(Integer memoryIndex) { this.memoryIndex = memoryIndex; }
    public Integer getResourcePosition() { return resourcePosition; }
    public void setResourcePosition(Integer resourcePosition) { this.resourcePosition = resourcePosition; }
    public Long getMemoryProgressNew() { return memoryProgressNew; }
    public void setMemoryProgressNew(Long memoryProgressNew) { this.memoryProgressNew = memoryProgressNew; }
    public Integer getPlayProgress() { return playProgress; }
    public void setPlayProgress(Integer playProgress) { this.playProgress = playProgress; }
    public View getFlowView() { return flowView; }
    public void setFlowView(View flowView) { this.flowView = flowView; }
}
