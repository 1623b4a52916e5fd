package com.ralbetra.ay.helper.share;

/**
 * 分享类型
 *
 */
public enum ShareType {
    /**
     * ShareHelper switches on these constants; del does nothing there.
     */
    facebook,//facebook
    del,//分享插件
    copy,//拷贝
    other//分享更多
}
