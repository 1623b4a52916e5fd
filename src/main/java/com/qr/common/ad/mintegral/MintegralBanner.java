/*
 * Shows a Mintegral banner inside a container supplied by the caller and reports its events
 * through the QxADListener held by AdImplBase. The constructor creates the view. loadAd then
 * splits the combined id, attaches and configures the view, registers the callbacks and starts
 * loading. onResume and onPause forward lifecycle events to the view. destroy releases the view
 * and clears the field, so after destroy the null checks turn those forwards into no-ops.
 */
package com.qr.common.ad.mintegral;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.orhanobut.logger.Logger;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.util.DensityUtil;

public class MintegralBanner extends AdImplBase {
    private static final String TAG = "MintegralBanner";

    /**
     * Created once for each instance and reused by loadAd; it is null only after destroy has run.
     */
    private MBBannerView mbBannerView;

    public MintegralBanner(Activity activity, String adId, QxADListener listener) {
        super(activity, adId, listener);
        mbBannerView = new MBBannerView(activity);
    }

    /**
     * Called through androidx lifecycle dispatch while this object is registered as an observer;
     * the pause handler below works the same way.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (null != mbBannerView) {
            mbBannerView.onResume();
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (null != mbBannerView) {
            mbBannerView.onPause();
        }

    }

    @Override
    public void destroy() {
        if (null != mbBannerView) {
            mbBannerView.release();
            mbBannerView = null;
        }
        super.destroy();
    }

    // adId format: "placementId,unitId"
    public void loadAd(ViewGroup container) {
        if (TextUtils.isEmpty(adId) || !adId.contains(",")) {
            doError("mintegral banner adId is error");
            return;
        }
        // The contains check alone is not enough. The id "a," passes it, but split drops trailing
        // empty strings and yields ["a"], so the length check below rejects it. The id "a,b,c"
        // keeps a and b and ignores c.
        String[] adIds = adId.split(",");
        if (adIds.length < 2) {
            doError("mintegral banner length is error");
            return;
        }
        String placementId = adIds[0];
        String unitId = adIds[1];
        // Clearing the container first leaves the banner as its only child.
        container.removeAllViews();
        container.addView(mbBannerView);
        mbBannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(50.0F)));
        mbBannerView.init(new BannerSize(4, 320, 50), placementId, unitId);
        mbBannerView.setAllowShowCloseBtn(false);//是否允许用户手动关闭BannerAd
        mbBannerView.setRefreshTime(15);//设置广告的刷新时间
        // The listener is set before load below so that no callback from that load is missed. Load
        // success does nothing here because the view is already attached to the container.
        mbBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                Logger.t(TAG).e("onLoadFailed " + s);
                doError(s);
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                //回调
                if (null != listener) {
                    listener.onShowed();
                }
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                //回调
                if (null != listener) {
                    // Reports the full combined id string, not only the unit id.
                    listener.onClick(adId);
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {

            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {

            }
        });
        mbBannerView.load();
    }
}
