package com.ralbetra.ay.module.withdraw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One withdrawal category. It holds its items, the saved account in record, the selectable
 * channels in bank_list and the input fields in style.
 */
public class WithdrawTabBean implements Serializable {
    /**
     * payment_type
     * 0=coin_【Diamond】、
     * 1=cash、
     * 2=skrill、
     * 3=webmony n、Paytm、Paypal、
     * 4=银行转账、
     * 5=大树电话账单、
     * 6=电话账单、
     * 7=UB coin、
     * 8=pagseguro【测试没有】、
     * 9=google play code
     */
    public int payment_type;
    public String name;
    public String img_url;

    public List<WithdrawItemBean> list;
    public SubType record;
    public List<SubType> bank_list;
    private static final long serialVersionUID = 7025253479534115621L;
    public List<Style> style;
}
