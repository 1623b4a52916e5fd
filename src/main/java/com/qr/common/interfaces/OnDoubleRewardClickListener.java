/*
 * One method, so the button's action can be given as a lambda.
 */
package com.qr.common.interfaces;

/**
 * The "double the reward" button of a reward dialog.
 */
public interface OnDoubleRewardClickListener {
    void onClickDoubleReward();
}
