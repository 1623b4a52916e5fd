/*
 * Gives each page fragment a shared frame of status-bar spacer, content area and loading, error
 * and empty panels, and creates its view model from the subclass's first type argument. onCreate
 * builds the view model. onCreateView inflates the frame and calls onCreateViewProxy, where the
 * subclass puts its own layout into the content area through setContentView. onViewCreated then
 * ties the binding and the view model's page-state LiveData to the view lifecycle before calling
 * onActivityCreatedProxy. The show methods make exactly one panel visible, and a tap on the error
 * panel shows loading and calls onRefresh.
 */
package com.qr.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.qr.common.R;
import com.qr.common.base.BaseViewModel;
import com.qr.common.base.NoViewModel;
import com.qr.common.util.ScreenUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the tab and page fragments, the fragment form of BaseActivity: onCreateViewProxy
 * calls setContentView(layout); onActivityCreatedProxy runs once the view exists. bindingView is
 * null again after the view is destroyed.
 */
public abstract class BaseFragment<VM extends BaseViewModel, SV extends ViewDataBinding> extends Fragment {
    /**
     * Stays null when no parameterized superclass is found, or when the first type argument is
     * NoViewModel or not a class.
     */
    protected VM viewModel;
    protected SV bindingView;
    protected FragmentActivity context;

    /**
     * Kept from onCreateView so that setContentView inflates with the same inflater.
     */
    private LayoutInflater inflater;
    private View rootView;
    private View statusBarView;
    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        this.context = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so observeViewModelStates in onViewCreated finds the view
        // model already set.
        initViewModel();
    }

    @SuppressWarnings("unchecked")
    private void initViewModel() {
        Type type = getClass().getGenericSuperclass();
        // Walks up past non-generic subclasses. For Detail extends Home extends
        // BaseFragment<HomeViewModel, B>, it starts at Home, climbs to BaseFragment<HomeViewModel,
        // B> and reads HomeViewModel.
        while (!(type instanceof ParameterizedType) && type instanceof Class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (!(type instanceof ParameterizedType)) {
            return;
        }
        Type vmType = ((ParameterizedType) type).getActualTypeArguments()[0];
        // The provider is scoped to this fragment, so the same instance comes back after a
        // configuration change. The Android factory passes the Application to AndroidViewModel
        // subclasses.
        if (vmType instanceof Class && vmType != NoViewModel.class) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                    .get((Class<VM>) vmType);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be stored before onCreateViewProxy runs, because that method calls setContentView.
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        statusBarView = rootView.findViewById(R.id.base_status_bar);
        // The spacer takes the status bar's height so that the content starts below it.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusHeight(inflater.getContext());
        contentView = rootView.findViewById(R.id.base_content);
        loadingView = rootView.findViewById(R.id.base_loading);
        errorView = rootView.findViewById(R.id.base_error);
        emptyView = rootView.findViewById(R.id.base_empty);
        // This is the retry path: the page switches to loading, and reloading is left to
        // onRefresh, which is empty by default.
        errorView.setOnClickListener(v -> {
            showLoading();
            onRefresh();
        });
        onCreateViewProxy(inflater, container, savedInstanceState);
        return rootView;
    }

    protected abstract void onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void setContentView(int layoutResId) {
        // The subclass layout is attached inside the content area, so it is shown and hidden with
        // that panel. Call this only from onCreateViewProxy or later, once inflater and
        // contentView are set.
        bindingView = DataBindingUtil.inflate(inflater, layoutResId, (ViewGroup) contentView, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (bindingView != null) {
            // Using the view lifecycle, not the fragment's, stops binding updates once the view is
            // destroyed while the fragment lives on.
            bindingView.setLifecycleOwner(getViewLifecycleOwner());
        }
        observeViewModelStates();
        onActivityCreatedProxy(savedInstanceState);
    }

    protected void onActivityCreatedProxy(Bundle savedInstanceState) {
    }

    private void observeViewModelStates() {
        if (viewModel == null) {
            return;
        }
        // Observers use the view lifecycle, so they are removed in onDestroyView and are not added
        // twice when the view is created again. A false value is ignored; only true switches
        // panels.
        viewModel.getContentView().observe(getViewLifecycleOwner(), show -> {
            if (show) {
                showContentView();
            }
        });
        viewModel.getNetErrorView().observe(getViewLifecycleOwner(), this::showNetErrorView);
        viewModel.getEmptyPageView().observe(getViewLifecycleOwner(), this::showEmptyPageView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclass code that runs after this point must check bindingView for null.
        bindingView = null;
    }

    private void showOnly(View view) {
        // Before onCreateView no panels exist, so these calls are ignored.
        if (contentView == null) {
            return;
        }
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

    protected void showNetErrorView(boolean show) {
        // False leaves the panels as they are; only another show call changes them.
        if (show) {
            showOnly(errorView);
        }
    }

    protected void showEmptyPageView(boolean show) {
        if (show) {
            showOnly(emptyView);
        }
    }

    /**
     * Drops the status-bar spacer, for pages that draw under the status bar.
     */
    protected void hideStatusBar() {
        if (statusBarView != null) {
            statusBarView.setVisibility(View.GONE);
        }
    }

    public void init() {
    }

    public void setListeners() {
    }

    protected void initLiveEventBus() {
    }

    protected void onObserveViewModel() {
    }

    /**
     * Called when the error view is tapped.
     */
    protected void onRefresh() {
    }
}
