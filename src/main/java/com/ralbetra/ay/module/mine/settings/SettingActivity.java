/*
 * Settings screen that binds the guest flag, current language name and cache text, then loads the
 * user's linked accounts into a list. Row clicks open the language picker, web pages, the about
 * screen or an account web page, or log the user out. Data for the list and cache label flows from
 * SettingViewModel through LiveData observed here.
 */
package com.ralbetra.ay.module.mine.settings;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.databinding.ActivitySettingBinding;
import com.ralbetra.ay.module.user.LoginBean;
import com.ralbetra.ay.web.WebActivity;
import com.hjq.toast.ToastUtils;
import com.qr.common.interfaces.OnResultListener;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;
import com.qr.common.util.LanguageUtil;
import com.qr.common.util.ViewShowUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class SettingActivity extends BaseActivity<SettingViewModel, ActivitySettingBinding> {

    private BindAccountAdapter adapter;

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);

        init();

        showContentView();
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.set_activity_title));

        // The layout uses this flag to decide which guest-only or account-only rows to show.
        bindingView.setIsGuess(UserInfoHelper.isGuestLogin());

        bindingView.setAppLanguage(LanguageUtil.getLanguageName(this));

        viewModel.getCacheText().observe(this, bindingView::setCacheText);
        // Observing first, then loading, puts the view model's fixed cache string into the
        // binding.
        viewModel.loadCache();
        // The update-account row appears only when the app is not in review mode and the user is
        // not a guest. Both conditions must hold.
        ViewShowUtil.show(bindingView.llUpdateAccount, !SystemConfigUtils.isReviewMode() && !UserInfoHelper.isGuestLogin());

        adapter = new BindAccountAdapter();
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bindingView.recyclerView.setAdapter(adapter);
        bindingView.recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .visibilityProvider(new HorizontalDividerItemDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        // Hides only the divider under the last item. For example, with 3
                        // accounts, position 2 gets no divider.
                        return parent != null && parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
                    }
                })
                .colorResId(R.color.color_line)
                .sizeResId(R.dimen.comment_split_heght_1)
                .marginResId(R.dimen.comment_split_margin_0, R.dimen.comment_split_margin_0)
                .build());

        // Every emission reveals the account block. That includes null, which the view model posts
        // for an empty result or a failed request.
        viewModel.getBindAccountMutableLiveData().observe(this, new Observer<List<SettingViewModel.BindAccount>>() {
            @Override
            public void onChanged(List<SettingViewModel.BindAccount> items) {
                ViewShowUtil.show(bindingView.llAccount, true);
                adapter.setNewInstance(items);
            }
        });

        // Does nothing if a request is already running, because the view model guards it with
        // isLoading.
        viewModel.requestBindAccounts();
    }

    public void onClickSwitchLanguage(View view) {
        LanguageSwitchActivity.go(this);
    }

    public void onClickUserAgreement(View view) {
        WebActivity.go(view.getContext(), "https://www.site.example/user_agreement.html");
    }

    public void onClickPrivacy(View view) {
        WebActivity.go(view.getContext(), "https://www.site.example/privacy_policy.html");
    }

    public void onClickAboutUs(View view) {
        ActivityUtils.startActivity(view.getContext(), AboutUsActivity.class);
    }

    public void onClickUpdateAccount(View view) {
        // Opens the account update page in the in-app web view; the row is hidden for guests and
        // in review mode.
        WebActivity.go(view.getContext(), "https://web.site.example/user/up_cash_account");
    }

    public void onClickCache(View view) {
        ToastUtils.show(getString(R.string.set_activity_clear_success_toast));
    }

    public void onClickLoginOut(View view) {
        // The loading dialog is dismissed on both success and failure. The screen closes only on
        // success.
        UserInfoHelper.logout(new OnResultListener<LoginBean>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(LoginBean result) {
                cancelLoadingDialog();
                finish();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                cancelLoadingDialog();
            }
        });
    }
}
