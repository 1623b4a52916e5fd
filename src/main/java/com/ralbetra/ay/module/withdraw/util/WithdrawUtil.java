/*
 * Maps a withdraw type code onto one of three mipmap logos and sets it on the given ImageView.
 * Only the exact values 4, 5 and 6 leave the wallet default.
 */
package com.ralbetra.ay.module.withdraw.util;

import android.widget.ImageView;

import com.ralbetra.ay.R;

public class WithdrawUtil {

    /**
     * The logo of a withdraw type (WithdrawTabBean.payment_type): bank transfer, phone bill, or
     * an account of any other kind.
     */
    public static void setLogo(int withdrawType, ImageView imageView) {
        if (withdrawType == 4) {
            imageView.setImageResource(R.mipmap.withdraw_logo_bank);
        } else if (withdrawType == 5 || withdrawType == 6) {
            imageView.setImageResource(R.mipmap.withdraw_logo_phone);
        } else {
            imageView.setImageResource(R.mipmap.withdraw_logo_wallet);
        }
    }
}
