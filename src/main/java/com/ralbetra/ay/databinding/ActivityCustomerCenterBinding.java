/*
 * Holds direct references to two views of the customer center layout, looked up once by id from
 * the root passed in. inflate creates the layout through DataBindingUtil, while bind attaches to a
 * view that is already inflated; both return results typed to this class.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityCustomerCenterBinding extends BaseBinding {
    public final View viewLineFqa;
    public final View txtFqa;

    public ActivityCustomerCenterBinding(@NonNull View root) {
        super(root);
        viewLineFqa = root.findViewById(R.id.view_line_fqa);
        txtFqa = root.findViewById(R.id.txt_fqa);
    }

    public static ActivityCustomerCenterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_customer_center, parent, attach);
    }

    public static ActivityCustomerCenterBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
