/*
 * Renders help records as rows with an avatar, a nickname, a help count and a creation date.
 * Implementing LoadMoreModule lets the library attach its load-more handling to this list. The
 * first row hides its top divider, so lines appear only between rows.
 */
package com.ralbetra.ay.module.actives.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.RecyclerItemDialogHelpRecordBinding;
import com.ralbetra.ay.module.actives.bean.UserHelpBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

public class DialogHelpRecordAdapter extends BaseQuickAdapter<UserHelpBean, BaseDataBindingHolder<RecyclerItemDialogHelpRecordBinding>> implements LoadMoreModule {

    public DialogHelpRecordAdapter() {
        super(R.layout.recycler_item_dialog_help_record);
    }

    @Override
    protected void convert(BaseDataBindingHolder<RecyclerItemDialogHelpRecordBinding> helper, UserHelpBean userHelpBean) {
        // The binding is used without a null check, so the item layout must be a data-binding
        // layout.
        RecyclerItemDialogHelpRecordBinding binding = helper.getDataBinding();
        int position = helper.getBindingAdapterPosition();
        binding.viewTopLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Glide shows the default avatar until the image loads.
        Glide.with(getContext())
                .load(userHelpBean.avatar)
                .placeholder(R.mipmap.icon_avatar_default)
                .into(binding.imgAvatar);
        binding.txtNickName.setText(userHelpBean.nick);
        // The count is always formatted with 1, not with a value from the record.
        binding.txtHelpCount.setText(String.format(getContext().getString(R.string.lucky_turntable_help_record_count), String.valueOf(1)));
        binding.txtHelpTime.setText(userHelpBean.create_date);
    }
}
