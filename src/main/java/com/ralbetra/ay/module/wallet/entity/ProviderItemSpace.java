package com.ralbetra.ay.module.wallet.entity;

import com.ralbetra.ay.R;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Spacer row with no bound data; view type 10001 must stay unique among the providers.
 */
public class ProviderItemSpace extends BaseItemProvider<ProviderMultiEntity> {

    @Override
    public int getItemViewType() {
        return ProviderMultiEntity.TYPE_SPACE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_item_space;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProviderMultiEntity item) {

    }



}
