/*
 * Binds a list of SubType entries to rows of the recycler_item_phonebill_dialog layout, each row
 * showing only the entry's text; the list given to the constructor becomes the base adapter's
 * data.
 */
package com.ralbetra.ay.module.withdraw.adapter;

import androidx.annotation.NonNull;

import com.ralbetra.ay.R;
import com.ralbetra.ay.module.withdraw.bean.SubType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class OperatorAdapter extends BaseQuickAdapter<SubType, BaseViewHolder> {

    public OperatorAdapter(List<SubType> data) {
        super(R.layout.recycler_item_phonebill_dialog, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SubType item) {
        holder.setText(R.id.tv_item_name, item.text);
    }
}
