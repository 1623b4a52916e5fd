package com.ralbetra.ay.module.withdraw.bean;

/**
 * Server reply to a withdrawal submit. msg carries the text to show, notably for -1.
 */
public class WithdrawResult {
    public int status;// (1) 提现申请已提交，请耐心等待，Coins 已扣除。
    // 1=提现申请已提交，请耐心等待，Cash 已扣除；
    // 4=银行转账提现不能同时发起，请等待上一笔提现处理完后再提交；
    // 5=当前有一笔处理中的提现订单，无法同时发起；
    // -1 appalert 的异常，如没有 is_withdraw、没有 error用 msg 提示

    public String msg;
}
