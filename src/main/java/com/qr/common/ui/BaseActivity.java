/*
 * onCreate resolves the view model before any subclass code, then calls onCreateProxy, where the
 * subclass calls setContentView. That call builds the base frame around the subclass layout and
 * only then starts observing the view model, so a screen that never calls it gets no state
 * switching. showOnly keeps exactly one of the four state views visible. init, setListeners and
 * onObserveViewModel are empty hooks this class never calls.
 */
package com.qr.common.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.qr.common.R;
import com.qr.common.base.BaseViewModel;
import com.qr.common.base.NoViewModel;
import com.qr.common.util.DialogUtils;
import com.qr.common.util.ScreenUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the screens. The view model comes from the first type argument (none for NoViewModel)
 * and the binding from the layout given to setContentView. setContentView(int) puts the layout
 * under a title bar and shows loading until showContentView(); setContentView(int, true) shows
 * the layout at once, with no title bar. The view model's state LiveData switch between
 * content, network error (tap to retry: onRefresh) and empty views.
 */
public abstract class BaseActivity<VM extends BaseViewModel, SV extends ViewDataBinding> extends AppCompatActivity {
    protected VM viewModel;
    protected SV bindingView;
    protected AppCompatActivity context;

    private View statusBarView;
    private View titleBar;
    private TextView titleView;
    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Must precede onCreateProxy: setContentView, called from there, observes viewModel and
        // skips observing while it is null.
        initViewModel();
        initImmersionBar();
        onCreateProxy(savedInstanceState);
    }

    protected abstract void onCreateProxy(Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    private void initViewModel() {
        // Walks up until a parameterized supertype is found. Example: for A extends B, where B
        // extends BaseActivity<VM, SV>, A's generic superclass is the plain class B, and B's is
        // BaseActivity<VM, SV>, where the loop stops.
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && type instanceof Class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (!(type instanceof ParameterizedType)) {
            return;
        }
        // The first type argument of the nearest parameterized supertype, whichever class declares
        // it.
        Type vmType = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A type variable, as in a still-generic subclass, or NoViewModel leaves viewModel null.
        if (vmType instanceof Class && vmType != NoViewModel.class) {
            // AndroidViewModelFactory needs a constructor taking an Application, which
            // BaseViewModel subclasses have; the provider returns the same instance across
            // configuration changes.
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                    .get((Class<VM>) vmType);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, false);
    }

    /**
     * @param noTitle true: the layout fills the screen at once, with no title bar
     */
    protected void setContentView(int layoutResID, boolean noTitle) {
        // Inflated without a parent; it becomes the window content in super.setContentView below.
        View root = getLayoutInflater().inflate(R.layout.activity_base, null);
        statusBarView = root.findViewById(R.id.base_status_bar);
        titleBar = root.findViewById(R.id.base_title_bar);
        titleView = root.findViewById(R.id.base_title);
        contentView = root.findViewById(R.id.base_content);
        loadingView = root.findViewById(R.id.base_loading);
        errorView = root.findViewById(R.id.base_error);
        emptyView = root.findViewById(R.id.base_empty);
        // The subclass layout goes straight into base_content; the null check covers a layout
        // without data binding.
        bindingView = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, (ViewGroup) contentView, true);
        if (bindingView != null) {
            bindingView.setLifecycleOwner(this);
        }
        root.findViewById(R.id.base_back).setOnClickListener(v -> finish());
        // A tap shows the loading view and calls onRefresh; that override has to end in
        // showContentView, showError or showEmptyView, or the loading view stays.
        errorView.setOnClickListener(v -> {
            showLoading();
            onRefresh();
        });
        if (noTitle) {
            titleBar.setVisibility(View.GONE);
            statusBarView.setVisibility(View.GONE);
            showContentView();
        } else {
            // The placeholder takes the real status bar height, so the title bar starts below it.
            statusBarView.getLayoutParams().height = ScreenUtils.getStatusHeight(this);
        }
        super.setContentView(root);
        // Runs on every setContentView call; calling it again adds a second set of observers.
        observeViewModelStates();
    }

    private void observeViewModelStates() {
        if (viewModel == null) {
            return;
        }
        viewModel.getContentView().observe(this, show -> {
            // Only true switches views; false is ignored, so a state is left by showing another.
            if (show) {
                showContentView();
            }
        });
        viewModel.getNetErrorView().observe(this, show -> {
            if (show) {
                showError();
            }
        });
        viewModel.getEmptyPageView().observe(this, show -> {
            if (show) {
                showEmptyView();
            }
        });
        // Loading is the one state that reacts to false: true shows the DialogUtils loading
        // dialog, false dismisses it.
        viewModel.getLoading().observe(this, show -> {
            if (show) {
                showLoadingDialog();
            } else {
                cancelLoadingDialog();
            }
        });
    }

    private void showOnly(View view) {
        contentView.setVisibility(view == contentView ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(view == errorView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(view == emptyView ? View.VISIBLE : View.GONE);
    }

    protected void showContentView() {
        showOnly(contentView);
    }

    protected void showLoading() {
        showOnly(loadingView);
    }

    protected void showError() {
        showOnly(errorView);
    }

    protected void showEmptyView() {
        showOnly(emptyView);
    }

    protected void setTitleText(String title) {
        // These views are null before setContentView, so the calls do nothing until then.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void hideTitleLayout() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    protected void hideStatusBarView() {
        if (statusBarView != null) {
            statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Called in onCreate before onCreateProxy; override to change the status bar style.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    protected void init() {
    }

    public void setListeners() {
    }

    protected void onObserveViewModel() {
    }

    /**
     * Called when the error view is tapped.
     */
    protected void onRefresh() {
    }

    protected void showLoadingDialog() {
        DialogUtils.showLoading(this);
    }

    protected void cancelLoadingDialog() {
        DialogUtils.dismissLoading();
    }
}
