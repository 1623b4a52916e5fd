/*
 * Holds one withdrawal record as the server sends it, with status_text and error ready for
 * display.
 */
package com.ralbetra.ay.module.withdraw;

import com.qr.common.base.IBaseInfo;

/**
 * One withdrawal record (Url.ACCOUNT_LOG). status: 0 pending, 1 in progress, 2 done, 3 failed;
 * error_code 1: failed because of the account details.
 */
public class AccountLogBean implements IBaseInfo {
    public String title;
    public String create_date;
    // the amount
    public String sub;
    public int status;
    public String status_text;
    /**
     * The failure text; error_code tells whether the account details caused it.
     */
    public String error;
    public int error_code;
}
