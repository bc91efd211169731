/*
 * Robolectric tests for MainActivity that check its layout, the error dialog for a short password,
 * the length and match rules of Data and FlagGuard, and the follow button's view intents. Each
 * test clicks a view and then reads the outcome from Robolectric shadows, either the latest dialog
 * or the next started activity.
 */
package net.alsara.crackme0x03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own activity,
     * already taken through create, start and resume.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void startsWithItsScreenAndNoActionBar() {
        assertNotNull(activity.findViewById(R.id.password));
        assertNotNull(activity.findViewById(R.id.submit));
        assertNotNull(activity.findViewById(R.id.follow));
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void submittingAShortPasswordShowsWhy() {
        ((EditText) activity.findViewById(R.id.password)).setText("abc");
        activity.findViewById(R.id.submit).performClick();

        // The cast assumes the most recently shown dialog is a support AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Nope!", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Password too SHORT",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void passwordRules() {
        Data data = new Data();
        // Seven characters fail as too long, while six pass the length check and then fail as
        // wrong, so the length limit falls between six and seven.
        assertFalse(data.isPasswordOk("abcdefg"));
        assertEquals("Password too LONG", data.getLastError());
        assertFalse(data.isPasswordOk("abcdef"));
        assertEquals("WRONG password entered", data.getLastError());
        // assertTrue, not assertNull: a failure must not print the flag
        assertTrue(new FlagGuard().getFlag("abcdef") == null);
    }

    @Test
    public void followOpensTheProfileInTheApp() {
        activity.findViewById(R.id.follow).performClick();

        // This removes the queued intent, so a second call would not see it again.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("twitter://user?screen_name=example_user", intent.getDataString());
    }

    @Test
    public void followFallsBackToThePageWhenNoAppTakesIt() {
        Application app = activity.getApplication();
        // With activity checking on, starting an intent that nothing resolves fails, which pushes
        // the activity onto its fallback path.
        shadowOf(app).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/example_user"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page intent gets a handler, so the in-app intent still cannot resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, browser);

        activity.findViewById(R.id.follow).performClick();

        // The data strings are compared because the started intent is a different object from the
        // one built here.
        assertEquals(page.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
