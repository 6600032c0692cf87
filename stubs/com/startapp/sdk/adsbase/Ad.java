// Stand-in for the Start.io SDK (not served here): the type that listeners get.
package com.startapp.sdk.adsbase;

public class Ad {
}
