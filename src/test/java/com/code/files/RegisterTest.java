/*
 * Fills and submits RegisterActivity's form against the panel server and checks three outcomes:
 * accepted, refused by the panel, and stopped by an empty field. Each test opens the activity from
 * a fresh start before any registration is marked done. The panel's users map, keyed by mobile
 * number, is read to see what was posted and seeded beforehand to make the panel refuse.
 */
package com.code.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.code.files.activities.MainActivity;
import com.code.files.activities.RegisterActivity;
import com.code.files.utils.Prefs;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private RegisterActivity activity;

    @Before
    public void setUp() {
        activity = TestApp.launch(RegisterActivity.class, TestApp.start());
    }

    /**
     * Types the name and mobile and picks the second entry of each dropdown.
     */
    private void fillAndSend(String name, String mobile) {
        ((EditText) activity.findViewById(R.id.inputName)).setText(name);
        // The item listener is called with position 1 and null view and parent, so it must pick
        // the entry from the position alone.
        for (int id : new int[]{R.id.selectGender, R.id.selectDistrict}) {
            AutoCompleteTextView dropdown = activity.findViewById(id);
            dropdown.getOnItemClickListener().onItemClick(null, null, 1, 1);
        }
        ((EditText) activity.findViewById(R.id.inputMobile)).setText(mobile);
        activity.findViewById(R.id.btnNext).performClick();
    }

    @Test
    public void postsTheFieldsAndOpensTheMainScreen() {
        fillAndSend("Asha", "5550101");
        // The post completes off the main thread, and the activity finishes once the panel accepts
        // it.
        TestApp.waitFor(activity::isFinishing);

        JsonObject user = TestApp.panel.users.get("5550101");
        assertEquals("Asha", user.get("name").getAsString());
        // Position 1 gives Female for gender and Central for district.
        assertEquals("Female", user.get("gender").getAsString());
        assertEquals("Central", user.get("district").getAsString());
        assertTrue(new Prefs(activity).getIsRegisterSuccess());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsThePanelsMessageWhenItRefuses() {
        // A user already stored under this number makes the panel refuse, and its message reaches
        // the toast unchanged.
        TestApp.panel.users.put("5550102", new JsonObject());

        fillAndSend("Ravi", "5550102");
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        // A refusal neither marks registration done nor opens the main screen.
        assertFalse(new Prefs(activity).getIsRegisterSuccess());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldStopsThePost() {
        // A mobile of a single space counts as empty, so the value is trimmed before the check.
        fillAndSend("Meena", " ");

        assertEquals(activity.getString(R.string.field_empty_msg), ((EditText) activity.findViewById(R.id.inputMobile)).getError().toString());
        // Nothing was posted under the trimmed, empty number, and the form is still on screen.
        assertFalse(TestApp.panel.users.containsKey(""));
        assertTrue(activity.findViewById(R.id.btnNext).isShown());
    }
}
