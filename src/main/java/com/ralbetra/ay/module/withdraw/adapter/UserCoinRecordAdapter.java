/*
 * Lists coin records grouped by day: each row shows the date and that day's total, and holds a
 * nested RecyclerView that UserCoinDayRecordAdapter fills with the day's detail entries.
 */
package com.ralbetra.ay.module.withdraw.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetra.ay.R;
import com.ralbetra.ay.module.withdraw.CoinRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UserCoinRecordAdapter extends BaseQuickAdapter<CoinRecordBean, BaseViewHolder> {

    public UserCoinRecordAdapter() {
        super(R.layout.recycler_item_user_coin_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CoinRecordBean item) {
        holder.setText(R.id.tv_record_time, item.day);
        holder.setText(R.id.tv_record_day_total, "+" + item.total_coin);

        // A new layout manager and nested adapter are attached on every bind, so a recycled row
        // drops the previous day's entries and shows only item.detail.
        RecyclerView rvUserCoinDay = holder.getView(R.id.rv_user_coin_day);
        rvUserCoinDay.setLayoutManager(new LinearLayoutManager(rvUserCoinDay.getContext()));
        rvUserCoinDay.setAdapter(new UserCoinDayRecordAdapter(item.detail));
    }
}
