/*
 * Wraps one message row from recycler_item_message: an icon, an unread mark, the title, the
 * creation time and the content. inflate makes new rows and bind attaches to views already
 * inflated.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class RecyclerItemMessageBinding extends BaseBinding {
    public final ImageView imgMessageIcon;
    /**
     * The unread mark is a plain View, so callers can show or hide it but cannot change its image
     * without a cast.
     */
    public final View imgMessageUnread;
    public final TextView txtMessageTitle;
    public final TextView txtMessageCreateTime;
    public final TextView txtMessageContent;

    public RecyclerItemMessageBinding(@NonNull View root) {
        super(root);
        imgMessageIcon = root.findViewById(R.id.img_message_icon);
        imgMessageUnread = root.findViewById(R.id.img_message_unread);
        txtMessageTitle = root.findViewById(R.id.txt_message_title);
        txtMessageCreateTime = root.findViewById(R.id.txt_message_create_time);
        txtMessageContent = root.findViewById(R.id.txt_message_content);
    }

    /**
     * For a RecyclerView adapter pass the list as parent and attach as false, because the list
     * adds the row itself.
     */
    public static RecyclerItemMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.recycler_item_message, parent, attach);
    }

    /**
     * A view that already carries a binding gets that same binding back rather than a new one.
     */
    public static RecyclerItemMessageBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
