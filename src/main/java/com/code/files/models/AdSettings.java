package com.code.files.models;

import java.io.Serializable;

/**
 * Gson fills these fields by their exact names, like AppSettings. ad_type is one of
 * Constant.AD_TYPE_*, and interstitial_clicks is how many gated clicks lead to one interstitial.
 */
public class AdSettings implements Serializable {

    String ad_type;

    String app_id;

    String banner_id;

    String interstitial_id;

    String native_id;

    int interstitial_clicks;

    public String getAd_type() {
        return ad_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public String getInterstitial_id() {
        return interstitial_id;
    }

    public String getNative_id() {
        return native_id;
    }

    public int getInterstitial_clicks() {
        return interstitial_clicks;
    }
}
