/*
 * Looks up the reward-coin text view once from the given root; only a constructor is offered, so
 * callers inflate the layout themselves.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityInteractionBinding extends BaseBinding {
    public final TextView txtRewardCoin;

    public ActivityInteractionBinding(@NonNull View root) {
        super(root);
        txtRewardCoin = root.findViewById(R.id.txt_reward_coin);
    }
}
