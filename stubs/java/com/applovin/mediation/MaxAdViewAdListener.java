// Stand-in for the AppLovin SDK with MAX mediation (not the real library): see AppLovinSdk.
package com.applovin.mediation;

/** A banner's listener. */
public interface MaxAdViewAdListener extends MaxAdListener {
}
