/*
 * Checks MainActivity's own controls: the volume keys, share, the menu's exit, the three buttons
 * of the back dialog, and the tabs driving the pager. setUp runs the registered start, empties the
 * ad settings after it, binds a RadioService and launches the activity, in that order. It keeps
 * the service so the quit button's effect can be checked on it.
 */
package com.code.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.viewpager2.widget.ViewPager2;

import com.code.files.activities.MainActivity;
import com.code.files.services.RadioService;
import com.code.files.utils.Constant;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The main screen's own jobs, with no ad settings, so that every gate runs its action at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity activity;
    /**
     * Kept so the quit path can assert that the service stopped itself.
     */
    private RadioService service;

    @Before
    public void setUp() {
        Intent main = TestApp.startRegistered();
        // Emptied after the start, which loads the ad settings it would otherwise keep.
        Constant.adSettings = new ArrayList<>();
        service = TestApp.bindRadioService();
        activity = TestApp.launch(MainActivity.class, main);
    }

    private void press(int keyCode) {
        // Calls onKeyDown directly, so the activity's own key handling is exercised without
        // dispatch through the window.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void volumeKeysMoveTheBarAndTheStreamVolume() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        SeekBar bar = activity.findViewById(R.id.volumeSeekbar);
        ImageView icon = activity.findViewById(R.id.volumeIcon);

        // Pressing max + 1 times reaches zero from the highest level if each press lowers one
        // step; at zero the icon switches to the muted drawable.
        for (int i = 0; i <= bar.getMax(); i++) press(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume_off, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // One step up from zero moves the bar and the stream volume to 1 together and restores the
        // normal icon.
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(1, bar.getProgress());
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareOpensAChooserWithTheShareMessage() {
        activity.findViewById(R.id.btnShare).performClick();

        // The share starts a chooser that wraps the actual send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the share message with the store link for the package appended directly,
        // with no separator.
        assertEquals(activity.getString(R.string.app_share_msg) + "https://play.google.com/store/apps/details?id=com.example.radio",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theMenusExitFinishes() {
        // Menu position 3 is exit, which finishes the activity.
        TestApp.chooseMenuItem(activity, 3);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensTheExitDialog() {
        // Each back press shows a new dialog, which getLatestDialog picks up.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Close only dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Minimize starts the home screen intent and leaves the activity running.
        ShadowDialog.getLatestDialog().findViewById(R.id.minimize_btn).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Quit stops the bound service and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.quit_btn).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingATabMovesThePager() {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // Five tabs: the home page and the four web pages.
        assertEquals(5, tabs.getTabCount());

        tabs.getTabAt(3).select();

        // Selecting a tab sets the ViewPager2's current item to the same index.
        assertEquals(3, ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
