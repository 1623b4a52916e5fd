/*
 * Screen for trying ad units by hand: each click handler calls one AdUnitTest method with a fixed
 * winner number and a listener whose callbacks do nothing. The native test loads CSJ (4) into the
 * flAd container of the bound layout, the interstitial test uses AppLovin (9) and the rewarded
 * test uses CSJ (4).
 */
package com.qr.common.ad;

import android.os.Bundle;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.qr.common.R;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.base.NoViewModel;
import com.qr.common.databinding.ActivityAdunitTestBinding;
import com.qr.common.ui.BaseActivity;

public class AdUnitTestActivity extends BaseActivity<NoViewModel, ActivityAdunitTestBinding> {

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_adunit_test);
        init();

        showContentView();
    }

    @Override
    public void init() {
        setTitleText("广告测试");
    }

    public void testApplovinAdapter(View view) {
        // Opens AppLovin's mediation debugger for this activity, which lists the mediated networks
        // and the state of their adapters.
        AppLovinSdk.getInstance(this).showMediationDebugger();
    }

    public void onClickTestBannerAd(View view) {
    }

    public void onClickTestNativeAd(View view) {
    }

    public void onClickTestNativeAdFullDialog(View view) {
    }

    public void onClickTestNativeAdCustom(View view) {
        // bindingView.flAd is the container the CSJ native ad is loaded into; changing the number
        // here switches networks according to AdUnitTest's mapping.
        AdUnitTest.testNativeAdCustom(this, 4, bindingView.flAd, new QxADListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onShowed() {

            }

        });
    }

    public void onClickTestInterstitialAd(View view) {
        // Only 4 and 9 produce an interstitial in AdUnitTest, so any other value here would leave
        // these callbacks silent.
        AdUnitTest.testInterstitial(this, 9, new QxADListener() {
            @Override
            public void onClosed() {

            }

            @Override
            public void onShowed() {

            }
        });
    }

    public void onClickTestRewardVideoAd(View view) {
        AdUnitTest.testRewardVideoAd(this, 4, new QxADListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onShowed() {

            }

            @Override
            public void onPlayComplete() {

            }

            @Override
            public void onVideoCompleteClose() {

            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onError(String s) {

            }
        });
    }
}
