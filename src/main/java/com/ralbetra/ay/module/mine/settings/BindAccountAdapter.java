/*
 * Binds each linked account record to a row showing the platform name, the nickname and an on/off
 * icon.
 */
package com.ralbetra.ay.module.mine.settings;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.BindAccountItemBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

public class BindAccountAdapter extends BaseQuickAdapter<SettingViewModel.BindAccount, BaseDataBindingHolder<BindAccountItemBinding>> {

    public BindAccountAdapter() {
        super(R.layout.bind_account_item);

    }

    @Override
    protected void convert(BaseDataBindingHolder<BindAccountItemBinding> bindingHolder, SettingViewModel.BindAccount item) {
        BindAccountItemBinding binding = bindingHolder.getDataBinding();

        // A holder without a data binding is skipped, which leaves the row's previous content in
        // place.
        if (binding == null) {
            return;
        }


        binding.tvPlatform.setText(item.account_name);
        binding.tvName.setText(item.nickname);
        // Only is_bind == 1 counts as bound; 0 or any other value shows the closed icon.
        if(item.is_bind == 1){
            binding.imgThumb.setImageResource(R.mipmap.setup_icon_open);
        }else{
            binding.imgThumb.setImageResource(R.mipmap.setup_icon_close);
        }
    }
}
