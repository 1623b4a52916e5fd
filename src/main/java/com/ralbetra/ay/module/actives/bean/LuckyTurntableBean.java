/*
 * Serializable state of the lucky turntable screen: draw counts, roll texts and segment data. It
 * also holds share and slide info, the countdown and coin-goal fields, and nested invite texts.
 */
package com.ralbetra.ay.module.actives.bean;

import com.ralbetra.ay.helper.share.ShareInfo;
import com.ralbetra.ay.helper.slide.SlideInfo;
import com.qr.common.base.IBaseInfo;

import java.io.Serializable;
import java.util.List;

public class LuckyTurntableBean implements Serializable {

    public int login_switch;
    public int power_id;        // 1收藏 2登录 ，3已开放

    public int lottery_num;     // 抽奖次数
    public int lottery_num_free;        // 免费次数
    public int ad_space_count;  // 广告的次数

    /**
     * LuckyTurntableRollAdapter accepts a List<String> of this kind for its banner pages.
     */
    public List<String> arr_text_roll;      // 滚动信息
    public List<LotteryBean> lottery_data;  // 转盘数据
    public String lottery_num_text;
    public String coinst_to_cash_text;
    public ShareInfo share_array;
    public SlideInfo slides;

    public int countdown_time;  // 倒计时，单位分
    public String complete_coin;        // 专注时间 需要提升的金币数量
    public String user_coins;           // 用户的金币数量
    public int is_complete;         // 0未完成，1完成
    /**
     * Like the other coin amounts here, diff_coins is text, so numeric comparison needs parsing
     * first.
     */
    public String diff_coins;
    public String diff_coins_text;
    public String invite_coin;      // 推荐成功后获得的金币数
    public InviteTextArr invite_text_arr;

    /**
     * Nested holder for the two invite text lines, typed as IBaseInfo.
     */
    public static class InviteTextArr implements IBaseInfo {
        public String text;
        public String gold_text;
    }
}
