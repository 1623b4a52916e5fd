/*
 * Builds the wallet page's state from the server and handles taps on it. loadData turns the
 * wallet's groups into a flat list of adapter rows, with a spacer between groups, and then sets
 * startCountTime; handleCountTime later gives video tasks the wait end kept in local storage.
 * doClickTask routes a tap by the task's state and kind, and an app trial started there is claimed
 * in onResume. Opening and doubling a chest deliver their results once through LiveData that is
 * set and then cleared, and both post to the GOT_REWARD bus key.
 */
package com.ralbetra.ay.module.wallet;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.base.BaseViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.ErrorInfo;
import com.qr.common.net.entity.OnError;
import com.qr.common.net.parser.ResponseParser;
import com.qr.common.util.GsonConvert;
import com.qr.common.util.SpDataStoreUtils;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.helper.slide.SlideHelper;
import com.ralbetra.ay.helper.slide.SlideInfo;
import com.ralbetra.ay.helper.slide.SlideType;
import com.ralbetra.ay.module.wallet.dialog.DownloadTryDialog;
import com.ralbetra.ay.module.wallet.entity.ChestRewardResultBean;
import com.ralbetra.ay.module.wallet.entity.ProviderMultiAdapter;
import com.ralbetra.ay.module.wallet.entity.ProviderMultiEntity;
import com.ralbetra.ay.module.wallet.entity.TaskRequestManager;
import com.ralbetra.ay.module.wallet.entity.WalletRootInfo;
import com.ralbetra.ay.module.wallet.entity.WalletTypeBoxInfo;
import com.ralbetra.ay.module.wallet.entity.WelfareTaskInfo;
import com.ralbetra.ay.utils.SystemUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * 钱包: the page's rows (sign, boxes, banners, tasks), the float, the chests and the tasks.
 */
public class WalletViewModel extends BaseViewModel {
    // End time of a video task's wait, per task_id (ProviderItemTaskAd clears it when it ends)
    private static final String SP_VIDEO_TIME = "video_time_key_wallet_view_model";

    /**
     * Rows of the page; set to null when the wallet request fails.
     */
    private final MutableLiveData<List<ProviderMultiEntity>> contentData = new MutableLiveData<>();
    /**
     * The float slide, or null when it is closed, absent or its request failed.
     */
    private final MutableLiveData<SlideInfo> floatData = new MutableLiveData<>();
    /**
     * Set to true after each successful wallet load, once the rows are already in contentData.
     */
    private final MutableLiveData<Boolean> startCountTime = new MutableLiveData<>();
    private final MutableLiveData<ChestRewardResultBean> chestRewardCode = new MutableLiveData<>();
    private final MutableLiveData<ChestRewardResultBean> boxDoubleData = new MutableLiveData<>();
    /**
     * Once true, every later float load yields null.
     */
    private boolean isFloatClose;

    // The app trial that was started and is claimed when the user comes back
    private WelfareTaskInfo downloadTask;
    /**
     * Callback id from step 1 of the trial, sent back with the claim in onResume.
     */
    private String downloadCbid;

    public WalletViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<ProviderMultiEntity>> getContentData() {
        return contentData;
    }

    public MutableLiveData<SlideInfo> getFloatData() {
        return floatData;
    }

    public MutableLiveData<Boolean> getStartCountTime() {
        return startCountTime;
    }

    public MutableLiveData<ChestRewardResultBean> getChestRewardCode() {
        return chestRewardCode;
    }

    public MutableLiveData<ChestRewardResultBean> getBoxDoubleData() {
        return boxDoubleData;
    }

    public void setFloatClose(boolean floatClose) {
        isFloatClose = floatClose;
    }

    /**
     * 钱包数据; the coins are asked again too, so the page shows the server's balance.
     */
    public void loadData() {
        UserInfoHelper.requestUserInfo();
        // On success the rows are set before startCountTime, so anything reacting to it finds the
        // new rows in place.
        RxHttp.get(Url.USER_WALLET_SETTING)
                .asParser(ResponseParser.getRecord(WalletRootInfo.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    contentData.setValue(toRows(data.record));
                    startCountTime.setValue(true);
                }, (OnError) error -> {
                    error.show();
                    contentData.setValue(null);
                    showNetErrorView(true);
                });
    }

