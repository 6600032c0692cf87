/*
 * Launches the app as the launcher would, follows the splash screen to the screen it opens, and
 * prints that screen's visible views. bindRadioService must run before launch so the screen can
 * bind. print then walks the decor view depth first.
 */
package com.code.files;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: launches the app as Android's launcher does, against
 * the stand-ins of stubs/, and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws ClassNotFoundException {
        Intent next = TestApp.start();
        TestApp.bindRadioService();
        // The next screen is named only as a string, so its class is loaded by name and checked to
        // be an Activity before launching.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = TestApp.launch(screen, next);
        System.out.println("Opened " + screen.getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped along with everything inside it.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only positive ids are looked up, since View.NO_ID is -1 and has no resource name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only views with an id or text get a line and indent their children; others pass their
        // children on at the same depth, so an unnamed frame around a TextView "Play" prints just
        // the TextView.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            indent += "  ";
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
