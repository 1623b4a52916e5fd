/*
 * Holds a link share's title, text and URL; ShareHelper requires only share_url.
 */
package com.ralbetra.ay.helper.share;

import com.qr.common.base.IBaseInfo;

public class ShareInfo implements IBaseInfo {
    public String title;
    public String text;
    public String share_url;

    public ShareInfo(){}

    public ShareInfo(String share_url){
        this.share_url =share_url;
    }
}
