/*
 * Describes one welfare task as sent by the server: display text, reward texts and amounts, the
 * page it opens, its completion state and an optional countdown deadline. Helper methods derive
 * visibility, whether it is a video-style task, a SlideInfo for opening it, and which TaskState
 * its finished code is in.
 */
package com.ralbetra.ay.module.wallet.entity;

import com.ralbetra.ay.helper.slide.SlideInfo;
import com.ralbetra.ay.helper.slide.SlideType;
import com.ralbetra.ay.module.wallet.TaskState;
import com.qr.common.base.IBaseInfo;

public class WelfareTaskInfo implements
        IBaseInfo {
    public int id;

    public String title;
    public String desc;
    public String btn_text;
    /**
     * 页面类型（1:URL 2:调起三方应用 3:轮播广告 4:开屏广告）
     * <p>
     * 页面:1  插屏:2  横幅:3  全屏视频:4
     */
    public int page_type;
    public String task_id;
    public int reward_coupon;// 0没有
    public String reward_coupon_text;

    /**
     * 任务类型#Number(0:常规用户任务 1:新手任务 2:成长任务 3:每日任务)
     */
    public int type;

    // 0:不审核 1:审核
    public int audit_show;
    public String icon;
    public String icon_fin;// 已完成的icon
    /**
     * 金币任务#String
     */
    public String reward_text;

    public String task_link;
    /**
     * 是否切换登陆后的UI(0:否 1:是)
     */
    public int switch_login;

    /**
     * 视频id
     */
    public int vid;
    public int curr_send_num;
    public int join_limit_num;

    public int reward_coin;// 任务奖励的数量
    public int bid;// 如果是品牌任务类型，对应品牌任务表数据id  可根据此id校验品牌任务倒计时, 大于0就是品牌任务

    /**
     * ---拓展字段---
     * finished #Number#状态(0:未完成 1:已完成 2:待领取) desc#String#详细描述,一般是在Dialog中显示
     * <p>
     * 额外的信息
     * down_time#Number#倒计时秒数(0:表示没有倒计时)
     */
    public int finished;

    public int down_time;
    public String down_time_text;

    /**
     * Milliseconds since the epoch, compared directly with System.currentTimeMillis by both
     * hasCountTime and the time-limit row.
     */
    public long endTime;// 视频 计时任务结束时间戳

    /**
     * True only while the deadline is still ahead; a deadline of 0 or one already passed gives
     * false.
     */
    public boolean hasCountTime() {
        long countdownTime = endTime - System.currentTimeMillis();
        return countdownTime > 0;
    }

    /**
     * An audit_show of 0 means hidden; any other value means shown.
     */
    public boolean isHide() {
        return audit_show == 0;
    }

    /**
     * Maps page_type through SlideType and accepts three kinds: watch video, download app and
     * click-ad-for-coins.
     */
    public boolean isWatchVideoTask() {
        SlideType slideType = SlideType.getSlideType(page_type);
        return slideType == SlideType.Watch_video
                || slideType == SlideType.DownloadApp
                || slideType == SlideType.ClickAdGetCoin;
    }

    /**
     * Copies only page_type, vid and task_link into a new SlideInfo, with task_link becoming its
     * url.
     */
    public SlideInfo createSlides() {
        SlideInfo slideInfo = new SlideInfo();
        slideInfo.page_type = page_type;
        slideInfo.vid = vid;
        slideInfo.url = task_link;
        return slideInfo;
    }

    /**
     * Each state check compares finished with a single TaskState constant, so at most one of the
     * three is true for a given code.
     */
    public boolean stateIsFinished() {
        return finished == TaskState.STATE_FINISHED;
    }

    public boolean stateIsNoFinish() {
        return finished == TaskState.STATE_NO_FINISH;
    }

    public boolean stateIsNoGet() {
        return finished == TaskState.STATE_NO_GET;
    }

}
