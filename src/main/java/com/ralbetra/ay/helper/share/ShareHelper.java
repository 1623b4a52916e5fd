/*
 * Shares a link through one of three channels: a Facebook share dialog, the clipboard, or the
 * system share chooser. The two shorter share overloads only build a ShareInfo and pass it on to
 * the main overload. One of them takes the URL from the configured share data and the other takes
 * a given URL. The main overload rejects a missing URL and then switches on ShareType. The
 * Facebook dialog registers its callback on the helper's CallbackManager, so the hosting screen
 * must forward its onActivityResult here for that callback to run.
 */
package com.ralbetra.ay.helper.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.utils.ClipBoardUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;

/**
 * 分享帮助类
 *
 */
public class ShareHelper {
    /**
     * Created once per helper and shared by every Facebook dialog it opens; results reach it only
     * through onActivityResult below.
     */
    private CallbackManager callbackManager;

    public ShareHelper() {
        callbackManager = CallbackManager.Factory.create();
    }

    public void share(ShareType shareType, FragmentActivity activity) {
        share(shareType, activity, SystemConfigUtils.getShareData());
    }

    public void share(ShareType shareType, FragmentActivity activity, String shareUrl) {
        share(shareType, activity, new ShareInfo(shareUrl));
    }

    public void share(ShareType shareType, FragmentActivity activity, ShareInfo shareBean) {
        // A null ShareInfo or an empty share_url stops every channel with a toast, so the branches
        // below read share_url without another check.
        if(shareBean == null || TextUtils.isEmpty(shareBean.share_url)){
            ToastUtils.show(App.getInstance().getString(R.string.share_content_empty_toast));
            return;
        }

        switch (shareType){
            case facebook://分享facebook
                shareFaceBook(activity, shareBean);
                break;
            case copy://拷贝
                shareCopy(shareBean);
                break;
            case other://分享更多
                shareBySystem(activity, shareBean);
                break;
            case del://分享插件
                break;
        }
    }

    private void shareCopy(ShareInfo shareBean) {
        ClipBoardUtils.copyTextToClip(App.getInstance(), shareBean.share_url);
        ToastUtils.show(App.getInstance().getString(R.string.share_copy_panel));
    }

    /**
     * share facebook
     * @param activity
     */
    private void shareFaceBook(Activity activity, ShareInfo shareBean) {
        // A missing or destroyed activity ends the share silently, with no toast.
        if(activity == null || activity.isDestroyed())  return;

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.t("TAG").e("faceBook 分享成功 ："+ result.getPostId());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                Logger.t("TAG").e("faceBook 分享失败 ："+ e.getMessage());
            }
        });

        // When the Facebook dialog can't show link content, nothing is shown to the user.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentUrl(Uri.parse(shareBean.share_url));

            // The quote joins title and text with a line break, e.g. title "Win" and text "Join
            // now" give "Win", a line break, then "Join now". With only text the quote starts with
            // the line break, and with neither no quote is set.
            StringBuffer quote = new StringBuffer();
            if(!TextUtils.isEmpty(shareBean.title)) quote.append(shareBean.title);
            if(!TextUtils.isEmpty(shareBean.text)) {
                quote.append("\n").append(shareBean.text);
            }
            if(!TextUtils.isEmpty(quote)) {
                builder.setQuote(quote.toString());
            }
            ShareLinkContent linkContent = builder.build();

            shareDialog.show(linkContent);
        }
    }

    /**
     * Must be called from the hosting activity's onActivityResult; it hands the result to the
     * CallbackManager, which drives the success and error logging set in shareFaceBook.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * share by system
     * @param activity
     */
    private void shareBySystem(Activity activity, ShareInfo shareBean) {
        if(activity == null || activity.isDestroyed())  return;

        Intent linkIntent = new Intent();
        linkIntent.setAction(Intent.ACTION_SEND);

        if(!TextUtils.isEmpty(shareBean.title)) {
            linkIntent.putExtra(Intent.EXTRA_SUBJECT, shareBean.title);
        }

        // The text body is the optional text, a space, then the URL, e.g. text "Hi" and URL "u"
        // give "Hi u"; without text it is the URL alone. The title goes only into the subject and
        // the chooser title.
        StringBuffer content = new StringBuffer();
        if(!TextUtils.isEmpty(shareBean.text)) {
            content.append(shareBean.text).append(" ");
        }
        content.append(shareBean.share_url);

        linkIntent.putExtra(Intent.EXTRA_TEXT, content.toString());
        linkIntent.setType("text/plain");

        activity.startActivity(Intent.createChooser(linkIntent, shareBean.title));
    }

}
