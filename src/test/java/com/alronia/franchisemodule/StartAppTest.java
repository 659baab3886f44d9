/*
 * Checks that the package's launch intent resolves to LoginActivity, starts it with that intent
 * and dumps its visible text to standard output. It then checks that a login with empty fields is
 * refused without leaving the screen.
 */
package com.alronia.franchisemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alronia.franchisemodule.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does: the manifest's MAIN/LAUNCHER activity, here under
 * Robolectric, against the service replacement. Prints the screen it shows.
 */
public class StartAppTest extends JobTestBase {

    @Test
    public void launcherStartsLoginScreenThatChecksItsFields() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alronia.franchisemodule");
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, launcher);
        System.out.println("Started " + login.getLocalClassName() + ", service at " + Constants.SERVER_ADDRESS);
        // The decor view is the window's root, so the dump covers everything in the window.
        print(login.getWindow().getDecorView(), "");

        // With the mobile field empty, submitting gives that field's toast and starts no activity.
        click(login, R.id.login_loginbtn);
        assertEquals("Please enter Mobile Number", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static void print(View view, String indent) {
        // Every TextView, including subclasses such as Button and EditText, gets a line even with
        // empty text, because ` ""` is never empty; the hint is added only when set. Other views
        // print nothing, but their children are still visited, two spaces deeper per level.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                + (((TextView) view).getHint() != null ? " (" + ((TextView) view).getHint() + ")" : "") : "";
        if (!text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
