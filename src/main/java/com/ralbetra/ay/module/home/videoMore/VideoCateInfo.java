/*
 * Category data holder; the two-argument constructor sets only title and ytType, leaving id zero
 * and img_url null.
 */
package com.ralbetra.ay.module.home.videoMore;

import com.qr.common.base.IBaseInfo;

public class VideoCateInfo implements IBaseInfo {
    public int id;
    public String title;
    public String img_url;
    public String ytType;

    public VideoCateInfo(){}

    public VideoCateInfo(String title, String ytType){
        this.title = title;
        this.ytType = ytType;
    }

}
