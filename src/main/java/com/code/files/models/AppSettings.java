/*
 * Carries one record of app settings: an id, a radio stream link, page and social links, a privacy
 * policy link, onesignal_app_id and the home heading text, read through getters only. With no
 * setters and no @SerializedName, these values arrive by reflection that matches JSON keys to the
 * exact field names.
 */
package com.code.files.models;

import java.io.Serializable;

public class AppSettings implements Serializable {

    /**
     * Each field name is its JSON key, so renaming a field or changing its case stops that value
     * from loading and leaves it null, or 0 for id.
     */
    int id;

    String radio_stream_link;

    String our_rj_link;

    String about_link;

    String schedules_link;

    String latest_songs_link;

    String facebook_link;

    String instagram_link;

    String twitter_link;

    String youtube_link;

    String whatsapp_link;

    String privacy_policy_link;

    String onesignal_app_id;

    String home_heading_text;

    public int getId() {
        return id;
    }

    public String getRadio_stream_link() {
        return radio_stream_link;
    }

    public String getOur_rj_link() {
        return our_rj_link;
    }

    public String getAbout_link() {
        return about_link;
    }

    public String getSchedules_link() {
        return schedules_link;
    }

    public String getLatest_songs_link() {
        return latest_songs_link;
    }

    public String getFacebook_link() {
        return facebook_link;
    }

    public String getInstagram_link() {
        return instagram_link;
    }

    public String getTwitter_link() {
        return twitter_link;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public String getWhatsapp_link() {
        return whatsapp_link;
    }

    public String getPrivacy_policy_link() {
        return privacy_policy_link;
    }

    public String getOnesignal_app_id() {
        return onesignal_app_id;
    }

    public String getHome_heading_text() {
        return home_heading_text;
    }
}
