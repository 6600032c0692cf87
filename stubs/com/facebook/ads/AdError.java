// Stand-in for the Facebook Audience Network SDK (not served here): the type that listeners get.
package com.facebook.ads;

public class AdError {
}
