/*
 * Maps each numeric page type to the SlideAction that SlideHelper.clickBanner runs for it. Each
 * constant holds its number and a lambda that forwards to a SlideHelper method. getSlideType finds
 * the constant for a given number.
 */
package com.ralbetra.ay.helper.slide;

/**
 * 功能描述：Banner类型
 *
 */
public enum SlideType {
    /**
     * Default is the only constant with a null action, which clickBanner treats as an unknown type
     * and answers with a toast.
     */
    Default(0, null),
    Home(1, (context, bean, adListener) -> SlideHelper.toHome(context)),
    Welfare(2, (context, bean, adListener) -> SlideHelper.toWelfare(context)),
    Mine(3, (context, bean, adListener) -> SlideHelper.toMine(context)),
    WebLink(4, (context, bean, adListener) -> SlideHelper.toWebLink(context, bean)),
    WebLink_ExternalApp(5, (context, bean, adListener) -> SlideHelper.toWebLinkExternalApp(bean)),
    WebLinkFull(6, (context, bean, adListener) -> SlideHelper.toWebLinkFull(context, bean)),
    Watch_video(7, (context, bean, adListener) -> SlideHelper.toWatchVideo(context, bean, adListener)),
    Sign(8, (context, bean, adListener) -> SlideHelper.toSign(context)),
    /**
     * Push opens the same wallet target as Welfare.
     */
    Push(9, (context, bean, adListener) -> SlideHelper.toWelfare(context)),
    SignPage(10, (context, bean, adListener) -> SlideHelper.toSignPage(context)),
    /**
     * An empty lambda is still a non-null action, so clickBanner sends the report for DownloadApp,
     * ClickAdGetCoin, FeedBack and VideoDetail even though nothing opens.
     */
    DownloadApp(11, (context, bean, adListener) -> {
    }),
    ClickAdGetCoin(12, (context, bean, adListener) -> {
    }),
    Invite(13, (context, bean, adListener) -> SlideHelper.toInvite(context)),
    InviteCode(14, (context, bean, adListener) -> SlideHelper.toInviteCode(context)),
    InviteHelp(15, (context, bean, adListener) -> SlideHelper.toHelpWeb(context)),
    LuckyTurntable(16, (context, bean, adListener) -> SlideHelper.toLuckyTurntable(context)),
    ScratchCard(17, (context, bean, adListener) -> SlideHelper.toScratchCard(context)),
    Withdrawal(18, (context, bean, adListener) -> SlideHelper.toWithdrawal(context)),
    WithdrawalCash(19, (context, bean, adListener) -> SlideHelper.toWithdrawalCash(context)),
    WithdrawalRecord(20, (context, bean, adListener) -> SlideHelper.toWithdrawalRecord(context)),
    FeedBack(21, (context, bean, adListener) -> {

    }),
    VideoDetail(22, (context, bean, adListener) -> {
    }),
    Interaction(23, (context, bean, adListener) -> SlideHelper.toInteraction(context));

    private int value;
    private SlideAction action;

    SlideType(int value, SlideAction action) {
        this.value = value;
        this.action = action;
    }

    public int getValue() {
        return value;
    }

    public SlideAction getAction() {
        return action;
    }

    /**
     * Scans all constants in order. A number with no match, such as 99, returns Default rather
     * than null, so callers can call getAction on the result without a null check.
     */
    public static SlideType getSlideType(int value) {
        for (SlideType slideType : SlideType.values()) {
            if (slideType.getValue() == value)
                return slideType;
        }
        return Default;
    }
}
