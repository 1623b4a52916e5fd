// Replacement for the RxHttp 2.x API this app calls: a POST request, its parameters sent as a
// form body (application/x-www-form-urlencoded).
package rxhttp.wrapper.param;

import okhttp3.FormBody;
import okhttp3.Request;
import rxhttp.wrapper.entity.KeyValuePair;

public class FormParam extends Param<FormParam> {

    public FormParam(String url, Method method) {
        super(url, method);
    }

    @Override
    protected void setUrlAndBody(Request.Builder builder) {
        // The body is always url-encoded. Unlike the library's FormParam, this one adds no files
        // and never builds a multipart body.
        FormBody.Builder body = new FormBody.Builder();
        for (KeyValuePair pair : getKeyValuePairs()) {
            body.add(pair.getKey(), pair.getValue().toString());
        }
        builder.url(getUrl()).method(getMethod().name(), body.build());
    }
}
