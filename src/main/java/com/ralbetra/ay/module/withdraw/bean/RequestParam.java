package com.ralbetra.ay.module.withdraw.bean;

/**
 * Holds the fields of one withdrawal request; the full constructor copies all seven values in
 * order, and the empty one leaves the ints at 0 and the strings null to be set field by field.
 */
public class RequestParam {
    public int type;// [必须]币种类型（0=coin、1=cash）
    public int itemId;// [必须]提现商品 ID
    public String cash;// 用户选择的提现费用（该参数存在则校验，不存在则不校验）
    public String email;// 提现账户
    public String payee;// 用户名
    public String bankStr;// 支付通道（json 编码）

    public String cpf;

    public RequestParam() {

    }

    public RequestParam(int type, int itemId, String cash, String email, String payee, String bankStr, String cpf) {
        this.type = type;
        this.itemId = itemId;
        this.cash = cash;
        this.email = email;
        this.payee = payee;
        this.bankStr = bankStr;
        this.cpf = cpf;
    }

}
