// Stand-in for the AppLovin MAX SDK (not served here): the format the app asks for.
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat MREC = new MaxAdFormat();
}
