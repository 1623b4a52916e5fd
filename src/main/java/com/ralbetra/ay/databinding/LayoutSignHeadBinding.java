/*
 * Wraps the layout_sign_head header. The sign button is public, the two texts are private and
 * change only through their setters, and setTodayIsSign turns the button between its signed and
 * unsigned states.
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

public class LayoutSignHeadBinding extends BaseBinding {
    public final TextView txtSignBtn;
    /**
     * Private, so callers change this text and the sub-line only through setSignText and
     * setSignTextSub.
     */
    private final TextView txtSignText;
    private final TextView txtSignTextSub;

    public LayoutSignHeadBinding(@NonNull View root) {
        super(root);
        txtSignBtn = root.findViewById(R.id.txt_sign_btn);
        txtSignText = root.findViewById(R.id.txt_sign_text);
        txtSignTextSub = root.findViewById(R.id.txt_sign_text_sub);
    }

    public static LayoutSignHeadBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_sign_head, parent, attach);
    }

    public static LayoutSignHeadBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    /**
     * 1: today is signed, and the button says so.
     */
    public void setTodayIsSign(int todayIsSign) {
        // Only 1 disables the button so it takes no more taps; any other value, including 0 or a
        // negative, leaves it enabled with sign_btn_sign.
        txtSignBtn.setEnabled(todayIsSign != 1);
        txtSignBtn.setText(todayIsSign == 1 ? R.string.sign_btn_signed : R.string.sign_btn_sign);
    }

    /**
     * Accepts any CharSequence, so styled text such as a Spannable keeps its spans; the sub-line
     * setter takes only a String.
     */
    public void setSignText(CharSequence signText) {
        txtSignText.setText(signText);
    }

    public void setSignTextSub(String signTextSub) {
        txtSignTextSub.setText(signTextSub);
    }
}
