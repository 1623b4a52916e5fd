/*
 * Describes one withdrawable item (cash amount, coin price, withdraw-state code, popup conditions,
 * coupon data) and checks whether a given coin balance can pay for it.
 */
package com.ralbetra.ay.module.withdraw.bean;

import android.text.TextUtils;

import com.ralbetra.ay.helper.slide.SlideInfo;
import com.qr.common.base.IBaseInfo;

import java.io.Serializable;
import java.util.List;

public class WithdrawItemBean implements Serializable {
    private static final long serialVersionUID = -3541312963159808460L;
    // 提现金额
    public String cash;
    //0 不能提现 button变灰 1弹窗 2显示error信息 3可以提现
    public int is_withdraw;
    public String error;//当is_withdraw=2时才有
    public String cash_text;
    // 金币
    public String coins;

    public String corner_mark;
    public String title;
    public int item_id;

    public List<Condition> error_list; //弹窗
    public int is_operat;//电话账单商品，1是可以选择运营商，0 是不能选。
    public boolean isCheck;
    public int cash_coupon_num;
    public String cash_coupon_text;

    /**
     * Parses the balance and the coins price as floats, treating null or empty as 0, and passes
     * only when the balance is above 0 and at least the price; e.g. "100" against "80" passes, "0"
     * against "0" fails. If a parse throws, any value not yet parsed stays 0.
     */
    public boolean isCoinEnough(String myCoin) {
        float countMyCoin = 0f;
        float countRequestCoin = 0f;
        try {
            countMyCoin = Float.parseFloat(!TextUtils.isEmpty(myCoin) ? myCoin : "0");
            countRequestCoin = Float.parseFloat(!TextUtils.isEmpty(coins) ? coins : "0");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return countMyCoin > 0 && countMyCoin >= countRequestCoin;
    }

    public static class Condition implements IBaseInfo {

/*        1) 根据title 显示不同弹窗
        2）根据type 是否>0 显示btn_text 按钮
        3）点击按钮 根据type跳转
        4）更新数据*/
        public int type; //1:高级弹窗 2:新手弹窗 3:今日完成 0:正常弹窗类型
        public String remark;
        public int finish; //1 已完成
        public SlideInfo slide;
        public String btn_text;//type>0 才有
        public String complete_text;//type== 3 才有
    }
}
