package cc.fenvatec.util;

/**
 * 接收 HttpClient 请求到的文本
 */
public interface ResultCallback {
    void onResult(String result);
}
