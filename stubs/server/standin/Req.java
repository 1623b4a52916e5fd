// Stand-in for the app's backend (not the product's server): one received request, as handlers
// see it and as State records it.
package standin;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Req {
    public final String method;
    public final String path;
    /** GET query and form body parameters, URL-decoded (a repeated name keeps its last value). */
    public final Map<String, String> params;
    /** Header names lower-cased, first value of each. */
    public final Map<String, String> headers;
    /** The caller's IP address. */
    public final String remoteAddress;
    /** The user of the ct-token header; null when absent or unknown. */
    public final User user;
    /** The parameters as received, in order (name, value), for the signature. */
    final List<String[]> pairs;

    Req(String method, String path, List<String[]> pairs, Map<String, String> params,
        Map<String, String> headers, String remoteAddress, User user) {
        this.method = method;
        this.path = path;
        this.pairs = pairs;
        this.params = Collections.unmodifiableMap(params);
        this.headers = Collections.unmodifiableMap(headers);
        this.remoteAddress = remoteAddress;
        this.user = user;
    }

    public String str(String name, String def) {
        String value = params.get(name);
        return value == null ? def : value;
    }

    /** The parameter as an int; def when missing or not a number. */
    public int integer(String name, int def) {
        return toInt(params.get(name), def);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    static int toInt(String value, int def) {
        if (value == null) return def;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
