/*
 * Shows the page whose URL newInstance stored in the fragment's arguments, in a WebView built in
 * code with JavaScript on.
 */
package com.code.files.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A tab that shows one web page inside the app.
 */
public class WebViewFragment extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * The URL goes in the arguments bundle rather than a field, so the system can rebuild the
     * fragment with it after recreation. requireArguments throws when the fragment was made
     * without newInstance.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // Links open inside the tab rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(requireArguments().getString(ARG_URL));
        return webView;
    }
}
