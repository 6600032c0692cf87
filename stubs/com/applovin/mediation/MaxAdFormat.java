// Stand-in for the AppLovin MAX SDK, which no registry serves here: called members only; the format the app asks for.
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat MREC = new MaxAdFormat();
}
