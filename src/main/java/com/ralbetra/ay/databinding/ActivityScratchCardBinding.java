/*
 * Binds the scratch-card screen's card count, detail panel, card frame, probability label and card
 * list, each resolved by id from the root. With no factory methods, the layout must be inflated
 * elsewhere and its root handed to the constructor.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityScratchCardBinding extends BaseBinding {
    public final TextView txtCardNum;
    public final View llCardDetail;
    public final FrameLayout flCard;
    public final TextView txtProb;
    public final RecyclerView rvCard;

    public ActivityScratchCardBinding(@NonNull View root) {
        super(root);
        txtCardNum = root.findViewById(R.id.txt_card_num);
        llCardDetail = root.findViewById(R.id.ll_card_detail);
        flCard = root.findViewById(R.id.fl_card);
        txtProb = root.findViewById(R.id.txt_prob);
        rvCard = root.findViewById(R.id.rv_card);
    }
}
