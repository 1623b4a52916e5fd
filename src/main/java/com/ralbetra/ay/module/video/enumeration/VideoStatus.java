/*
 * Integer constants for a video's playing and completed states.
 */
package com.ralbetra.ay.module.video.enumeration;

public interface VideoStatus {
    int Status_Play = 2;
    int Status_Complete = 3;
}