    /**
     * Flattens groups into rows. A TYPE_SPACE row goes before every group but the first. Sign, box
     * and activity groups become one row each, and a task group becomes one row per visible task
     * with no row for the group itself. Example: groups sign, box and task with 3 tasks give sign,
     * space, box, space, task, task, task.
     */
    private List<ProviderMultiEntity> toRows(List<WalletRootInfo> roots) {
        List<ProviderMultiEntity> rows = new ArrayList<>();
        for (WalletRootInfo root : roots) {
            if (!rows.isEmpty()) {
                rows.add(new ProviderMultiEntity(ProviderMultiEntity.TYPE_SPACE));
            }
            ProviderMultiEntity row = new ProviderMultiEntity(root.type);
            if (root.type == ProviderMultiEntity.TYPE_SIGN) {
                row.sign_data = root.sign_data;
            } else if (root.type == ProviderMultiEntity.TYPE_BOX) {
                // Box and activity groups carry their list as JSON, parsed here with the element
                // type that the group's type implies.
                row.boxList = GsonConvert.fromJson(root.list, new TypeToken<List<WalletTypeBoxInfo>>() {
                }.getType());
            } else if (root.type == ProviderMultiEntity.TYPE_ACTIVITY) {
                row.activityList = GsonConvert.fromJson(root.list, new TypeToken<List<SlideInfo>>() {
                }.getType());
            } else if (root.type == ProviderMultiEntity.TYPE_TASK) {
                List<WelfareTaskInfo> tasks = GsonConvert.fromJson(root.list, new TypeToken<List<WelfareTaskInfo>>() {
                }.getType());
                for (WelfareTaskInfo task : tasks) {
                    // 审核模式下隐藏不审核的任务
                    if (SystemConfigUtils.isReviewModeSimple() && task.isHide()) continue;
                    ProviderMultiEntity taskRow = new ProviderMultiEntity(taskType(task));
                    taskRow.taskData = task;
                    rows.add(taskRow);
                }
                // Skips the add below, so the task group itself gets no row.
                continue;
            }
            // Any other type is added as a bare row of that type.
            rows.add(row);
        }
        return rows;
    }

    /**
     * A task with a time text is time-limited; a video task counts its videos and waits between
     * them; a task done several times shows its progress.
     */
    private int taskType(WelfareTaskInfo task) {
        if (task.down_time > 0 && !TextUtils.isEmpty(task.down_time_text)) {
            // The deadline is fixed when the rows are built, so a reload restarts it from the
            // server's down_time; e.g. down_time 90 ends 90,000 ms after this load.
            task.endTime = System.currentTimeMillis() + task.down_time * 1000L;
            return ProviderMultiEntity.TYPE_TASK_TIME_LIMIT;
        }
        if (SlideType.getSlideType(task.page_type) == SlideType.Watch_video) {
            return ProviderMultiEntity.TYPE_TASK_AD;
        }
        // e.g. join_limit_num 3 gives the progress row; 1 or 0 gives the plain one.
        return task.join_limit_num > 1 ? ProviderMultiEntity.TYPE_TASK_DEFAULT_PROGRESS : ProviderMultiEntity.TYPE_TASK_DEFAULT;
    }

