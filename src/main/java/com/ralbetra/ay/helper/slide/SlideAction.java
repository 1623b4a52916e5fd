package com.ralbetra.ay.helper.slide;

import android.content.Context;

import com.qr.common.ad.base.QxADListener;

/**
 * 功能描述：Banner 类型出路
 *
 */
public interface SlideAction {
    /**
     * @param context
     * @param bean      banner data
     * @param adListener 广告监听
     */
    void doAction(Context context, SlideInfo bean, QxADListener adListener);
}
