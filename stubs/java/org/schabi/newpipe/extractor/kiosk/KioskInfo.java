// Replacement for NewPipe Extractor's KioskInfo (not the library's code): the first page of a
// kiosk (a feed of the stand-in video site) as the site describes it.
package org.schabi.newpipe.extractor.kiosk;

import com.google.gson.annotations.SerializedName;

import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.util.ArrayList;
import java.util.List;

public class KioskInfo {
    private String name;
    private List<StreamInfoItem> items;
    @SerializedName("next_page")
    private String nextPage;

    public String getName() {
        return name;
    }

    public List<StreamInfoItem> getRelatedItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public Page getNextPage() {
        return nextPage == null ? null : new Page(nextPage);
    }
}
