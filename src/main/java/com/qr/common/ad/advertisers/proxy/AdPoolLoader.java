/*
 * The loader is its own listener for every attempt: getAdItems hands over the entries, next()
 * picks the following entry and its Advertise, and the Format lambda starts that network's load
 * with this loader as callback. An error before any show sends next() on; other events go to the
 * caller, and onShowed also posts a report. position, showed and completed are the state these
 * callbacks share.
 */
package com.qr.common.ad.advertisers.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.qr.common.ad.CsjAdvertise;
import com.qr.common.ad.FaceBookAdvertise;
import com.qr.common.ad.GoogleAdvertise;
import com.qr.common.ad.LovinAdvertise;
import com.qr.common.ad.MintegralAdvertise;
import com.qr.common.ad.base.Advertise;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.bean.AdItemBean;
import com.qr.common.ad.bean.AdReportData;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.ad.util.AdPoolUtil;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * Loads one ad of an ad key: the key's pool entries are tried in order, each through its
 * network's Advertise, until one loads; onError only when none does. A show is reported
 * (Url.REPORT_AD); a rewarded ad that closes after playing to its end also gives
 * onVideoCompleteClose, and logs the event name, if any, when it completes.
 */
class AdPoolLoader implements QxADListener {

    /**
     * One ad format, loaded through a network.
     */
    interface Format {
        /**
         * Picks the Advertise method for one format; the item lets a format vary by network.
         */
        void load(Advertise advertise, AdItemBean item, QxADListener listener);
    }

    private final Activity activity;
    private final String adKey;
    private final String eventName;
    private final QxADListener listener;
    private final Format format;
    private List<AdItemBean> items;
    /**
     * Starts at -1 so the first next() tries index 0; after that it points at the entry now
     * loading.
     */
    private int position = -1;
    /**
     * After a show, an error reaches the caller instead of loading another entry.
     */
    private boolean showed;
    /**
     * Set on play complete and read on close.
     */
    private boolean completed;

    private AdPoolLoader(Activity activity, String adKey, String eventName, QxADListener listener, Format format) {
        this.activity = activity;
        this.adKey = adKey;
        this.eventName = eventName;
        // A no-op listener spares the forwarding methods a null check.
        this.listener = listener != null ? listener : new QxADListener() {
        };
        this.format = format;
    }

    static void load(Activity activity, String adKey, String eventName, QxADListener listener, Format format) {
        AdPoolLoader loader = new AdPoolLoader(activity, adKey, eventName, listener, format);
        AdPoolUtil.getAdItems(adKey, items -> {
            loader.items = items;
            loader.next("no ad for " + adKey);
        });
    }

    /**
     * error is what the caller gets when no entries remain. Example: entries failing with "a" then
     * "b": index 0 fails, next("a") tries 1, that fails, next("b") finds 2 >= 2 and reports "b".
     * An empty pool reports "no ad for " and the key.
     */
    private void next(String error) {
        position++;
        if (position >= items.size()) {
            listener.onError(error);
            return;
        }
        AdItemBean item = items.get(position);
        Advertise advertise = advertise(item);
        // An unknown winner is skipped at once, and its message is kept in case it is the last
        // entry.
        if (advertise == null) {
            next("unknown network " + item.winner);
            return;
        }
        format.load(advertise, item, this);
    }

    private Advertise advertise(AdItemBean item) {
        switch (item.winner) {
            case 1:
                return new FaceBookAdvertise(activity, item);
            case 2:
            case 5:
                return new GoogleAdvertise(activity, item);
            case 4:
                return new CsjAdvertise(activity, item);
            case 8:
                return new MintegralAdvertise(activity, item);
            case 9:
                return new LovinAdvertise(activity, item);
            default:
                return null;
        }
    }

    @Override
    public void onError(String message) {
        if (showed) {
            listener.onError(message);
        } else {
            next(message);
        }
    }

    @Override
    public void onLoaded() {
        listener.onLoaded();
    }

    @Override
    public void onShowed() {
        showed = true;
        // position still names the entry whose ad just showed.
        report(AdLoadUtil.reportData(items.get(position), position));
        listener.onShowed();
    }

    @Override
    public void onPlayComplete() {
        completed = true;
        if (!TextUtils.isEmpty(eventName)) {
            AnalyticsEventHelper.logEvent(eventName);
        }
        listener.onPlayComplete();
    }

    @Override
    public void onClosed() {
        // onClosed goes first, then onVideoCompleteClose, as QxADListener documents.
        listener.onClosed();
        if (completed) {
            listener.onVideoCompleteClose();
        }
    }

    @Override
    public void onClick(String adId) {
        listener.onClick(adId);
    }

    private void report(AdReportData data) {
        // Fire and forget on the io scheduler: the response and any error are both dropped, so a
        // failed report never reaches the listener.
        RxHttp.postForm(Url.REPORT_AD)
                .add("ad_key", adKey)
                .add("layer", AdLoadUtil.getAdKey())
                .add("code", data.code)
                .add("position", data.position)
                .asResponse(String.class)
                .subscribeOn(Schedulers.io())
                .subscribe(msg -> {
                }, (OnError) error -> {
                });
    }
}
