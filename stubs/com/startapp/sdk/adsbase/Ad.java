// Stand-in for the Start.io SDK, which no registry serves here: called members only; the type that listeners get.
package com.startapp.sdk.adsbase;

public class Ad {
}
