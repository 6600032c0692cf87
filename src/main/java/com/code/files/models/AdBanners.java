/*
 * Holds one ad entry. Its private fields have no setters, so only reflection, such as Gson mapping
 * by field name, fills them.
 */
package com.code.files.models;

public class AdBanners {

    private int id;

    private String type;

    private String ad_img;

    private String source_link;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAd_img() {
        return ad_img;
    }

    public String getSource_link() {
        return source_link;
    }
}
