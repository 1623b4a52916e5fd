/*
 * References the main screen's three tab views, home, earn and mine, so a caller can attach
 * listeners to them; only a constructor is provided.
 */
package com.ralbetra.ay.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityMainBinding extends BaseBinding {
    public final View tabHome;
    public final View tabEarn;
    public final View tabMine;

    public ActivityMainBinding(@NonNull View root) {
        super(root);
        tabHome = root.findViewById(R.id.tab_home);
        tabEarn = root.findViewById(R.id.tab_earn);
        tabMine = root.findViewById(R.id.tab_mine);
    }
}
