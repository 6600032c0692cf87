/*
 * Holds app-wide settings: a constant purchase code and a mutable flag for autoplay at start.
 */
package com.code.files.utils;

public class Config {

    // =========================================
    // YOUR ITEM PURCHASE CODE
    //==========================================

    public static final String ITEM_PURCHASE_CODE = "YOUR_ITEM_PURCHASE_CODE";


    public static boolean  AUTOPLAY_ON_START = true;

}
