/*
 * Persists a single registration flag in the private "app_prefs" SharedPreferences file. One
 * editor is created in the constructor and reused for every write.
 */
package com.code.files.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    public static final String APP_PREFS = "app_prefs";
    private final SharedPreferences.Editor editor;
    private final SharedPreferences sharedPreferences;


    public Prefs(Context context) {
        this.sharedPreferences = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setRegisterSuccess(Boolean isRegister) {
        // Passing a null Boolean fails on unboxing; apply saves asynchronously.
        editor.putBoolean("isRegister", isRegister);
        editor.apply();
    }

    public boolean getIsRegisterSuccess() {
        // Returns false if the flag was never stored.
        return sharedPreferences.getBoolean("isRegister", false);
    }

}
