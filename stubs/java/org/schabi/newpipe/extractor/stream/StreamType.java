// Replacement for NewPipe Extractor's StreamType (not the library's code): what kind of stream a
// video of the stand-in video site is.
package org.schabi.newpipe.extractor.stream;

/**
 * Only two kinds; the library's StreamType also has audio and other kinds.
 */
public enum StreamType {
    VIDEO_STREAM,
    LIVE_STREAM
}
