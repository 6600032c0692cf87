/*
 * Holds the ad network type keys and static lists shared across the process. The lists start
 * empty, and MyApplication reads adSettings at startup to decide whether to set up ads.
 */
package com.code.files.utils;

import com.code.files.models.AdBanners;
import com.code.files.models.AdSettings;
import com.code.files.models.AppSettings;
import com.code.files.models.Districts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Constant implements Serializable {

    public static final String AD_TYPE_ADMOB = "admob";
    public static final String AD_TYPE_STARTAPP = "startapp";
    public static final String AD_TYPE_APPLOVIN = "applovin";
    public static final String AD_TYPE_FACEBOOK = "facebook";


    /**
     * These lists are static and not final, so every class sees the same instance unless one
     * reassigns it.
     */
    public static List<AppSettings> appSettings = new ArrayList<>();
    public static List<AdSettings> adSettings = new ArrayList<>();
    public static List<AdBanners> adBannersList = new ArrayList<>();
    public static List<Districts> districtsList = new ArrayList<>();


}
