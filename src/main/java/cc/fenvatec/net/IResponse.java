/*
 * Generic response envelope; code 0 passes isOk and code 100 passes isSuccess, independently of
 * the success field.
 */
package cc.fenvatec.net;

public class IResponse<Result> {

    public int code;
    public String message;

    public Result data;

    public String msg;
    public boolean success;

    public boolean isOk() {
        return code == 0;
    }

    public boolean isSuccess() {
        return code == 100;
    }
}
