/*
 * Renders a TYPE_ACTIVITY row as a nested two-column grid built from the entity's activityList.
 * Each bind creates a new WalletLuckyActivityGridAdapter. Tapping a cell passes its SlideInfo and
 * the current top activity to SlideHelper.clickBanner, then logs an analytics event.
 */
package com.ralbetra.ay.module.wallet.entity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetra.ay.R;
import com.ralbetra.ay.helper.slide.SlideHelper;
import com.ralbetra.ay.helper.slide.SlideInfo;
import com.ralbetra.ay.module.wallet.adapter.WalletLuckyActivityGridAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.util.ActivityManager;

public class ProviderItemActivity extends BaseItemProvider<ProviderMultiEntity> {

    @Override
    public int getItemViewType() {
        return ProviderMultiEntity.TYPE_ACTIVITY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_item_recycler_pic;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProviderMultiEntity item) {
        // If activityList is null or empty, nothing is bound, and the inner grid keeps whatever
        // the recycled view held.
        if(item.activityList == null) {
            return;
        }
        if(item.activityList.size() == 0) {
            return;
        }
        final RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        final WalletLuckyActivityGridAdapter activityGridAdapter = new WalletLuckyActivityGridAdapter(item.activityList);
        activityGridAdapter.setOnItemClickListener((adapter, view1, position) -> {
            SlideInfo slide = (SlideInfo) adapter.getItem(position);
            SlideHelper.clickBanner(ActivityManager.getActivityManager().getTopActivity(), slide);
            // The analytics event is logged only when the tapped position yields a non-null slide.
            if (slide == null) {
                return;
            }
            AnalyticsEventHelper.logEvent("base_click_earn_banner");
        });
        // Returning false from canScrollVertically stops the inner grid from scrolling vertically.
        // With two spans, five slides lay out as three rows, and the last row holds one.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2){
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView纵向滚动
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(activityGridAdapter);

    }


}
