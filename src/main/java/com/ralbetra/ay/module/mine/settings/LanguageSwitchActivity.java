/*
 * Lists the app's supported languages with a check mark on the current one. Tapping another
 * language applies it, stores it and restarts the app from the launch screen. Tapping the current
 * one just closes the screen.
 */
package com.ralbetra.ay.module.mine.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityLanguageSwitchBinding;
import com.ralbetra.ay.module.launch.StartActivity;
import com.qr.common.base.NoViewModel;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;
import com.qr.common.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSwitchActivity extends BaseActivity<NoViewModel, ActivityLanguageSwitchBinding> {

    private LanguageSwitchAdapter adapter;
    /**
     * Code of the row last checked; set at startup and on every click.
     */
    private String curLanguageCode;

    public static void go(Context context) {
        ActivityUtils.startActivity(context, LanguageSwitchActivity.class);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {

        setContentView(R.layout.activity_language_switch);

        initView();

        showContentView();
    }

    private void initView() {
        setTitleText(getString(R.string.set_activity_language_switch));

        bindingView.rvLanguageSwitch.setLayoutManager(new LinearLayoutManager(this));

        // Codes and display names are paired by index. The string array must have at least as many
        // entries as CODES, or the loop below throws ArrayIndexOutOfBoundsException.
        String[] languageCodes = LanguageUtil.CODES;


        String[] languageNames = getResources().getStringArray(R.array.set_activity_language_switch_options);

        String currentLanguageCode = LanguageUtil.getAppLanguageCode();
        // Comparing Locale.getLanguage() values, not raw strings, normalizes case. For example,
        // new Locale("EN").getLanguage() is "en", so it still matches a stored "en".
        String currentLanguage = new Locale(currentLanguageCode).getLanguage();

        List<LanguageBean> data = new ArrayList<>();

        // With no match, row 0 stays checked. When several codes share a language, the last one
        // wins.
        int curPos = 0;
        for (int i = 0; i < languageCodes.length; i++) {

            data.add(new LanguageBean(languageNames[i], languageCodes[i]));
            if (currentLanguage.equals(new Locale(languageCodes[i]).getLanguage())) {
                curPos = i;
            }
        }
        adapter = new LanguageSwitchAdapter(data);
        bindingView.rvLanguageSwitch.setAdapter(adapter);

        curLanguageCode = languageCodes[curPos];
        adapter.updateCheckLanguage(curPos);
        // The check mark moves before anything else. The equality test uses the raw stored code,
        // not the Locale-normalized form used above.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ((LanguageSwitchAdapter) adapter).updateCheckLanguage(position);
            curLanguageCode = ((LanguageBean) adapter.getItem(position)).code;
            if (LanguageUtil.getAppLanguageCode().equals(curLanguageCode)) {
                finish();
                return;
            }
            // Apply the new language and restart the app from the launch screen
            LanguageUtil.changeLanguage(getApplication(), curLanguageCode);
            LanguageUtil.putAppLanguageCode(curLanguageCode);
            // finishAffinity closes this screen and the ones below it in the task, so the app
            // comes back up from StartActivity under the new language.
            Intent main = new Intent(LanguageSwitchActivity.this, StartActivity.class);
            startActivity(main);
            finishAffinity();
        });
    }

    public void onClickBack(View view) {
        finish();
    }
}
