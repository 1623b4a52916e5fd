/*
 * Fetches pop-up activity entries from the server, filters them against the stored display history
 * and the current login kind, and shows them one at a time as dialogs. The flow is
 * requestAppActivity, which calls fillData to queue eligible entries and then showDialog to take
 * the head of the queue. Each dismissed dialog is saved through insertAppActivity with updated
 * counters, and that saved copy is what the next fillData reads. The queue and the start flag live
 * in the singleton, so they carry over between fetches.
 */
package com.ralbetra.ay.helper.appActives;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.helper.slide.SlideHelper;
import com.ralbetra.ay.helper.slide.SlideInfo;
import com.ralbetra.ay.helper.slide.SlideType;
import com.ralbetra.ay.utils.ListUtils;
import com.orhanobut.logger.Logger;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.net.parser.ResponseParser;
import com.qr.common.util.GsonConvert;
import com.qr.common.util.SpDataStoreUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

public class AppActivityHelper {

    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, which still fits in int arithmetic before widening to
     * long.
     */
    private static final long TIME_ONE_DAY = 24 * 3600 * 1000;
    /**
     * Prefix of the per-entry storage key; the entry id is appended after an underscore.
     */
    private static final String KEY_SLIDE_OBJ = "KEY_ACTIVITY_OBJ";

    private static AppActivityHelper instance = null;
    /**
     * FIFO shared by fillData, which appends, and showDialog, which removes; the main-thread
     * subscriber is its only caller here.
     */
    private Queue<SlideInfo> mActivityQueue = new LinkedList<>();

    private AppActivityHelper() {
    }

