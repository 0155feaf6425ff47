// Stand-in for the Pangle mediation adapter of Google Mobile Ads (an outside SDK no registry serves).
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter {
    public static final String TAG = "PangleMediationAdapter";
}
