/*
 * Holds the views of one scratch-card row: a RoundedImageView background, the limited-collar text,
 * the coin text and a limit mark. The caller passes the row root to the constructor.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class RecyclerItemScratchCardBinding extends BaseBinding {
    public final RoundedImageView imgCardBg;
    public final TextView txtCardLimitedCollar;
    public final TextView txtScratchCardCoin;
    public final View imgCardLimit;

    /**
     * The background is typed as RoundedImageView, so the layout must declare that widget at
     * img_card_bg.
     */
    public RecyclerItemScratchCardBinding(@NonNull View root) {
        super(root);
        imgCardBg = root.findViewById(R.id.img_card_bg);
        txtCardLimitedCollar = root.findViewById(R.id.txt_card_limited_collar);
        txtScratchCardCoin = root.findViewById(R.id.txt_scratch_card_coin);
        imgCardLimit = root.findViewById(R.id.img_card_limit);
    }
}
