// Replacement for NewPipe Extractor's DateWrapper (not the library's code): an upload date.
package org.schabi.newpipe.extractor.localization;

import java.io.Serializable;
import java.time.OffsetDateTime;

public class DateWrapper implements Serializable {
    private final OffsetDateTime offsetDateTime;

    public DateWrapper(OffsetDateTime offsetDateTime) {
        this.offsetDateTime = offsetDateTime;
    }

    public OffsetDateTime offsetDateTime() {
        return offsetDateTime;
    }

    /**
     * The site writes dates in ISO-8601 with an offset; an empty or unreadable one is no date.
     */
    public static DateWrapper parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new DateWrapper(OffsetDateTime.parse(text));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
