/*
 * Plays a one-time animated guide before a turntable ad and then acts as if OK was pressed.
 * initView picks an animation asset from the app's language code, decodes it in the background and
 * starts it once decoding completes. It sets the player to one loop, with the Clear fill mode, and
 * attaches a callback. When playback finishes, the callback calls the listener's ok with a null
 * view and dismisses the dialog. The user never presses a button.
 */
package com.ralbetra.ay.module.actives.dialog;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogLuckyTurntableAdGuideBinding;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.LanguageUtil;

import java.lang.ref.WeakReference;

/**
 * 幸运转盘 -- 广告提示
 */
public class LuckyTurntableAdGuideDialog extends BaseDialogDataBinding<DialogLuckyTurntableAdGuideBinding> {

    /**
     * Skips showing if the activity is null or destroyed. The dialog uses setOutCancel(false) and
     * setOutSide(false) and a dim amount of 0.85.
     */
    public static void buildAndShow(FragmentActivity activity, QrDialogListener listener){
        if (activity==null || activity.isDestroyed()){
            return;
        }
        LuckyTurntableAdGuideDialog dialog = new LuckyTurntableAdGuideDialog();
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.setDimAmount(0.85f);
        dialog.setQrListener(listener);
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_lucky_turntable_ad_guide;
    }

    @Override
    protected void initView() {
        super.initView();
        // Language codes without their own case, and an unknown code, use the default asset path.
        int code = LanguageUtil.getLanguageCodeConvertInt();
        String path;
        switch (code){
            case 2:
                path="svg/mysterious_gift_box_rvn";
                break;
            case 3:
                path="svg/mysterious_gift_box_rid";
                break;
            case 4:
                path="svg/mysterious_gift_box_es";
                break;
            case 17:
                path="svg/mysterious_gift_box_th";
                break;
            case 22:
                path="svg/mysterious_gift_box_fil";
                break;
            case 23:
                path="svg/mysterious_gift_box_tr";
                break;
            default:
                path="svg/mysterious_gift_box_en";
                break;
        }
        // Decoding is asynchronous. The loop count, fill mode and callback set below are in place
        // before onComplete starts playback. A failed decode shows nothing, and because the
        // callback never fires, the listener is never called and the dialog stays open.
        SVGAParser.Companion.shareParser().decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                bindingView.svgaPlayer.setImageDrawable(drawable);
                bindingView.svgaPlayer.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, null);
        bindingView.svgaPlayer.setFillMode(SVGAImageView.FillMode.Clear);
        // One loop means onFinished fires after a single playback, which is what closes the
        // dialog.
        bindingView.svgaPlayer.setLoops(1);
        bindingView.svgaPlayer.setCallback(new SVGACallbackImpl(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bindingView.svgaPlayer!=null){
            bindingView.svgaPlayer.removeCallbacks(null);
            bindingView.svgaPlayer.clear();
        }
    }

    /**
     * Holds the dialog weakly, so a player callback arriving later does not keep it alive. It
     * returns early if the dialog has been collected.
     */
    static final class SVGACallbackImpl implements SVGACallback {

        private WeakReference<LuckyTurntableAdGuideDialog> ref;

        public SVGACallbackImpl(LuckyTurntableAdGuideDialog dialog){
            ref=new WeakReference<>(dialog);
        }

        @Override
        public void onFinished() {
            if (ref==null||ref.get()==null){
                return;
            }
            // The listener's ok is called before dismissal, with a null view, because no button
            // was clicked.
            if (ref.get().getQrListener()!=null){ //默认点击【确定】按钮
                ref.get().getQrListener().ok(ref.get(),null);
            }
            ref.get().dismissAllowingStateLoss();
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    }

}
