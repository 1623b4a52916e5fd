// Replacement for NewPipe's ExtractorHelper (not the library's code): reads a video's page, a
// kiosk and a kiosk's further pages from the stand-in video site (JSON over HTTP, on this
// machine), off the caller's thread as an RxJava Single. A page the site does not have (it answers
// {"error": why}) fails the Single.
package org.schabi.newpipe.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.IOException;
import java.lang.reflect.Type;

import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ExtractorHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private ExtractorHelper() {
    }

    /**
     * The video page at url (serviceId: the site has one service; nothing is cached, so every call
     * reads the page and forceLoad changes nothing).
     */
    public static Single<StreamInfo> getStreamInfo(int serviceId, String url, boolean forceLoad) {
        return Single.fromCallable(() -> fetch(url, StreamInfo.class));
    }

    /**
     * As with getStreamInfo, serviceId and forceLoad are ignored here, whereas the library's
     * ExtractorHelper picks the service by serviceId and reads its info cache unless forceLoad is
     * set.
     */
    public static Single<KioskInfo> getKioskInfo(int serviceId, String url, boolean forceLoad) {
        return Single.fromCallable(() -> fetch(url, KioskInfo.class));
    }

    /**
     * The kiosk's page that nextPage points at.
     */
    public static Single<ListExtractor.InfoItemsPage<StreamInfoItem>> getMoreKioskItems(int serviceId, String url, Page nextPage) {
        Type type = new TypeToken<ListExtractor.InfoItemsPage<StreamInfoItem>>() {
        }.getType();
        return Single.fromCallable(() -> {
            if (!Page.isValid(nextPage)) {
                throw new IOException("no next page of " + url);
            }
            return fetch(nextPage.getUrl(), type);
        });
    }

    private static <T> T fetch(String url, Type type) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            JsonObject page = GSON.fromJson(response.body().string(), JsonObject.class);
            if (page == null || page.has("error")) {
                throw new IOException(page == null ? "empty page at " + url : page.get("error").getAsString());
            }
            return GSON.fromJson(page, type);
        }
    }
}
