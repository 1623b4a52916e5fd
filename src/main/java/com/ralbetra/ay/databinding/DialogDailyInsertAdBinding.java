/*
 * Holds the OK container, its button text, a countdown text and the content text of the daily
 * insert dialog; the class is built only from a root view that the caller has already inflated.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogDailyInsertAdBinding extends BaseBinding {
    public final View flDialogOk;
    public final TextView txtBtnOk;
    public final TextView txtCountDown;
    public final TextView txtDailyInsertContent;

    public DialogDailyInsertAdBinding(@NonNull View root) {
        super(root);
        flDialogOk = root.findViewById(R.id.fl_dialog_ok);
        txtBtnOk = root.findViewById(R.id.txt_btn_ok);
        txtCountDown = root.findViewById(R.id.txt_count_down);
        txtDailyInsertContent = root.findViewById(R.id.txt_daily_insert_content);
    }
}
