/*
 * Main screen of a radio player: it builds a tabbed page area, a play/pause control driving a
 * shared RadioManager, a volume slider tied to the music stream, social and share buttons, banner
 * ads and an exit dialog. onCreate reads stream and link settings from the first entry of
 * Constant.appSettings, wires the views and schedules autoplay. onResume binds the radio service
 * and refreshes the button icon and slider. Between onStart and onStop, playback status strings
 * from Tools arrive in onEvent and switch between the spinner and the button. Almost every user
 * action runs inside an InterAdListener callback handed to AdsManager, so it happens only when
 * AdsManager invokes that callback.
 */
package com.code.files.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.mediation.ads.MaxAdView;
import com.code.files.R;
import com.code.files.adapters.HomePageAdapter;
import com.code.files.interfaces.InterAdListener;
import com.code.files.services.RadioManager;
import com.code.files.services.RadioService;
import com.code.files.utils.AdsManager;
import com.code.files.utils.Config;
import com.code.files.utils.Constant;
import com.code.files.utils.Methods;
import com.code.files.utils.Tools;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;
import com.startapp.sdk.ads.banner.Banner;

/**
 * Serves as the Tools event listener for playback status and audio session ids, and as the click
 * listener of the play/pause button.
 */
public class MainActivity extends AppCompatActivity implements Tools.EventListener, View.OnClickListener {

    String radio_url;
    FrameLayout adContainerView;
    AudioManager audioManager;
    AdsManager adsManager;
    ImageView volumeIcon, buttonPlayPause, btnFacebook, btnInstagram, btnTwitter, btnYoutube, btnWhatsapp, btnShare, btnMore;
    TabLayout tabLayout;
    ViewPager2 viewPager;
    SeekBar volumeSeekbar;
    ProgressBar progressBar;
    Tools tools;
    RadioManager radioManager;
    /**
     * Static so changeNowPlayingText can reach it without an instance; each call to
     * initializeUIElements overwrites it with the newest activity's view.
     */
    public static TextView song_name;

    // Banner Ads
    AdView bannerAdmob;
    /**
     * These banner fields are handed to AdsManager for showing in updateAds and destroying in
     * onDestroy; this class never assigns them itself.
     */
    com.facebook.ads.AdView bannerFb;
    MaxAdView maxBanner;
    Banner startAppBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Constant.appSettings must already hold at least one entry, or get(0) throws before any
        // view is set up.
        OneSignal.setAppId(Constant.appSettings.get(0).getOnesignal_app_id());
        tools = new Tools(this);
        radioManager = RadioManager.with(); // Initialize the RadioManager
        radio_url = Constant.appSettings.get(0).getRadio_stream_link();

        // Must run before the adapter and listeners below, because tabLayout and viewPager are
        // first assigned inside it.
        initializeUIElements();

