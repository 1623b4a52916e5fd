/*
 * Builds the list of categories first, then sets a FragmentStateAdapter and its tabs over that
 * list once. The trending kiosk entry always comes first. When the config allows it, the server's
 * categories are appended after their request ends. A failed request still shows the tabs, with
 * trending only. Each position maps directly to an index in categories.
 */
package com.ralbetra.ay.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.qr.common.base.NoViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.parser.ResponseParser;
import com.qr.common.ui.BaseFragment;
import com.rxjava.rxlife.RxLife;
import com.ralbetra.ay.R;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.databinding.FragmentHomeBinding;
import com.ralbetra.ay.module.home.videoList.YtVideoListFragment;
import com.ralbetra.ay.module.home.videoMore.VideoCateInfo;
import com.ralbetra.ay.module.tiktok.TiktokVideoFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * The home tab: one page per video category. The YouTube kiosk's feed comes first; when the
 * config shows our own videos, each of the server's categories (Url.VIDEO_GET_CATE) follows as a
 * short-video feed.
 */
public class HomeFragment extends BaseFragment<NoViewModel, FragmentHomeBinding> {
    private static final String KIOSK_TRENDING = "Trending";
    /**
     * Filled in full before showCategories; the adapter and the tab titles read it by position, so
     * it must not change after the adapter is set.
     */
    private final List<VideoCateInfo> categories = new ArrayList<>();

    @Override
    protected void onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home);
    }

    @Override
    protected void onActivityCreatedProxy(Bundle savedInstanceState) {
        showContentView();
        categories.add(new VideoCateInfo(getString(R.string.home_tab_trending), KIOSK_TRENDING));
        if (!SystemConfigUtils.isShowOurVideo()) {
            // Without our own videos there is nothing to fetch, so the tabs show at once with
            // trending alone.
            showCategories();
            return;
        }
        RxHttp.get(Url.VIDEO_GET_CATE)
                .asParser(ResponseParser.getRecord(VideoCateInfo.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    // A null record leaves only the trending page.
                    if (data.record != null) {
                        categories.addAll(data.record);
                    }
                    showCategories();
                }, throwable -> showCategories());
    }

    private void showCategories() {
        // The response can arrive after the fragment's view is gone; then no adapter is set.
        if (bindingView == null) {
            return;
        }
        // Tying the adapter to this fragment gives the pages this fragment's child fragment
        // manager and lifecycle.
        bindingView.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                VideoCateInfo category = categories.get(position);
                // A category with a ytType opens the YouTube list for that kiosk; the others,
                // which come from the server, open the short-video feed by their id.
                return category.ytType != null ? YtVideoListFragment.newInstance(category.ytType)
                        : TiktokVideoFragment.newInstance(category.id);
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        });
        new TabLayoutMediator(bindingView.tabLayout, bindingView.viewPager,
                (tab, position) -> tab.setText(categories.get(position).title)).attach();
    }
}
