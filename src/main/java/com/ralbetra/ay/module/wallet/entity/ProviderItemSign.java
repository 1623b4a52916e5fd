/*
 * Binds the TYPE_SIGN row from the entity's sign_data. When a non-guest user taps the row, it logs
 * an analytics event and then opens SignActivity.
 */
package com.ralbetra.ay.module.wallet.entity;

import android.view.View;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.wallet.sign.SignActivity;
import com.ralbetra.ay.utils.SpannableUtil;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;

public class ProviderItemSign extends BaseItemProvider<ProviderMultiEntity> {

    @Override
    public int getItemViewType() {
        return ProviderMultiEntity.TYPE_SIGN;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_item_tv;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProviderMultiEntity item) {
        // Without sign_data, the row keeps whatever text its recycled views already show.
        if(item.sign_data == null) {
            return;
        }
        // reward_coins is converted to a string (50 becomes "50") and passed to
        // SpannableUtil.highlight together with sign_text and a color.
        helper.setText(R.id.tv_content, SpannableUtil.highlight(item.sign_data.sign_text, "" + item.sign_data.reward_coins, "#f56549"));
        helper.setText(R.id.tv_progress, item.sign_data.sign_day);
    }



    @Override
    public void onClick(BaseViewHolder holder, View view, ProviderMultiEntity data, int position) {
        // Guest sessions get no response, and no event is logged.
        if (UserInfoHelper.isGuestLogin(view.getContext())) {
            return;
        }
        AnalyticsEventHelper.logEvent("base_click_earn_checkin");
        SignActivity.go(view.getContext());

    }
}
