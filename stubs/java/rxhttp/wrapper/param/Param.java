// Replacement for the RxHttp 2.x API this app calls: a request's url, method, parameters and
// headers, which the param-assembly hook (RxHttp.setOnParamAssembly) may change before sending.
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import rxhttp.wrapper.entity.KeyValuePair;

public abstract class Param<P extends Param<P>> {

    /**
     * The url is fixed at creation. Unlike the library's Param, there is no setUrl, so the
     * assembly hook cannot point a request at another address.
     */
    private final String url;
    private final Method method;
    private final List<KeyValuePair> keyValuePairs = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();

    protected Param(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    String getUrl() {
        return url;
    }

    /**
     * A null value is kept as "": it is sent as an empty parameter and signed as one
     * (NetSignUtil reads every value with toString()).
     */
    @SuppressWarnings("unchecked")
    public P add(String key, Object value) {
        keyValuePairs.add(new KeyValuePair(key, value == null ? "" : value));
        return (P) this;
    }

    public List<KeyValuePair> getKeyValuePairs() {
        return keyValuePairs;
    }

    /**
     * A header with a null value is skipped.
     */
    @SuppressWarnings("unchecked")
    public P addHeader(String key, String value) {
        if (key != null && value != null) {
            headers.add(key, value);
        }
        return (P) this;
    }

    @SuppressWarnings("unchecked")
    public P addAllHeader(Map<String, String> headerMap) {
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                addHeader(entry.getKey(), entry.getValue());
            }
        }
        return (P) this;
    }

    /**
     * The OkHttp request for the current url, parameters and headers.
     */
    public Request buildRequest() {
        Request.Builder builder = new Request.Builder().headers(headers.build());
        setUrlAndBody(builder);
        return builder.build();
    }

    protected abstract void setUrlAndBody(Request.Builder builder);
}
