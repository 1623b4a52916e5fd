/*
 * Callback that receives a tapped row's view holder, the tapped view, the row's entity and its
 * adapter position.
 */
package com.ralbetra.ay.module.wallet.entity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public interface OnClickTaskListener {
    void onClick(BaseViewHolder helper, View view, ProviderMultiEntity data, int position);
}
