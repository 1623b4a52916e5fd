/*
 * Holds one notice or message record from the server and copies its navigation fields into a
 * SlideInfo for the slide helper. A page_type of 0 sends the item to the in-app detail screen; any
 * other value is routed through createSlideBean.
 */
package com.ralbetra.ay.module.mine.message;

import com.ralbetra.ay.helper.slide.SlideInfo;

import java.io.Serializable;

public class MessageBean implements Serializable {
    public int bid;
    public String content;
    public int has_see;
    public int id;
    public int is_review;
    public String title;
    public int uid;
    public long ctime;
    public long uptime;
    public String icon_url;
    public String date; // 显示的时间
    public String more_text;
    public int page_type;
    public String url;
    public int vid;

    public boolean isGoToDetail(){
        return page_type == 0;
    }

    public SlideInfo createSlideBean(){
        SlideInfo bean = new SlideInfo();
        bean.page_type = page_type;
        bean.url = url;
        bean.vid = vid;

        return bean;
    }
}
