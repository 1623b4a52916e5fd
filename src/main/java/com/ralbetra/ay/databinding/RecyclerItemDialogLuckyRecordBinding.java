/*
 * Holds the views of one reward-record row: a top divider, a reward-type image, the coin amount,
 * the title and the time. The caller passes the row's inflated root to the constructor, since
 * there is no inflate or bind.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class RecyclerItemDialogLuckyRecordBinding extends BaseBinding {
    public final View viewTopLine;
    public final ImageView imgRewardType;
    public final TextView txtRewardCoin;
    public final TextView txtRewardTitle;
    public final TextView txtRewardTime;

    /**
     * Each id is searched under root once; an id the layout lacks leaves its field null with no
     * error here.
     */
    public RecyclerItemDialogLuckyRecordBinding(@NonNull View root) {
        super(root);
        viewTopLine = root.findViewById(R.id.view_top_line);
        imgRewardType = root.findViewById(R.id.img_reward_type);
        txtRewardCoin = root.findViewById(R.id.txt_reward_coin);
        txtRewardTitle = root.findViewById(R.id.txt_reward_title);
        txtRewardTime = root.findViewById(R.id.txt_reward_time);
    }
}
