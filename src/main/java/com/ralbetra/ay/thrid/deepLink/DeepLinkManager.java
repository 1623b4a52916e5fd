/*
 * A singleton holding the parameters parsed from the launch deep link. fillData overwrites them
 * from a Uri, and the getters read them back later. A null Uri leaves the earlier values
 * untouched.
 */
package com.ralbetra.ay.thrid.deepLink;

import android.net.Uri;

import com.ralbetra.ay.helper.slide.SlideType;

/**
 * The deep link the app was opened with (Facebook app link, Firebase dynamic link): which page
 * it asks for (page_type), the invite-help time (help_time) and the lucky-turntable share code
 * (h).
 */
public class DeepLinkManager {
    private static final DeepLinkManager INSTANCE = new DeepLinkManager();
    private int pageType;
    private String inviteTime;
    private String luckyTurntableH;

    public static DeepLinkManager getInstance() {
        return INSTANCE;
    }

    public void fillData(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            // A missing parameter gives parseInt a null, which throws NumberFormatException just
            // as non-numeric text does, so both cases become 0. For example, "page_type=abc" gives
            // 0.
            pageType = Integer.parseInt(uri.getQueryParameter("page_type"));
        } catch (NumberFormatException e) {
            pageType = 0;
        }
        // getQueryParameter returns null for an absent key, so these fields and their getters can
        // be null.
        inviteTime = uri.getQueryParameter("help_time");
        luckyTurntableH = uri.getQueryParameter("h");
    }

    public boolean isInviteHelp() {
        // A pageType of 0, from a missing or bad parameter, matches only if InviteHelp's value is
        // 0.
        return pageType == SlideType.InviteHelp.getValue();
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public String getLuckyTurntable_h() {
        return luckyTurntableH;
    }
}
