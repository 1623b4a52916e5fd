/*
 * Renders the user's turntable reward history. Each row picks an icon and title by record type and
 * shows the amount with the coin unit and the record date. The list supports load-more paging, and
 * the first row hides its top divider.
 */
package com.ralbetra.ay.module.actives.adapter;

import android.view.View;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.RecyclerItemDialogLuckyRecordBinding;
import com.ralbetra.ay.module.actives.bean.UserHelpBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

public class DialogLuckyRecordAdapter extends BaseQuickAdapter<UserHelpBean, BaseDataBindingHolder<RecyclerItemDialogLuckyRecordBinding>> implements LoadMoreModule {

    public DialogLuckyRecordAdapter() {
        super(R.layout.recycler_item_dialog_lucky_record);
    }

    @Override
    protected void convert(BaseDataBindingHolder<RecyclerItemDialogLuckyRecordBinding> helper, UserHelpBean userHelpBean) {
        RecyclerItemDialogLuckyRecordBinding binding = helper.getDataBinding();

        int position = helper.getBindingAdapterPosition();
        binding.viewTopLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // Example: type 2 gives the lucky-bag icon and title2; type 0 or 1 falls to the coin icon
        // and the base title.
        int iconRes = userHelpBean.type == 2 ? R.mipmap.lucky_turntable_icon_lucky_bag : R.mipmap.lucky_turntable_icon_koin;
        int resTitle = userHelpBean.type == 2 ? R.string.lucky_turntable_record_title2 : R.string.lucky_turntable_record_title;
        binding.imgRewardType.setImageResource(iconRes);
        // Amount and unit are joined with no space between them; a null num prints as "null"
        // before the unit.
        binding.txtRewardCoin.setText(userHelpBean.num + getContext().getString(R.string.common_coin));
        binding.txtRewardTitle.setText(getContext().getString(resTitle));
        binding.txtRewardTime.setText(userHelpBean.create_date);
    }
}
