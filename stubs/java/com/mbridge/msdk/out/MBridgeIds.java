// Stand-in for the Mintegral ad SDK (not the real library): see com.mbridge.msdk.MBridgeSDK.
package com.mbridge.msdk.out;

/** The placement and unit an event is about. */
public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
