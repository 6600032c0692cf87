// Stand-in for the Facebook Audience Network SDK, which no registry serves here: called members only; the type that listeners get.
package com.facebook.ads;

public class AdError {
}
