/*
 * Holds one district name, filled by reflection from the dis_name key.
 */
package com.code.files.models;

public class Districts {

    private String dis_name;

    public String getDis_name() {
        return dis_name;
    }
}
