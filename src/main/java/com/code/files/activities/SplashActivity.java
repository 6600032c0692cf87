/*
 * Fetches the app data once at launch and routes the user from it. The Retrofit callback runs on
 * the main thread, so it can fill Constant's shared static lists, start the ad network they name,
 * and then open the next screen. The splash finishes itself so Back does not return to it. A
 * failed, empty or error-flagged answer only shows a toast, and the splash stays open.
 */
package com.code.files.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.code.files.BuildConfig;
import com.code.files.R;
import com.code.files.models.AppData;
import com.code.files.utils.AdsManager;
import com.code.files.utils.Constant;
import com.code.files.utils.Methods;
import com.code.files.utils.Prefs;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. Loads the panel's data into Constant, starts the ads, then opens registration or
 * the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Methods.getApi().getAppData("app_data", BuildConfig.API_KEY).enqueue(new Callback<List<AppData>>() {
            @Override
            public void onResponse(Call<List<AppData>> call, Response<List<AppData>> response) {
                // Only the first element of the list is ever read. A non-2xx code, a null body and
                // an empty list all end in the same generic message.
                if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()) {
                    showError(getString(R.string.error_retry_later));
                    return;
                }
                AppData appData = response.body().get(0);
                if (appData.isError()) {
                    showError(appData.getMessage());
                    return;
                }
                // initializeAds reads Constant.adSettings, so these assignments must come before
                // it.
                Constant.appSettings = appData.getAppSettingsList();
                Constant.adSettings = appData.getAdSettingsList();
                Constant.adBannersList = appData.getAdsList();
                Constant.districtsList = appData.getDistrictsList();
                // MyApplication ran before the ad settings existed, so the ads start here.
                new AdsManager(SplashActivity.this).initializeAds();

                // The saved registration flag picks the target: true opens MainActivity and false
                // opens RegisterActivity.
                boolean registered = new Prefs(SplashActivity.this).getIsRegisterSuccess();
                startActivity(new Intent(SplashActivity.this, registered ? MainActivity.class : RegisterActivity.class));
                finish();
            }

            @Override
            public void onFailure(Call<List<AppData>> call, Throwable t) {
                showError(getString(R.string.error_retry_later));
            }
        });
    }

    private void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
