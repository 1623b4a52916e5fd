/*
 * Supplies the TYPE_LINE row from wallet_item_line. convert is empty, so every such row looks the
 * same whatever the entity's fields hold.
 */
package com.ralbetra.ay.module.wallet.entity;

import com.ralbetra.ay.R;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ProviderItemLine extends BaseItemProvider<ProviderMultiEntity> {

    @Override
    public int getItemViewType() {
        return ProviderMultiEntity.TYPE_LINE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_item_line;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProviderMultiEntity item) {

    }



}
