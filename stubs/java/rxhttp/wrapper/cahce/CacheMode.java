// Replacement for the RxHttp 2.x API this app calls: the cache mode a request is given.
// This replacement keeps no cache, so every request goes to the network.
package rxhttp.wrapper.cahce;

/**
 * The library's modes that read or write a cache are absent.
 */
public enum CacheMode {
    /**
     * Read from and write to no cache: the request always goes to the network.
     */
    ONLY_NETWORK
}
