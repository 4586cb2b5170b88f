package cc.fenvatec.bean.response;

/**
 * 直播首页模块（只作为 HomeFg.apiGetHome 的应答类型出现）
 */
public class LiveHomeVO {
}
