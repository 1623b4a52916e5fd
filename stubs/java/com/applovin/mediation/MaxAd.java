// Stand-in for the AppLovin SDK with MAX mediation (not the real library): see AppLovinSdk.
package com.applovin.mediation;

/** A loaded ad, as the listeners receive it. */
public interface MaxAd {
}
