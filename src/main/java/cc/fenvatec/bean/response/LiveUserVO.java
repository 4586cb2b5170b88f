/*
 * Holds a user's numeric id, which may be null, and the account name.
 */
package cc.fenvatec.bean.response;

/**
 * 登录/注册返回的用户
 */
public class LiveUserVO {

    public Integer id;
    public String account;
}