    public static AppActivityHelper getInstance() {
        if (instance == null) {
            synchronized (AppActivityHelper.class) {
                if (instance == null) {
                    instance = new AppActivityHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Set from outside; fillData clears it after one pass, so frequency-2 entries are queued on
     * only the first fill after it is set.
     */
    private boolean isStartApp;

    public boolean isStartApp() {
        return isStartApp;
    }

    public void setStartApp(boolean startApp) {
        isStartApp = startApp;
    }

    /**
     * Fetches the activity pop-ups (Url.ACTIVE_CONFIG), queues those due for the current user and
     * shows them on the activity.
     */
    public void requestAppActivity(FragmentActivity mActivity) {
        // Network errors are swallowed by the empty handler, so a failed fetch queues and shows
        // nothing.
        RxHttp.get(Url.ACTIVE_CONFIG)
                .asParser(ResponseParser.getRecord(SlideInfo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    fillData(data.record);
                    showDialog(mActivity);
                }, (OnError) error -> {
                });
    }

    /**
     * 显示弹框
     */
    public void showDialog(FragmentActivity mActivity) {
        // The entry is removed before the review-mode and activity checks, so returning early here
        // drops it from the queue.
        SlideInfo bean = pollQueue();
        if (bean == null) return;
        if (SystemConfigUtils.isReviewMode()) return;
        if (mActivity == null || mActivity.isDestroyed()) return;
        AppActivityDialog dialog = new AppActivityDialog();
        dialog.setImageUrl(bean.img_url);
        dialog.setCancelable(false);
        dialog.setOutSide(false);
        // The dismiss listener runs before clickBanner, so the entry is saved first; if
        // clickBanner reports an error, the next queued dialog is shown.
        dialog.setOnOkClickListener(v -> {
            dialog.dismiss();
            SlideHelper.clickBanner(mActivity, bean, 1, new QxADListener() {
                @Override
                public void onClosed() {

                }

                @Override
                public void onError(String errorMsg) {
                    showDialog(mActivity);
                }
            });
        });
        // Every dismissal persists the entry's updated counters; the chain continues to the next
        // entry unless its page type is Watch_video, where only the error path above resumes it.
        dialog.setOnDismissListener(dialog1 -> {
            AppActivityHelper.getInstance().insertAppActivity(bean);
            SlideType slideType = SlideType.getSlideType(bean.page_type);
            if (SlideType.Watch_video != slideType) {
                showDialog(mActivity);
            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * 根据活动的显示次数、以及ID、与登录后用户信息进行数据过滤
     *
     * @param list
     */
    public void fillData(List<SlideInfo> list) {
        // Entries are appended to whatever is still queued from earlier fills.
        if (ListUtils.isEmpty(list)) return;
        for (SlideInfo bean : list) {
            // A missing or unparseable stored record means the entry has never been dismissed on
            // this device.
            SlideInfo slideInfo = queryAppActivityById(bean.id);
            if (slideInfo == null) {//不存在，直接添加
                // Never-dismissed entries pass only on login match: 1 for a logged-in user, 0 for
                // a guest, 2 for anyone; other values are skipped and show_frequency is ignored.
                if (bean.is_login == 1 && !UserInfoHelper.isGuestLogin()) {//登录用户
                    addQueue(bean);
                } else if (bean.is_login == 0 && UserInfoHelper.isGuestLogin()) {//游客
                    addQueue(bean);
                } else if (bean.is_login == 2) {//全部用户
                    addQueue(bean);
                }
            } else {//存在，需要过滤
                // Stored entries are rejected only on a mismatch, so is_login 2 or any other value
                // passes this check.
                if (bean.is_login == 1 && UserInfoHelper.isGuestLogin()) {//登录用户 不能显示
                    continue;
                } else if (bean.is_login == 0 && !UserInfoHelper.isGuestLogin()) {//游客 不能显示
                    continue;
                }
                // Frequency 1 queues only while the stored showNum is 0; frequency 2 queues on a
                // fresh start; frequency 3 queues once the stored time has passed; other values
                // are not queued.
                switch (bean.show_frequency) {
                    case 1://次数
                        if (slideInfo.showNum == 0) {
                            addQueue(bean);
                        }
                        break;
                    case 2://启动
                        if (isStartApp()) {
                            addQueue(bean);
                        }
                        break;
                    case 3://间隔
                        // Example: dismissed at T, the stored time is T + 86,400,000, so the entry
                        // returns on the first fill at or after one day.
                        if (System.currentTimeMillis() >= slideInfo.time) {
                            addQueue(bean);
                        }
                        break;
                }
            }
        }
        AppActivityHelper.getInstance().setStartApp(false);
        Logger.t("TAG").e("队列数据 ： " + mActivityQueue.size());
    }


    private void addQueue(SlideInfo bean) {
        mActivityQueue.offer(bean);
    }

    @Nullable
    private SlideInfo pollQueue() {
        return mActivityQueue.poll();
    }

    /**
     * Updates the fetched object passed in, not the stored copy: frequency 1 increments its
     * showNum, frequency 3 sets the next allowed time, and frequency 2 changes nothing. The whole
     * object is then written as JSON.
     */
    public void insertAppActivity(@Nullable SlideInfo bean) {
        if (bean == null) return;
        switch (bean.show_frequency) {
            case 1://次数
                ++bean.showNum;
                break;
            case 2://启动
                break;
            case 3://间隔
                bean.time = System.currentTimeMillis() + TIME_ONE_DAY;
                break;
        }
        String jsonActivity = GsonConvert.toJson(bean);
        // Example: id 7 gives "KEY_ACTIVITY_OBJ_7", the same key queryAppActivityById builds.
        String key = KEY_SLIDE_OBJ + "_" + bean.id;
        SpDataStoreUtils.get().putString(key, jsonActivity);
    }

    @Nullable
    private SlideInfo queryAppActivityById(int id) {
        String key = KEY_SLIDE_OBJ + "_" + id;
        String result = SpDataStoreUtils.get().getString(key, "");
        // A missing key returns the "" default, so it reads as no record.
        if (TextUtils.isEmpty(result)) return null;
        try {
            return GsonConvert.fromJson(result, SlideInfo.class);
        } catch (Throwable e) {
            return null;
        }
    }

}
