// Replacement for the RxHttp 2.x API this app calls: the HTTP method of a request.
package rxhttp.wrapper.param;

public enum Method {
    /**
     * The library's HEAD, PUT, PATCH and DELETE are absent.
     */
    GET, POST;

    public boolean isGet() {
        return this == GET;
    }

    public boolean isPost() {
        return this == POST;
    }
}
