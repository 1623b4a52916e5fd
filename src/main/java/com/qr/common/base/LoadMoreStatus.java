/*
 * Values a paged screen receives from PageViewModel's getLoadMoreStatus.
 */
package com.qr.common.base;

/**
 * Outcome of loading a further page of a list.
 */
public enum LoadMoreStatus {
    OK, NO_DATA, ERROR
}
