package com.lordavo.robot.core.net;

/**
 * 描述：请求方法
 */

public enum HttpMethod {
    /**
     * execute() sends nothing for PUT_RAW, DOWNLOAD or any method without a case.
     */
    GET,
    POST,
    POST_RAW,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD,
    DOWNLOAD
}
