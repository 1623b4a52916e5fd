/*
 * Wraps the video more dialog with its help and report texts, found once by id, and a static
 * inflate that delegates to DataBindingUtil.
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

public class DialogVideoMoreBinding extends BaseBinding {
    public final TextView txtHelp;
    public final TextView txtReport;

    public DialogVideoMoreBinding(@NonNull View root) {
        super(root);
        txtHelp = root.findViewById(R.id.txt_help);
        txtReport = root.findViewById(R.id.txt_report);
    }

    /**
     * With attach false the parent only supplies layout parameters, and the caller adds the view
     * itself.
     */
    public static DialogVideoMoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_video_more, parent, attach);
    }
}
