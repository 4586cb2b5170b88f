/*
 * Holds an account and its password together so both travel as one event object.
 */
package cc.fenvatec.bean.event;

/**
 * 注册成功后交给登录页自动登录的账号和密码
 */
public class RegistEvent {

    public String account;
    public String passWord;

    public RegistEvent(String account, String passWord) {
        this.account = account;
        this.passWord = passWord;
    }
}
