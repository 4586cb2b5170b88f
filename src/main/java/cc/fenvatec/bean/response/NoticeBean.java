/*
 * Holds three text fields; toString prints all three with their names, which helps when a notice
 * is logged.
 */
package cc.fenvatec.bean.response;

/**
 * 公告/配置项：下标决定含义（见 App.getNotice）
 */
public class NoticeBean {

    public String name;
    public String content;
    public String remark;

    @Override
    public String toString() {
        return "NoticeBean{name='" + name + "', content='" + content + "', remark='" + remark + "'}";
    }
}
