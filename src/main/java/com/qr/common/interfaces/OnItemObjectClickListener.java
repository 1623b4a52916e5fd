/*
 * One abstract method, so a row click handler can be a lambda.
 */
package com.qr.common.interfaces;

import android.view.View;

/**
 * A tap on a list row, with its position and item.
 */
public interface OnItemObjectClickListener<T> {
    void onItemClick(View view, int position, T object);
}
