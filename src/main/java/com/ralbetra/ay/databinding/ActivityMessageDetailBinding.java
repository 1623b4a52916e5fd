/*
 * Holds the text view that shows a message's content on the detail screen, found once by id in the
 * constructor. Use inflate to create the layout and binding together, or bind when the view
 * already exists; both route through DataBindingUtil.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityMessageDetailBinding extends BaseBinding {
    public final TextView txtMessageContent;

    public ActivityMessageDetailBinding(@NonNull View root) {
        super(root);
        txtMessageContent = root.findViewById(R.id.txt_message_content);
    }

    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_message_detail, parent, attach);
    }

    public static ActivityMessageDetailBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
