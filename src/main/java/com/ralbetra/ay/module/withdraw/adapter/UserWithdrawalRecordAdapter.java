/*
 * Shows account log entries as rows of title, date and status text, coloring the status by its
 * code from either a coin or a cash table. The caller chooses the table with setType, and
 * LoadMoreModule lets the base adapter page in further rows.
 */
package com.ralbetra.ay.module.withdraw.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.ralbetra.ay.R;
import com.ralbetra.ay.module.withdraw.AccountLogBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class UserWithdrawalRecordAdapter extends BaseQuickAdapter<AccountLogBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * 0 selects the coin color table and 1 the cash table; any other value sends every status to
     * the fallback color. It is read at bind time, so rows already bound keep their color until
     * they are bound again.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    private Map<Integer, Integer> coinColorMap = new HashMap<>();
    private Map<Integer, Integer> cashColorMap;

    public UserWithdrawalRecordAdapter() {
        super(R.layout.recycler_item_user_record);
        coinColorMap.put(1, Color.parseColor("#ff3942")); // 交易中
        coinColorMap.put(-1, Color.parseColor("#999999")); // 失败
        cashColorMap = new HashMap<>();
        cashColorMap.put(0, Color.parseColor("#4b4c4f")); // 待处理
        cashColorMap.put(1, Color.parseColor("#4b4c4f")); // 交易中
        cashColorMap.put(2, Color.parseColor("#ff3942")); // 成功
        cashColorMap.put(3, Color.parseColor("#999999")); // 失败
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AccountLogBean item) {
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_date, item.create_date);
        holder.setText(R.id.tv_stauts, item.sub);
        holder.setTextColor(R.id.tv_stauts, getSubTitleTextColor(item.status));
    }

    /**
     * Looks up status only in the table chosen by type and otherwise returns the fallback; e.g.
     * type 1 with status 2 takes cashColorMap's entry for 2, while type 0 with status 0 finds no
     * coin entry and gets the fallback.
     */
    public int getSubTitleTextColor(int status) {
        if (0 == type && coinColorMap.containsKey(status)) {
            return coinColorMap.get(status);
        } else if (1 == type && cashColorMap.containsKey(status)) {
            return cashColorMap.get(status);
        }
        return Color.parseColor("#999999");
    }
}
