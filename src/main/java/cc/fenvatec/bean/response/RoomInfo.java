package cc.fenvatec.bean.response;

/**
 * 直播间（只作为列表元素类型出现：CompetitionFg.data、MyFg.roomInfos）
 */
public class RoomInfo {
}
