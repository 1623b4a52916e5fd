// Replacement for NewPipe Extractor's ListExtractor (not the library's code): only the page of
// items that a "more items" request of the stand-in video site answers.
package org.schabi.newpipe.extractor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListExtractor {

    /**
     * One page of a list: its items and the address of the page after it (none on the last).
     */
    public static class InfoItemsPage<T> {
        private List<T> items;
        @SerializedName("next_page")
        private String nextPage;

        public List<T> getItems() {
            return items == null ? new ArrayList<>() : items;
        }

        public Page getNextPage() {
            return nextPage == null ? null : new Page(nextPage);
        }
    }
}
