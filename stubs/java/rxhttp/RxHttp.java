// Replacement for the RxHttp 2.x API this app calls: the rxhttp.RxHttp class that rxhttp-compiler
// would generate for this app (asResponse comes from com.qr.common.net.parser.ResponseParser),
// running requests on OkHttp.
package rxhttp;

import com.qr.common.net.parser.ResponseParser;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.param.NoBodyParam;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.Parser;

public class RxHttp {

    /**
     * This client is built here with default settings. The real RxHttp sends requests with the
     * OkHttpClient the app passes to its init method, so the app can set timeouts, interceptors or
     * cookies there; nothing here lets it do so.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static volatile Function<Param<?>, Param<?>> onParamAssembly;

    private Param<?> param;
    // The hook runs once per RxHttp, so a second subscription does not sign twice.
    private boolean assembled;
    private CacheMode cacheMode = CacheMode.ONLY_NETWORK;

    private RxHttp(Param<?> param) {
        this.param = param;
    }

    public static RxHttp get(String url) {
        return new RxHttp(new NoBodyParam(url, Method.GET));
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(new FormParam(url, Method.POST));
    }

    /**
     * Applied to every request's param when the request is about to be sent.
     */
    public static void setOnParamAssembly(Function<Param<?>, Param<?>> hook) {
        onParamAssembly = hook;
    }

    public RxHttp add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    /**
     * ONLY_NETWORK is the only mode, and no cache is kept, so this changes nothing in the request.
     */
    public RxHttp setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public <T> Observable<T> asResponse(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    /**
     * The request is sent when the observable is subscribed, on an IO thread as in RxHttp 2.x;
     * disposing cancels the call.
     */
    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.<T>create(emitter -> {
            Call call = CLIENT.newCall(assemble().buildRequest());
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                T result = parser.onParse(response);
                emitter.onNext(result);
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private synchronized Param<?> assemble() throws Exception {
        Function<Param<?>, Param<?>> hook = onParamAssembly;
        if (!assembled && hook != null) {
            param = hook.apply(param);
        }
        assembled = true;
        return param;
    }
}
