/*
 * Renders a TYPE_BOX row as a nested three-column grid of the entity's boxList. Taps on grid cells
 * go to one optional OnClickBoxListener. The listener is read when the tap happens, so a listener
 * set or replaced after binding still gets later taps.
 */
package com.ralbetra.ay.module.wallet.entity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetra.ay.R;
import com.ralbetra.ay.module.wallet.adapter.WalletBoxGridAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ProviderItemBox extends BaseItemProvider<ProviderMultiEntity> {

    private OnClickBoxListener listener;

    public interface OnClickBoxListener {
        void onClick(ProviderMultiEntity item, BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public void setListener(OnClickBoxListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType() {
        return ProviderMultiEntity.TYPE_BOX;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_item_recycler_box;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProviderMultiEntity item) {
       // A null or empty boxList leaves the row unbound.
       if(item.boxList == null) {
          return;
       }
       if(item.boxList.size() == 0) {
           return;
       }
      final RecyclerView recyclerView = helper.getView(R.id.recyclerView);
      final WalletBoxGridAdapter adapter = new WalletBoxGridAdapter(item.boxList);
      adapter.setOnItemClickListener((adapter1, view, position) -> {
          // The listener is copied to a local so the same value is null-checked and then called;
          // with no listener, the tap is dropped. The outer row item is passed along with the
          // inner adapter and the cell position.
          OnClickBoxListener listener = this.listener;
          if (listener != null) {
              listener.onClick(item, adapter1, view, position);
          }
      });
      recyclerView.setNestedScrollingEnabled(false);
      recyclerView.setFocusableInTouchMode(false);
      recyclerView.setHasFixedSize(true);
      // The grid has three spans and no vertical scrolling, so seven boxes lay out as rows of 3, 3
      // and 1.
      recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3){
          @Override
          public boolean canScrollVertically() {
              //禁止RecyclerView纵向滚动
              return false;
          }
      });
      recyclerView.setAdapter(adapter);

    }
}