    /**
     * Gives the video tasks the end of their wait, kept since their last video.
     */
    public void handleCountTime(ProviderMultiAdapter adapter) {
        // Walks every row but touches only video-task rows, redrawing each one on its own.
        for (int i = 0; i < adapter.getData().size(); i++) {
            WelfareTaskInfo task = adapter.getData().get(i).taskData;
            if (adapter.getData().get(i).type == ProviderMultiEntity.TYPE_TASK_AD && task != null) {
                // Reads the key written in doClickTask after a video; a task with no stored end
                // gets endTime 0.
                task.endTime = SpDataStoreUtils.get().getLong(SP_VIDEO_TIME + task.task_id, 0);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * 浮窗: the first slide, until the user closes it.
     */
    public void loadUserGetSlideWallet() {
        RxHttp.get(Url.USER_GET_SLIDE_WALLET)
                .asParser(ResponseParser.getRecord(SlideInfo.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    // A closed float, an empty answer or a missing record all yield null, the same
                    // value a failed request posts.
                    SlideInfo slide = isFloatClose || data.record == null || data.record.isEmpty() ? null : data.record.get(0);
                    if (slide != null) {
                        // e.g. down_time 30 ends 30,000 ms after the answer arrives.
                        slide.endTime = System.currentTimeMillis() + slide.down_time * 1000L;
                    }
                    floatData.setValue(slide);
                }, (OnError) error -> floatData.setValue(null));
    }

    /**
     * Claims the app trial started before the user left the page.
     */
    public void onResume(FragmentActivity activity) {
        // Nothing is pending unless a trial was started, so most resumes stop here.
        if (downloadTask == null) return;
        String taskId = downloadTask.task_id;
        // Cleared before the request, so a second resume while the claim is running does not claim
        // the trial again.
        downloadTask = null;
        // The claim carries the cbid from requestStep1; a null answer shows nothing.
        TaskRequestManager.requestStep2(activity, Url.DOWNLOAD_REWARD, taskId, downloadCbid, bean -> {
            if (bean != null) TaskRequestManager.showCommonRewardDialog(activity, bean, false);
        });
    }

    /**
     * 做任务: a finished task does nothing, a done one is claimed, a video task plays a video and
     * is claimed, an app trial asks first, any other task opens its page.
     */
    public void doClickTask(FragmentActivity activity, WelfareTaskInfo task, int position) {
        // The checks run in order: finished, then ready to claim, then waiting. A task that is
        // ready to claim is therefore claimed even while its wait runs.
        if (activity == null || task == null || task.stateIsFinished()) return;
        if (task.stateIsNoGet()) {
            requestReward(activity, task);
            return;
        }
        // 视频任务等待中 (a time-limited task's time is the time left to do it)
        if (task.hasCountTime() && TextUtils.isEmpty(task.down_time_text)) return;
        SlideType slideType = SlideType.getSlideType(task.page_type);
        if (slideType == SlideType.DownloadApp) {
            // The coupon text is passed only when the task carries coupons; otherwise null.
            String coupon = task.reward_coupon > 0 ? task.reward_coupon_text : null;
            DownloadTryDialog.build(String.valueOf(task.reward_coin), coupon, (dialog, view) -> {
                dialog.dismissAllowingStateLoss();
                // Step 1 must succeed before the browser opens; the task and its cbid are kept for
                // the claim in onResume.
                TaskRequestManager.requestStep1(activity, task.task_id, bean -> {
                    if (bean == null) return;
                    downloadTask = task;
                    downloadCbid = bean.gr_cbid;
                    SystemUtils.goBrowser(activity, task.task_link);
                });
            }).show(activity.getSupportFragmentManager(), "DownloadTryDialog");
        } else if (task.isWatchVideoTask()) {
            SlideHelper.toWatchVideo(activity, task.createSlides(), new QxADListener() {
                @Override
                public void onPlayComplete() {
                    // The wait end is stored by task_id before the claim, so it survives a reload;
                    // e.g. down_time 60 after a video at time t stores t + 60,000. A task with no
                    // wait stores nothing.
                    if (task.down_time > 0) {
                        SpDataStoreUtils.get().putLong(SP_VIDEO_TIME + task.task_id, System.currentTimeMillis() + task.down_time * 1000L);
                    }
                    requestReward(activity, task);
                }
            });
        } else {
            // Every other kind opens the task's target through its slides; nothing is claimed
            // here.
            SlideHelper.clickBanner(activity, task.createSlides());
        }
    }

    /**
     * Shared by the tap on a done task and by a finished video; the reward dialog opens only for a
     * non-null answer.
     */
    private void requestReward(FragmentActivity activity, WelfareTaskInfo task) {
        TaskRequestManager.requestReward(activity, task.task_id, bean -> {
            if (bean != null) TaskRequestManager.showCommonRewardDialog(activity, bean, false);
        });
    }

    /**
     * 宝箱统计
     */
    public void requestBoxPVUV() {
        // Fire and forget: not tied to the lifecycle, and both the result and any error are
        // ignored.
        RxHttp.postForm(Url.CHEST_PVUV)
                .asResponse(String.class)
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {
                }, (OnError) error -> {
                });
    }

    /**
     * 开宝箱. The result is set and then cleared, so a new view does not show it again.
     */
    public void requestBoxReward(int type) {
        // The loading view is hidden in doFinally, after either success or error.
        showLoading(true);
        RxHttp.postForm(Url.USER_GET_CHEST_REWARDS)
                .add("type", type)
                .asResponse(ChestRewardResultBean.class)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> showLoading(false))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    TaskRequestManager.insertLocalCoinOrPhoneFragment(bean);
                    chestRewardCode.setValue(bean);
                    chestRewardCode.setValue(null);
                    // Posts 0 on the GOT_REWARD key for any listener elsewhere in the app.
                    LiveEventBus.get("GOT_REWARD").post(0);
                }, (OnError) ErrorInfo::show);
    }

    /**
     * 宝箱双倍: after a whole video the server doubles the chest's reward.
     */
    public void doBoxVideo(FragmentActivity activity, ChestRewardResultBean bean) {
        // Only a video watched to its end and closed asks for the doubling; a load error shows a
        // toast and requests nothing.
        AdLoadUtil.loadVideo(activity, "MONEY_TYJL_VIDEO_201", new QxADListener() {
            @Override
            public void onVideoCompleteClose() {
                // The chest's task_id and reward_cbid tie the doubling to the reward that was just
                // opened.
                RxHttp.postForm(Url.TASK_REWARD_PRODUCT)
                        .add("task_id", bean.task_id)
                        .add("reward_cbid", bean.reward_cbid)
                        .asResponse(ChestRewardResultBean.class)
                        .subscribeOn(Schedulers.io())
                        .as(RxLife.asOnMain(WalletViewModel.this))
                        .subscribe(doubled -> {
                            TaskRequestManager.insertLocalCoinOrPhoneFragment(bean);
                            // Set and then cleared, as with chestRewardCode, so the doubled result
                            // is delivered once.
                            boxDoubleData.setValue(doubled);
                            boxDoubleData.setValue(null);
                            LiveEventBus.get("GOT_REWARD").post(0);
                        }, (OnError) ErrorInfo::show);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(getApplication().getString(R.string.common_video_load_error));
            }
        });
    }
}
