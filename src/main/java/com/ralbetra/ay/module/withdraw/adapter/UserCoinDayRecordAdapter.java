/*
 * Renders one day's coin detail entries as rows of title and coin amount; UserCoinRecordAdapter
 * creates one of these for each day row's nested list.
 */
package com.ralbetra.ay.module.withdraw.adapter;

import androidx.annotation.NonNull;

import com.ralbetra.ay.R;
import com.ralbetra.ay.module.withdraw.CoinRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class UserCoinDayRecordAdapter extends BaseQuickAdapter<CoinRecordBean.CoinDetailBean, BaseViewHolder> {

    public UserCoinDayRecordAdapter(List<CoinRecordBean.CoinDetailBean> data) {
        super(R.layout.recycler_item_user_coin_day_record, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CoinRecordBean.CoinDetailBean item) {
        holder.setText(R.id.tv_coin_title, item.title);
        // The coin value is joined to the plus sign as text, not formatted, so a coin of 5 shows
        // as "+5".
        holder.setText(R.id.tv_coin_number, "+" + item.coin);
    }
}
