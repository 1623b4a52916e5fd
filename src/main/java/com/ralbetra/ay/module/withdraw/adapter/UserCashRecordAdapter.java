/*
 * Binds withdrawal record rows (AccountLogBean) into recycler_item_user_record1 for a RecyclerView
 * with load-more support. convert fills the title, date, amount and status text of each row. It
 * colours the status through getSubTitleTextColor and decides what the error line shows. The
 * colour table is static, so all adapter instances share it.
 */
package com.ralbetra.ay.module.withdraw.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbetra.ay.R;
import com.ralbetra.ay.module.withdraw.AccountLogBean;
import com.ralbetra.ay.utils.SpanUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * tv_error is registered as a child click view, so taps on the error line reach the host's child
 * click listener.
 */
public class UserCashRecordAdapter extends BaseQuickAdapter<AccountLogBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Indexed directly by the record's status. Entries 0 and 1 hold the same dark grey, so those
     * two states look alike on screen.
     */
    private static int[] colors = new int[]{
            Color.parseColor("#4b4c4f"), // 待处理
            Color.parseColor("#4b4c4f"), // 交易中
            Color.parseColor("#ff3942"), // 成功
            Color.parseColor("#999999") // 失败
    };

    public UserCashRecordAdapter() {
        super(R.layout.recycler_item_user_record1);
        addChildClickViewIds(R.id.tv_error);
    }

    /**
     * BaseQuickAdapter calls this for every row it binds or rebinds, so each view must be fully
     * set here.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, AccountLogBean item) {
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_date, item.create_date);
        holder.setText(R.id.tv_value, item.sub);
        holder.setText(R.id.tv_stauts, item.status_text);
        // The colour comes from the same status number as the text. For example, status 2 gives
        // #ff3942, while status 7 falls back to entry 3 (grey).
        holder.setTextColor(R.id.tv_stauts, getSubTitleTextColor(item.status));
        // error_code 1 replaces any server error text with two localized lines, the second in red.
        // Otherwise tv_error shows item.error, or is hidden when that is empty. Every branch sets
        // visibility because rows are recycled.
        if (item.error_code == 1) {
            holder.setGone(R.id.tv_error, false);
            // The view is fetched directly because SpanUtil writes its styled text into a TextView
            // itself rather than through the holder.
            TextView tvError = holder.getView(R.id.tv_error);
            SpanUtil.create()
                    .addSection(getContext().getString(R.string.withdraw_record_activity_error1))
                    .addSection("\n")
                    .addForeColorSection(getContext().getString(R.string.withdraw_record_activity_error2), Color.parseColor("#ff3333"))
                    .showIn(tvError);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so a record without an error field hides
            // the line.
            if (TextUtils.isEmpty(item.error)) {
                holder.setGone(R.id.tv_error, true);
            } else {
                holder.setGone(R.id.tv_error, false);
                holder.setText(R.id.tv_error, item.error);
            }
        }
    }

    /**
     * Status indexes the colour array in order, 0 to 3. A negative status or one above 3 is shown
     * like 3 (failed, grey).
     */
    public int getSubTitleTextColor(int status) {
        // Checking against colors.length (4) keeps an out-of-range status from throwing
        // ArrayIndexOutOfBoundsException.
        if (status >= 0 && status < colors.length) {
            return colors[status];
        } else {
            return colors[3];
        }
    }
}
