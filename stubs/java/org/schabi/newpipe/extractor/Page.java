// Replacement for NewPipe Extractor's Page (not the library's code): the address of the next page
// of a list on the stand-in video site.
package org.schabi.newpipe.extractor;

import java.io.Serializable;

public class Page implements Serializable {
    private final String url;

    public Page(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A page can be fetched only when it has an address.
     */
    public static boolean isValid(Page page) {
        // Needs a URL here; the library's also accepts ids.
        return page != null && page.url != null && !page.url.isEmpty();
    }
}
