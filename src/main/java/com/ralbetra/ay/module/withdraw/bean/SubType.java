package com.ralbetra.ay.module.withdraw.bean;

/**
 * A channel or operator option. text is the value that lists and confirmation dialogs display.
 */
public class SubType {
    public int uid;
    public String code;
    public String text;
    public String payee;
    public String email;
    public String payee_document_id;//CPF
    /*
    1、提交提现时的参数 payment_type (BRAC 以外所有支付的 last添加)
    2、提交提现时 BRAC 使用其他参数
    3、用于服务端标识身份证件类型
    4、非 BRAC 设置默认值 0
    5、BRAC 的 CPF 类型为 1，CNPJ 类型为 2*/
    public int payment_type;
}
