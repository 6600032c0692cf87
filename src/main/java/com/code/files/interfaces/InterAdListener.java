package com.code.files.interfaces;

/**
 * What a gated action does once the interstitial gate lets it through.
 */
public interface InterAdListener {
    void onClick(String el);
}
