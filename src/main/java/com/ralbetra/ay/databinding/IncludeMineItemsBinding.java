/*
 * Wraps the include_mine_items rows, with only bind() as a way in: the views are found in a tree
 * that was inflated elsewhere, such as the included block of a larger layout.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

/**
 * The menu rows of the mine tab (include_mine_items, included as "items").
 */
public class IncludeMineItemsBinding extends BaseBinding {
    /**
     * The rows are typed as plain View, so callers can set click listeners and visibility on them
     * but need a cast for anything widget-specific.
     */
    public final View llInvite;
    public final View llInviteCode;
    public final View llHelp;
    public final View llCopyId;
    public final View viewLineCopyId;
    public final TextView txtUid;

    public IncludeMineItemsBinding(@NonNull View root) {
        super(root);
        llInvite = root.findViewById(R.id.ll_invite);
        llInviteCode = root.findViewById(R.id.ll_invite_code);
        llHelp = root.findViewById(R.id.ll_help);
        llCopyId = root.findViewById(R.id.ll_copy_id);
        viewLineCopyId = root.findViewById(R.id.view_line_copy_id);
        // txtUid is the only TextView here; it is found by its own id, not through llCopyId.
        txtUid = root.findViewById(R.id.txt_uid);
    }

    public static IncludeMineItemsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
