/*
 * Draws the sign cycle as a horizontal row of inflated day cells, rebuilt from scratch on each
 * refreshView.
 */
package com.ralbetra.ay.module.wallet.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetra.ay.R;

import java.util.List;

/**
 * 签到日历: one cell per day of the sign cycle, coloured signed, today or to come.
 */
public class SignCalendarView extends LinearLayout {

    public SignCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void refreshView(List<SignBean> days) {
        // The old cells go first, so repeated refreshes never stack up; a null list leaves the row
        // empty.
        removeAllViews();
        if (days == null) return;
        for (SignBean day : days) {
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.item_sign_day, this, false);
            ((TextView) cell.findViewById(R.id.tv_day)).setText(day.day);
            ((TextView) cell.findViewById(R.id.tv_coin)).setText(day.is_gift == 1 ? getContext().getString(R.string.sign_day_gift) : day.coin);
            // A gift day shows the gift text instead of its coins. A signed day keeps the signed
            // look even when it is today, so isCheck matters only for days not yet signed.
            cell.setBackgroundResource(day.is_sign == 1 ? R.drawable.shape_sign_day_signed
                    : day.isCheck ? R.drawable.shape_sign_day_today : R.drawable.shape_sign_day);
            addView(cell);
        }
    }
}
