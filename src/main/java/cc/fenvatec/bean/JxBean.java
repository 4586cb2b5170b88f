/*
 * Pairs a parsing-address prefix with an episode address; the four-argument form also carries the
 * episode's title and position.
 */
package cc.fenvatec.bean;

/**
 * 要播放的一集：解析地址前缀 + 剧集地址
 */
public class JxBean {

    public String jxUrl;
    public String url;
    public String title;
    public int position;

    public JxBean(String jxUrl, String url) {
        this.jxUrl = jxUrl;
        this.url = url;
    }

    public JxBean(String jxUrl, String url, String title, int position) {
        this(jxUrl, url);
        this.title = title;
        this.position = position;
    }
}
