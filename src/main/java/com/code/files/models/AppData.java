/*
 * Wraps one response payload: an error flag, a message, and lists of app settings, ad settings,
 * ads and districts. Gson fills the four list fields from the keys named in @SerializedName. The
 * getters return those same list objects without copying, so a change made through one holder is
 * seen by every other. A key absent from the payload leaves its list null.
 */
package com.code.files.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppData implements Serializable {
    boolean error;
    String message;
    @Expose
    @SerializedName("appSettings")
    List<AppSettings> appSettingsList;
    @Expose
    @SerializedName("adSettings")
    List<AdSettings> adSettingsList;
    @Expose
    @SerializedName("ads")
    List<AdBanners> adsList;

    @Expose
    @SerializedName("districts")
    List<Districts> districtsList;

    public AppData(boolean error, String message, List<AppSettings> appSettingsList, List<AdSettings> adSettingsList,
                   List<AdBanners> adsList, List<Districts> districtsList) {
        this.error = error;
        this.message = message;
        this.appSettingsList = appSettingsList;
        this.adSettingsList = adSettingsList;
        this.adsList = adsList;
        this.districtsList = districtsList;
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<AppSettings> getAppSettingsList() {
        return appSettingsList;
    }

    public List<AdSettings> getAdSettingsList() {
        return adSettingsList;
    }

    public List<AdBanners> getAdsList() {
        return adsList;
    }

    public List<Districts> getDistrictsList() {
        return districtsList;
    }
}
