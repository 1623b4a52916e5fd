// Stand-in for the Mintegral ad SDK (not the real library): see com.mbridge.msdk.MBridgeSDK.
package com.mbridge.msdk.out;

/** What a closed rewarded ad earned. */
public class RewardInfo {
}
