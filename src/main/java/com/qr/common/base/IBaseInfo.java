package com.qr.common.base;

import java.io.Serializable;

/**
 * Marker for the beans that Gson fills from the server and that screens pass around in bundles.
 */
public interface IBaseInfo extends Serializable {
}
