/*
 * Holds three UserHelpBean lists: user_list_friends, user_list_total and user_list.
 */
package com.ralbetra.ay.module.actives.bean;

import java.io.Serializable;
import java.util.List;

public class UserHelpReceiveRecordBean implements Serializable {

    public List<UserHelpBean> user_list_friends;
    public List<UserHelpBean> user_list_total;
    public List<UserHelpBean> user_list;
}
