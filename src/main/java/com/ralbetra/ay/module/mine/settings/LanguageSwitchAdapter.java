/*
 * Shows language rows and keeps which single position is checked in a position-to-flag map.
 */
package com.ralbetra.ay.module.mine.settings;

import android.view.View;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.RecyclerItemLanguageSwitchBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageSwitchAdapter extends BaseQuickAdapter<LanguageBean, BaseDataBindingHolder<RecyclerItemLanguageSwitchBinding>> {

    /**
     * Holds one false entry per item after construction. After updateCheckLanguage, exactly the
     * given position is true.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public LanguageSwitchAdapter(List<LanguageBean> data) {
        super(R.layout.recycler_item_language_switch, data);

        for (int i = 0; i < data.size(); i++) {
            map.put(i, false);
        }
    }

    public void updateCheckLanguage(int position) {
        // Clears keys 0..size-1. A position outside that range adds a new key and grows the map.
        for (int i = 0; i < map.size(); i++) {
            map.put(i, false);
        }

        map.put(position, true);

        notifyDataSetChanged();
    }

    /**
     * Returns the first true key in HashMap iteration order, or -1 when none is checked.
     */
    public int getCheckLanguage() {

        for (Integer key : map.keySet()) {
            if (map.get(key)) {
                return key;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseDataBindingHolder<RecyclerItemLanguageSwitchBinding> bindingHolder, LanguageBean bean) {
        int pos = bindingHolder.getBindingAdapterPosition();

        RecyclerItemLanguageSwitchBinding binding = bindingHolder.getDataBinding();

        binding.txtLanguage.setText(bean.name);
        // pos must be a key in the map. A missing entry returns null, and unboxing it throws
        // NullPointerException.
        binding.imgLanguageCheck.setVisibility(map.get(pos) ? View.VISIBLE : View.GONE);
    }
}
