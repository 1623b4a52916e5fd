/*
 * Callbacks through which the JavaScript bridge hands page requests to its host; only jsReload
 * must be implemented, and the rest default to doing nothing.
 */
package com.ralbetra.ay.web;

public interface OnJsListener {

    /**
     * js 调用刷新页面
     */
    void jsReload();


    /**
     * js 调用安卓告诉页面可以显示当前广告
     */
    default void jsShowAd(String key){};
    /**
     * js 隐藏广告使用
     */
    default void jsHide(){};


    /**
     *
     * js 拦截当前页面返回
     */
    default void jsBlockBack(String fun){};

    /**
     * 告知当前页面是否显示弹窗
     */

    default void jsIsShowDialog(boolean isShowDialog){};

    default void jsShowNativeAd(String adKey,String bgColor,int height){};
}
