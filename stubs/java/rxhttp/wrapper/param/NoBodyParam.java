// Replacement for the RxHttp 2.x API this app calls: a GET request, its parameters sent as the
// query string.
package rxhttp.wrapper.param;

import okhttp3.HttpUrl;
import okhttp3.Request;
import rxhttp.wrapper.entity.KeyValuePair;

public class NoBodyParam extends Param<NoBodyParam> {

    public NoBodyParam(String url, Method method) {
        super(url, method);
    }

    @Override
    protected void setUrlAndBody(Request.Builder builder) {
        HttpUrl.Builder url = HttpUrl.get(getUrl()).newBuilder();
        for (KeyValuePair pair : getKeyValuePairs()) {
            url.addQueryParameter(pair.getKey(), pair.getValue().toString());
        }
        builder.url(url.build()).method(getMethod().name(), null);
    }
}
