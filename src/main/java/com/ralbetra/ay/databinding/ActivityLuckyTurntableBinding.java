/*
 * Gathers the lucky turntable screen's views (banner, lottery counter, wheel grid, countdown, coin
 * and invite labels, and record list) into public final fields resolved in the constructor. There
 * is no inflate factory, so callers inflate the layout and pass its root in.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;
import com.youth.banner.Banner;

import cn.iwgang.countdownview.CountdownView;

public class ActivityLuckyTurntableBinding extends BaseBinding {
    public final Banner banner;
    public final TextView txtLotteryNum;
    /**
     * The wheel's cells are children of this GridLayout; the binding keeps no reference to any
     * single cell.
     */
    public final GridLayout glWheel;
    public final CountdownView countdownView;
    public final TextView txtDiffCoins;
    public final TextView txtCoinsToCash;
    public final TextView txtInviteText;
    public final TextView txtInviteGold;
    public final RecyclerView rvRecord;

    public ActivityLuckyTurntableBinding(@NonNull View root) {
        super(root);
        banner = root.findViewById(R.id.banner);
        txtLotteryNum = root.findViewById(R.id.txt_lottery_num);
        glWheel = root.findViewById(R.id.gl_wheel);
        countdownView = root.findViewById(R.id.countdown_view);
        txtDiffCoins = root.findViewById(R.id.txt_diff_coins);
        txtCoinsToCash = root.findViewById(R.id.txt_coins_to_cash);
        txtInviteText = root.findViewById(R.id.txt_invite_text);
        txtInviteGold = root.findViewById(R.id.txt_invite_gold);
        rvRecord = root.findViewById(R.id.rv_record);
    }
}
