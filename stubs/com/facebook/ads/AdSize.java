// Stand-in for the Facebook Audience Network SDK (not served here): the two sizes the app asks for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, RECTANGLE_HEIGHT_250
}
