/*
 * Wraps one row of the language list: the language name and a check mark typed as a plain View,
 * with inflate for new rows and bind for views that are already inflated.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class RecyclerItemLanguageSwitchBinding extends BaseBinding {
    public final TextView txtLanguage;
    /**
     * Typed as View: only View calls such as setVisibility work on it without a cast.
     */
    public final View imgLanguageCheck;

    public RecyclerItemLanguageSwitchBinding(@NonNull View root) {
        super(root);
        txtLanguage = root.findViewById(R.id.txt_language);
        imgLanguageCheck = root.findViewById(R.id.img_language_check);
    }

    /**
     * RecyclerView adds its rows itself, so rows made for it need attach false, with the list as
     * parent.
     */
    public static RecyclerItemLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.recycler_item_language_switch, parent, attach);
    }

    public static RecyclerItemLanguageSwitchBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
