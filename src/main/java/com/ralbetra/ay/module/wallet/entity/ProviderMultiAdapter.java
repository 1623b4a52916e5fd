/*
 * Adapter for the wallet list that picks a row provider by each entity's type. The constructor
 * registers one provider per row kind. It keeps references to the four task providers and the box
 * provider so that click listeners can be handed to them after construction. Types with no
 * registered provider are mapped to TYPE_DEFAULT.
 */
package com.ralbetra.ay.module.wallet.entity;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ProviderMultiAdapter extends BaseProviderMultiAdapter<ProviderMultiEntity> {

    /**
     * Kept as fields, unlike the space, default, sign and activity providers, because the setters
     * below must reach them later.
     */
    private final ProviderItemTaskDefault itemTaskDefault = new ProviderItemTaskDefault();
    private final ProviderItemTaskDefaultProgress itemTaskDefaultProgress = new ProviderItemTaskDefaultProgress();
    private final ProviderItemTaskAd itemTaskAd = new ProviderItemTaskAd();
    private final ProviderItemTaskTimeLimit itemTaskTimeLimit = new ProviderItemTaskTimeLimit();
    private final ProviderItemBox itemBox = new ProviderItemBox();

    public ProviderMultiAdapter() {
        addItemProvider(new ProviderItemSpace());
        addItemProvider(new ProviderItemDefault());
        addItemProvider(new ProviderItemSign());
        addItemProvider(new ProviderItemActivity());
        addItemProvider(itemBox);
        addItemProvider(itemTaskDefault);
        addItemProvider(itemTaskDefaultProgress);
        addItemProvider(itemTaskAd);
        addItemProvider(itemTaskTimeLimit);
    }

    /**
     * The same listener instance goes to all four task providers, so one handler receives clicks
     * from every task row kind.
     */
    public void setOnClickTaskListener(OnClickTaskListener listener) {
        itemTaskDefault.setListener(listener);
        itemTaskDefaultProgress.setListener(listener);
        itemTaskAd.setListener(listener);

        itemTaskTimeLimit.setListener(listener);
    }

    public void setOnClickBoxListener(ProviderItemBox.OnClickBoxListener listener) {
        itemBox.setListener(listener);
    }

    @Override
    protected int getItemType(@NotNull List<? extends ProviderMultiEntity> data, int position) {
        ProviderMultiEntity item = data.get(position);
        int type = item.type;
        if (getItemProvider(type) != null) {
            return type;
        }
        return ProviderMultiEntity.TYPE_DEFAULT;
    }
}
