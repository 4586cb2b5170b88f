package com.bridelix.ddsdk.bean;

/**
 * 开屏图片广告的返回：与开屏视频广告同一结构（{"Status","Info","Data":{...}}）
 */
public class SplashBean extends SplashVideoBean {
}