        // The page count is taken from the tabs declared in the layout, so tab index and page
        // index match one to one.
        HomePageAdapter pagerAdapter = new HomePageAdapter(getSupportFragmentManager(), getLifecycle(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab does not move the pager directly; the page switches only when
                // AdsManager calls back.
                new AdsManager(MainActivity.this, new InterAdListener() {
                    @Override
                    public void onClick(String el) {
                        viewPager.setCurrentItem(tab.getPosition());
                    }
                }).showInterAdOnClick(MainActivity.this, "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting jumps to the page at once, with no ad step.
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the page changes in code; getTabAt returns
                // null for an index with no tab.
                if (tabLayout.getTabAt(position) != null)
                    tabLayout.getTabAt(position).select();
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // With swiping off, the page changes only through the tab handling above.
        viewPager.setUserInputEnabled(false);

        checkAutoplay();

        // When the service is already playing, its session id is passed on; this class's
        // onAudioSessionId ignores it.
        if (isPlaying()) onAudioSessionId(RadioManager.getService().getAudioSessionId());

        AdsManager.loadInterAd(this);

    }

    private void initializeUIElements() {
        adContainerView = findViewById(R.id.adContainerView);

        volumeIcon = findViewById(R.id.volumeIcon);
        btnFacebook = findViewById(R.id.btnFacebook);
        btnInstagram = findViewById(R.id.btnInstagram);
        btnTwitter = findViewById(R.id.btnTwitter);
        btnYoutube = findViewById(R.id.btnYoutube);
        btnWhatsapp = findViewById(R.id.btnWhatsapp);
        btnShare = findViewById(R.id.btnShare);
        btnMore = findViewById(R.id.btnMore);

        // Each social button opens the matching link from the first settings entry once the ad
        // callback fires.
        btnFacebook.setOnClickListener(v -> new AdsManager(this, new InterAdListener() {
            @Override
            public void onClick(String el) {
                Methods.openSourceLink(MainActivity.this, Constant.appSettings.get(0).getFacebook_link());
            }
        }).showInterAdOnClick(this, ""));
        btnInstagram.setOnClickListener(v -> new AdsManager(this, new InterAdListener() {
            @Override
            public void onClick(String el) {
                Methods.openSourceLink(MainActivity.this, Constant.appSettings.get(0).getInstagram_link());
            }
        }).showInterAdOnClick(this, ""));
        btnTwitter.setOnClickListener(v -> new AdsManager(this, new InterAdListener() {
            @Override
            public void onClick(String el) {
                Methods.openSourceLink(MainActivity.this, Constant.appSettings.get(0).getTwitter_link());
            }
        }).showInterAdOnClick(this, ""));
        btnYoutube.setOnClickListener(v -> new AdsManager(this, new InterAdListener() {
            @Override
            public void onClick(String el) {
                Methods.openSourceLink(MainActivity.this, Constant.appSettings.get(0).getYoutube_link());
            }
        }).showInterAdOnClick(this, ""));
        btnWhatsapp.setOnClickListener(v -> new AdsManager(this, new InterAdListener() {
            @Override
            public void onClick(String el) {
                Methods.openSourceLink(MainActivity.this, Constant.appSettings.get(0).getWhatsapp_link());
            }
        }).showInterAdOnClick(this, ""));
        // Same pattern as the buttons above, written as a lambda; the chooser lets the user pick
        // the app that receives the text.
        btnShare.setOnClickListener(v -> new AdsManager(this, el -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_msg) + "https://play.google.com/store/apps/details?id=com.example.radio");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        }).showInterAdOnClick(this, ""));
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionPopUp(btnMore);
            }
        });

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        buttonPlayPause = findViewById(R.id.buttonPlayPause);
        buttonPlayPause.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);
        song_name = findViewById(R.id.song_name);
        song_name.setSelected(true);

        // RadioService.songName must not be null here; when it is empty the app name is shown
        // instead of a track title.
        if (RadioService.songName.isEmpty()) {
            song_name.setText(R.string.app_name);
        } else {
            song_name.setText(RadioService.songName);
        }

        // Sets the icon from whatever service state already exists; onResume repeats this after
        // binding.
        updateButtons();

        volumeSeekbar = findViewById(R.id.volumeSeekbar);
        // Runs last because it needs adContainerView, assigned at the top of this method.
        updateAds();
    }

    private void openOptionPopUp(ImageView btnMore) {
        // The wrapper applies the PopupMenuLight style to the popup without changing the activity
        // theme.
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.PopupMenuLight);
        PopupMenu popup = new PopupMenu(ctw, btnMore);
        popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.action_privacy) {
                    new AdsManager(MainActivity.this, new InterAdListener() {
                        @Override
                        public void onClick(String el) {
                            Methods.openSourceLink(MainActivity.this, Constant.appSettings.get(0).getPrivacy_policy_link());
                        }
                    }).showInterAdOnClick(MainActivity.this, "");
                } else if (id == R.id.action_share) {
                    new AdsManager(MainActivity.this, new InterAdListener() {
                        @Override
                        public void onClick(String el) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_msg) + "https://play.google.com/store/apps/details?id=com.example.radio");
                            startActivity(Intent.createChooser(sharingIntent, "choose one"));
                        }
                    }).showInterAdOnClick(MainActivity.this, "");
                } else if (id == R.id.action_rate) {
                    new AdsManager(MainActivity.this, new InterAdListener() {
                        @Override
                        public void onClick(String el) {
                            Methods.rateOnPlaystore(MainActivity.this);
                        }
                    }).showInterAdOnClick(MainActivity.this, "");
                } else if (id == R.id.action_exit) {
                    // Exit skips the ad; finish leads to onDestroy, which stops and unbinds the
                    // radio service.
                    finish();
                }
                // Every item is reported as handled, including ids not matched above.
                return true;
            }
        });
        popup.show();
    }

    /**
     * Called on every resume, so the slider is rebuilt from the current system volume each time
     * and the listener is replaced. Example: max 15 and current 0 give a slider at 0 and the muted
     * icon. Any exception is printed and swallowed, which leaves the slider as it was.
     */
    private void initControls() {
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                volumeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_volume));
            } else {
                volumeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_volume_off));
            }
            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is ignored, so changes made in code (the volume keys, or
                    // setProgress on a later resume) also write the stream volume; FLAG_PLAY_SOUND
                    // plays the system feedback tone.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
                    if (progress > 0) {
                        volumeIcon.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_volume));
                    } else {
                        volumeIcon.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_volume_off));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPlaying() {
        // True only when the manager exists, the service is bound and the service reports
        // playback.
        return radioManager != null && RadioManager.getService() != null && RadioManager.getService().isPlaying();
    }

    /**
     * While the service is not yet bound, this re-posts itself every 1000 ms and shows a wait
     * toast each time; it ends once the activity is finishing or destroyed. Once the service
     * exists, it presses the play button once and clears the static flag, so later activity
     * creations in the same process do not autoplay again.
     */
    private void checkAutoplay() {
        if (Config.AUTOPLAY_ON_START) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (RadioManager.getService() == null) {
                        Toast.makeText(MainActivity.this, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
                        checkAutoplay();
                    } else {
                        // Going through callOnClick means autoplay takes the same route as a tap:
                        // the ad callback and the null-URL check.
                        buttonPlayPause.callOnClick();
                        Config.AUTOPLAY_ON_START = false;
                    }
                }
            }, 1000);
        }
    }

    /**
     * Needs a created activity; song_name is null before the first initializeUIElements.
     */
    public static void changeNowPlayingText(String streamInfo) {
        song_name.setText(streamInfo);
    }

    @Override
    public void onEvent(String status) {
        // The ERROR case shows a toast; the block after the switch then applies to every status
        // other than LOADING, including unknown strings. Example: "PlaybackStatus_ERROR" gives a
        // toast, a visible button and a refreshed icon, while "PlaybackStatus_LOADING" only swaps
        // in the spinner.
        if (status != null) {
            switch (status) {
                case "PlaybackStatus_ERROR":
                    progressBar.setVisibility(View.GONE);
                    buttonPlayPause.setVisibility(View.VISIBLE);
                    Toast.makeText(this, getString(R.string.error_retry), Toast.LENGTH_SHORT).show();
                    break;

                case "PlaybackStatus_LOADING":
                    progressBar.setVisibility(View.VISIBLE);
                    buttonPlayPause.setVisibility(View.GONE);
                    break;
            }

            if (!status.equals("PlaybackStatus_LOADING")) {
                progressBar.setVisibility(View.GONE);
                buttonPlayPause.setVisibility(View.VISIBLE);
                updateButtons();
            }
        }
    }

    /**
     * Called from inside onClick's ad callback, so a tap passes through two AdsManager steps
     * before playOrPause runs with the configured stream URL.
     */
    private void startStopPlaying() {

        new AdsManager(this, new InterAdListener() {
            @Override
            public void onClick(String el) {
                radioManager.playOrPause(radio_url);
                // The icon is set here and again by onEvent when a non-loading status arrives.
                updateButtons();
            }
        }).showInterAdOnClick(this, "");
    }

    private void updateButtons() {
        if (isPlaying()) {
            // The pause icon appears only when the playing stream is this activity's URL, or when
            // either URL is unknown. Example: a service playing another URL while radio_url is set
            // shows play.
            if (RadioManager.getService() == null || radio_url == null || radio_url.equals(RadioManager.getService().getStreamUrl())) {
                buttonPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
            } else {
                buttonPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
            }
        } else {
            buttonPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        }
    }

    @Override
    public void onClick(View v) {
        new AdsManager(this, new InterAdListener() {
            @Override
            public void onClick(String el) {
                // Starting playback checks the URL first; stopping goes straight to
                // startStopPlaying.
                if (!isPlaying()) {
                    if (radio_url != null) {
                        startStopPlaying();
                        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        // A music volume of 0 or 1 triggers a low-volume toast, but playback still
                        // starts.
                        if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) < 2)
                            Toast.makeText(MainActivity.this, getString(R.string.volume_low), Toast.LENGTH_SHORT).show();
                    } else {
                        // With no stream URL nothing is started; only an error toast is shown.
                        Toast.makeText(MainActivity.this, getString(R.string.error_retry_later), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startStopPlaying();
                }
            }
        }).showInterAdOnClick(this, "");

    }

    @Override
    public void onAudioSessionId(Integer i) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys move the slider by one step, and its listener applies the volume.
        // setProgress clamps to 0..max, so Down at 0 stays 0. Returning true keeps the system from
        // also handling the key.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int currentProgress = volumeSeekbar.getProgress();
            volumeSeekbar.setProgress(currentProgress + 1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int currentProgress = volumeSeekbar.getProgress();
            volumeSeekbar.setProgress(currentProgress - 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the dialog decides between staying, minimizing and
        // quitting.
        showExitDialog();
    }

    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);

        ImageView close_btn = dialog.findViewById(R.id.close_btn);
        Button minimize_btn = dialog.findViewById(R.id.minimize_btn);
        Button quit_btn = dialog.findViewById(R.id.quit_btn);

        FrameLayout adContainerView = dialog.findViewById(R.id.adContainerView);
        // The big banner gets no banner objects from this class, only the dialog's own container.
        AdsManager.showBigBannerAd(this, null, null, null, null, adContainerView);

        dialog.show();
        // The dialog can't be cancelled by touch or by Back, so only its three buttons close it.
        // The size and background are set after show().
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Close just hides the dialog; playback and the activity continue.
        close_btn.setOnClickListener(v -> dialog.dismiss());
        minimize_btn.setOnClickListener(v -> {
            // Minimizing removes the big banner and sends the app to the background; the radio
            // service is left running.
            AdsManager.destroyBigBannerAds(null, null, null, null);
            dialog.dismiss();
            minimizeApp();
        });
        quit_btn.setOnClickListener(v -> {
            dialog.dismiss();
            AdsManager.destroyBigBannerAds(null, null, null, null);
            // The service is stopped before finish, and onDestroy calls stopDestroyService again.
            stopDestroyService();
            finish();
        });

    }

    private void stopDestroyService() {
        if (radioManager != null) {
            // Stops playback first, then releases this activity's binding.
            radioManager.stopServices();
            radioManager.unbind(this);
        }
    }

    public void minimizeApp() {

        // Launching the home screen in a new task puts this activity in the background without
        // finishing it.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);

    }

    private void updateAds() {

        AdsManager.showBannerAd(this, bannerAdmob, bannerFb, maxBanner, startAppBanner, adContainerView);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Status events are received only while the activity is started; events missed while
        // stopped are covered by the updateButtons call in onResume.
        Tools.registerAsListener(this);
    }

    @Override
    public void onStop() {
        Tools.unregisterAsListener(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Every destroy of this activity stops and unbinds the radio service, then releases all ad
        // types.
        stopDestroyService();
        AdsManager.destroyNativeAds();
        AdsManager.destroyInterAds();
        AdsManager.destroyBannerAds(bannerAdmob, bannerFb, maxBanner, startAppBanner);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before binding, from the service state that already exists; onEvent updates the
        // icon later.
        updateButtons();
        initControls();
        // Binds on every resume; the only unbind is in stopDestroyService.
        radioManager.bind(this);
    }
}
