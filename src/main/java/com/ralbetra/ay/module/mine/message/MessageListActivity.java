/*
 * Hosts a two-tab pager of message lists, notice first and message second, with a custom indicator
 * above it. initView builds the titles and one MessageListFragment per type in the same order, and
 * initIndicator binds them. The navigator adapter draws one title per entry in titles, clicking a
 * title moves the pager, and ViewPagerHelper keeps the indicator and pager in step. The all-read
 * action checks the shared unread count before asking for confirmation. It then passes the current
 * page index to the view model; that index equals the tab's type constant.
 */
package com.ralbetra.ay.module.mine.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityMessageListBinding;
import com.ralbetra.ay.helper.messChestNum.MessChestNumBean;
import com.ralbetra.ay.helper.messChestNum.MessChestNumManager;
import com.ralbetra.ay.view.ScaleTransitionPagerTitleView;
import com.hjq.toast.ToastUtils;
import com.qr.common.ui.BaseFragmentActivity;
import com.qr.common.util.ActivityUtils;
import com.qr.common.widget.PromptDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MessageListActivity extends BaseFragmentActivity<MessageViewModel, ActivityMessageListBinding> {

    /**
     * Fragment order must match titles, because the pager and the navigator look up pages and
     * titles by the same index.
     */
    private List<MessageListFragment> fragments;

    private List<String> titles;

    public static void go(Context context) {
        ActivityUtils.startActivity(context, MessageListActivity.class);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_list);
        initView();
    }

    private void initView(){
        // Index 0 is the notice tab and index 1 is the message tab, matching TYPE_NOTICE and
        // TYPE_MESSAGE.
        titles = Arrays.asList(getString(R.string.message_list_activity_title_notice), getString(R.string.message_list_activity_title_message));

        fragments = new ArrayList<>();
        fragments.add(MessageListFragment.getInstance(MessageListFragment.TYPE_NOTICE));
        fragments.add(MessageListFragment.getInstance(MessageListFragment.TYPE_MESSAGE));

        initIndicator();
    }

    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adds 25 dp of padding on each side of the tab strip.
        int indicatorPadding = UIUtil.dip2px(this, 25);
        commonNavigator.setLeftPadding(indicatorPadding);
        commonNavigator.setRightPadding(indicatorPadding);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts titles, not fragments, so both lists must stay the same length.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {


                // Subclassed so the selected title also turns bold, on top of the base scale and
                // color transition.
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context){
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        getPaint().setFakeBoldText(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        getPaint().setFakeBoldText(false);
                    }
                };
                int padding = UIUtil.dip2px(context, 10);
                colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0);

                // Unselected titles shrink to 80% of the full size while the pager scrolls.
                colorTransitionPagerTitleView.setMinScale(0.8f);

                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#1e2226"));
                // index is captured per title view, so each title jumps to its own page.
                colorTransitionPagerTitleView.setOnClickListener(v -> bindingView.viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15 dp width set below instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context,15));
                indicator.setLineHeight(UIUtil.dip2px(context,3));
                indicator.setColors(ContextCompat.getColor(context, R.color.color_main));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        bindingView.indicator.setNavigator(commonNavigator);

        // Both fragments are created once in initView, and the adapter returns those same
        // instances for their positions.
        bindingView.viewPager.setAdapter(new MessageListPageAdapter(getSupportFragmentManager(), fragments));
        ViewPagerHelper.bind(bindingView.indicator, bindingView.viewPager);
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickAllRead(View view) {
        // Reads the app-wide hot-dot count. A null bean or a mess_num of 0 or less shows a
        // "nothing to read" toast chosen by the current page, and no dialog opens.
        MessChestNumBean bean = MessChestNumManager.getInstance().getHotDotLiveData().getValue();
        if( bean == null || bean.mess_num <= 0){
            ToastUtils.show((bindingView.viewPager.getCurrentItem() == 0 ? R.string.message_list_activity_read_no_notice_hint : R.string.message_list_activity_read_no_message_hint));
            return;
        }

        // Page 0 uses the notice wording; any other page uses the message wording.
        int descResId = bindingView.viewPager.getCurrentItem() == 0 ? R.string.message_list_activity_read_notice_hint : R.string.message_list_activity_read_message_hint;

        PromptDialog.buildAndShow(this,
                getString(R.string.common_dialog_title_tips),
                getString(descResId),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 全部读为
                        viewModel.doReadAllMessage(bindingView.viewPager.getCurrentItem());
                    }
                }
        );
    }

    private static class MessageListPageAdapter extends FragmentPagerAdapter {
        private List<MessageListFragment> fragments;

        public MessageListPageAdapter(FragmentManager fm, List<MessageListFragment> fragments) {
            // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older behaviour, where visibility changes
            // reach each page through setUserVisibleHint rather than by limiting its lifecycle
            // state.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
