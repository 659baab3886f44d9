package com.alronia.franchisemodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alronia.franchisemodule.utils.Constants;

import java.security.Security;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import franchiseservice.FranchiseService;

/**
 * Runs the app's screens under Robolectric against the franchise service replacement in stubs/,
 * started afresh from its seed for every test, and drives them as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    static final String LOGIN_ID = "FR1001", PASSWORD = "franchise1", TRANS_PASSWORD = "trans123";

    FranchiseService service;

    @Before
    public void startService() throws Exception {
        service = FranchiseService.start(0, "stubs/franchiseservice/seed.json");
        Constants.SERVER_ADDRESS = "http://127.0.0.1:" + service.port() + "/Franchise.svc/";
        Constants.BACK_PRESSED = false;
        // The request runs as soon as it is sent; its reply is handed back when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new TestKeyStoreProvider());
    }

    @After
    public void stopService() {
        service.stop();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** The screen that the given one started last, created with the intent it was given. */
    static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return nextController(from, screen).get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static void tapRow(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Presses a button of the dialog shown last. */
    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void logIn(LoginActivity login, String id, String password) {
        type(login, R.id.login_userid, id);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login_loginbtn);
    }

    /** Logs in with the seeded franchise and returns the home screen with its grid. */
    static RepurchaseSales login() {
        LoginActivity login = start(LoginActivity.class);
        logIn(login, LOGIN_ID, PASSWORD);
        RepurchaseSales home = next(login, RepurchaseSales.class);
        idle();
        return home;
    }

    /** Taps the home grid's item with that label, as the user does. */
    static void tapGrid(RepurchaseSales home, String label) {
        AdapterView<?> grid = home.findViewById(R.id.stockist_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.stockist_grid_text)).getText().toString().equals(label)) {
                grid.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no grid item " + label);
    }
}
