/*
 * Payload of UserHelpBean rows in user_list plus an int num.
 */
package com.ralbetra.ay.module.actives.bean;

import java.io.Serializable;
import java.util.List;

public class UserHelpRootBean implements Serializable {
    public List<UserHelpBean> user_list;
    public int num;
}
