/*
 * One row of the wallet list. The type selects the provider that draws it, and only the payload
 * field that matches that provider needs to be filled. For example, the task providers read
 * taskData, and the time-limit provider returns early when it is null.
 */
package com.ralbetra.ay.module.wallet.entity;

import com.ralbetra.ay.helper.slide.SlideInfo;

import java.util.List;

public class ProviderMultiEntity {

    public static final int TYPE_DEFAULT = 99999;
    public static final int TYPE_LINE = 10000;// 灰线
    public static final int TYPE_SPACE = 10001;// 空白

    public static final int TYPE_BOX = 1;//宝箱
    public static final int TYPE_TASK = 2;//浮窗
    public static final int TYPE_ACTIVITY = 3;//轮播图区
    public static final int TYPE_SIGN = 4;//签到

    /**
     * Task row kinds in the 100 range, apart from the section kinds 1–4 and the layout fillers
     * from 10000 up.
     */
    public static final int TYPE_TASK_DEFAULT = 100;
    public static final int TYPE_TASK_DEFAULT_PROGRESS = 101;
    public static final int TYPE_TASK_AD = 102;
    public static final int TYPE_TASK_TIME_LIMIT = 103;

    /**
     * Read by ProviderMultiAdapter.getItemType; values with no registered provider are drawn as
     * TYPE_DEFAULT.
     */
    public int type;
    public WalletTypeSignSubInfo sign_data;
    public List<SlideInfo> activityList;
    public WelfareTaskInfo taskData;
    public List<WalletTypeBoxInfo> boxList;

    public ProviderMultiEntity() {
    }

    public ProviderMultiEntity(int type) {
        this.type = type;
    }
}
