/*
 * Supplies the TYPE_DEFAULT row by inflating wallet_item_default. convert binds nothing, so every
 * such row shows only the layout's fixed content.
 */
package com.ralbetra.ay.module.wallet.entity;

import com.ralbetra.ay.R;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ProviderItemDefault extends BaseItemProvider<ProviderMultiEntity> {

    @Override
    public int getItemViewType() {
        return ProviderMultiEntity.TYPE_DEFAULT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_item_default;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProviderMultiEntity item) {

    }



}
