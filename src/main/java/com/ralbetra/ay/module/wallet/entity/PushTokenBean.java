/*
 * Holds the uid, token and creation time of a push token record.
 */
package com.ralbetra.ay.module.wallet.entity;

import com.qr.common.base.IBaseInfo;

public class PushTokenBean implements IBaseInfo {

    public String uid;
    public String token;
    public String create_time;
}
