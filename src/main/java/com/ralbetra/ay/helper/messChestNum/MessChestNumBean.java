/*
 * Holds two integer counts, mess_num and chest_num, decoded from the server response.
 */
package com.ralbetra.ay.helper.messChestNum;

import com.qr.common.base.IBaseInfo;

public class MessChestNumBean implements IBaseInfo {
    public int mess_num;
    public int chest_num;
}
