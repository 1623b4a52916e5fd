// Stand-in for the AppLovin SDK with MAX mediation (not the real library): see AppLovinSdk. This helper
// is the stand-in's own (the real SDK has no such class): the one ad its callbacks report.
package com.applovin.mediation;

public final class StandIn {

    public static final MaxAd AD = new MaxAd() {
    };
}
