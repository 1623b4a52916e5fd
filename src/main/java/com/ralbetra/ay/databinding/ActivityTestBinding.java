/*
 * Exposes the test screen's info labels, such as uid, userToken, timezone and txtPushToken, and
 * two input fields for a uid and a URL. All of them are looked up once in the constructor. The
 * binding writes to none of them, so the activity fills the labels and reads the inputs directly.
 * inflate and bind go through DataBindingUtil.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityTestBinding extends BaseBinding {
    public final TextView uid;
    public final TextView userToken;
    public final TextView deviceId;
    public final TextView deviceAaid;
    public final TextView deviceTestgoogle;
    public final TextView timezone;
    public final TextView language;
    public final TextView userLayey;
    public final TextView txtPushToken;
    /**
     * Unlike the TextView fields above, these are editable; their text is whatever the user typed,
     * and the caller reads it.
     */
    public final EditText etUid;
    public final EditText etUrl;

    public ActivityTestBinding(@NonNull View root) {
        super(root);
        uid = root.findViewById(R.id.uid);
        userToken = root.findViewById(R.id.user_token);
        deviceId = root.findViewById(R.id.device_id);
        deviceAaid = root.findViewById(R.id.device_aaid);
        deviceTestgoogle = root.findViewById(R.id.device_testgoogle);
        timezone = root.findViewById(R.id.timezone);
        language = root.findViewById(R.id.language);
        userLayey = root.findViewById(R.id.user_layey);
        txtPushToken = root.findViewById(R.id.txt_push_token);
        etUid = root.findViewById(R.id.et_uid);
        etUrl = root.findViewById(R.id.et_url);
    }

    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_test, parent, attach);
    }

    public static ActivityTestBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
