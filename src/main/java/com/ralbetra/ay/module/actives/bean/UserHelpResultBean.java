/*
 * Serializable reply fields: an is_show flag, an int code and an avatar.
 */
package com.ralbetra.ay.module.actives.bean;

import java.io.Serializable;

public class UserHelpResultBean implements Serializable {
    public boolean is_show;
    public int code;
    public String avatar;
}
