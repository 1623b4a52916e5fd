/*
 * Holds public fields read by UpdateHelper: version for the comparison, title and info for the
 * dialog.
 */
package com.ralbetra.ay.update;

import com.qr.common.base.IBaseInfo;

/**
 * The newest version the server offers: its name, title and notes.
 */
public class UpdateInfo implements IBaseInfo {
    public String title;
    public String info;
    public String version;
}
