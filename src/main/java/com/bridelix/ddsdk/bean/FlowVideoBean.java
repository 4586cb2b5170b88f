package com.bridelix.ddsdk.bean;

/**
 * 信息流视频（及贴片）广告的返回：与开屏视频广告同一结构（{"Status","Info","Data":{...}}）
 */
public class FlowVideoBean extends SplashVideoBean {
}
