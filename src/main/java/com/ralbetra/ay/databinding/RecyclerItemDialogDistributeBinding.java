/*
 * Holds one list row with a left text, a right text and a CountdownView; with no inflate or bind,
 * whoever creates the row passes its inflated root to the constructor.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

import cn.iwgang.countdownview.CountdownView;

public class RecyclerItemDialogDistributeBinding extends BaseBinding {
    public final TextView txtLeft1;
    public final TextView txtRight1;
    public final CountdownView countdownView;

    /**
     * Views absent from the row layout leave their fields null.
     */
    public RecyclerItemDialogDistributeBinding(@NonNull View root) {
        super(root);
        txtLeft1 = root.findViewById(R.id.txt_left1);
        txtRight1 = root.findViewById(R.id.txt_right1);
        countdownView = root.findViewById(R.id.countdown_view);
    }
}
