/*
 * One episode entry with a selection flag; the one-argument constructor leaves vTitle and vUrl
 * null.
 */
package cc.fenvatec.bean.response;

import java.io.Serializable;

/**
 * 一集：标题和地址。placeholder 为 true 时是选集表里补位的空格子
 */
public class vipVideoUrlList implements Serializable {

    public String vTitle;
    public String vUrl;
    public boolean isSelect;
    public boolean placeholder;

    public vipVideoUrlList() {
    }

    public vipVideoUrlList(boolean placeholder) {
        this.placeholder = placeholder;
    }
}
