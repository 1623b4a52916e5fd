/*
 * Values a paged screen receives from PageViewModel's getPageLoadStatus.
 */
package com.qr.common.base;

/**
 * Outcome of loading the first page of a list.
 */
public enum PageLoadStatus {
    OK, NO_DATA, ERROR
}
