/*
 * Drives the account screens end to end against the seeded service, the way a user would. Each
 * step types into fields and clicks. It then checks the latest toast, whether the screen is
 * finishing, which screen was started next and what the session holds. The base class runs each
 * request at once and idles the looper after a click, so the reply has been handled before the
 * next assert.
 */
package com.alronia.franchisemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;

import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.SessionManager;

import org.junit.Test;

/** Log in, forgot password, log out, the two password changes, chat and FAQ. */
public class AccountJobsTest extends JobTestBase {

    @Test
    public void logInOpensHomeGridAndWrongPasswordShowsServiceMessage() {
        LoginActivity login = start(LoginActivity.class);
        // A wrong password must show the service's own message and start no screen.
        logIn(login, LOGIN_ID, "wrong");
        assertEquals("Invalid Username or Password", toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The mobile number is accepted in place of the id and opens the home grid with 11 items.
        logIn(login, "9876543210", PASSWORD);
        RepurchaseSales home = next(login, RepurchaseSales.class);
        assertEquals(11, ((GridView) home.findViewById(R.id.stockist_gridview)).getAdapter().getCount());
        // The session takes franchise id F101 from the reply, which differs from the login id
        // typed.
        assertEquals("F101", new SessionManager(home).getFID());
        assertEquals(PASSWORD, new SessionManager(home).getPassword());
        // The raw preference under PWD must not contain the password while SessionManager still
        // returns it, so storing and reading go through a reversible transform.
        assertFalse(home.getSharedPreferences("loginPrefs", 0).getString("PWD", "").contains(PASSWORD));
    }

    @Test
    public void cancelClearsLoginFields() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_userid, LOGIN_ID);
        type(login, R.id.login_pwd, PASSWORD);
        click(login, R.id.login_cancelbtn);
        // Joining both fields checks in one assert that both are empty.
        assertEquals("", text(login, R.id.login_userid) + text(login, R.id.login_pwd));
    }

    @Test
    public void forgotPasswordClosesOnMatchAndStaysOnMismatch() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forgotpwd);
        ForgotPassword forgot = next(login, ForgotPassword.class);
        type(forgot, R.id.forgot_userid, LOGIN_ID);
        click(forgot, R.id.forgot_submit);
        // With only the id filled, the mobile number is asked for before anything is sent.
        assertEquals("Please Enter Mobile Number", toast());

        type(forgot, R.id.forgot_mobileno, "9000000000");
        click(forgot, R.id.forgot_submit);
        // A mismatched number keeps the screen open and shows the service's message.
        assertFalse(forgot.isFinishing());
        assertEquals("User Id and Mobile Number do not match", toast());

        type(forgot, R.id.forgot_mobileno, "9876543210");
        click(forgot, R.id.forgot_submit);
        assertTrue(forgot.isFinishing());
        // On a match the screen closes and the first SMS the service sent carries the current
        // password.
        assertTrue(service.sentSms().get(0).contains(PASSWORD));
    }

    @Test
    public void logOutAsksFirstThenReturnsToClearedLogin() {
        LoginActivity login = start(LoginActivity.class);
        logIn(login, LOGIN_ID, PASSWORD);
        // The home intent is peeked, not taken, so next() below can still consume it and it can
        // later be handed back as the result.
        Intent homeIntent = shadowOf(login).peekNextStartedActivity();
        RepurchaseSales home = next(login, RepurchaseSales.class);

        // Back asks for confirmation first; the negative answer keeps home open.
        home.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        // The logout menu item asks the same way, and the positive answer closes home.
        shadowOf(home).clickMenuItem(R.id.myrechargestockist_logout);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        // The home screen's result is delivered to login by hand as RESULT_CANCELED, and login
        // must then clear both fields.
        shadowOf(login).receiveResult(homeIntent, Activity.RESULT_CANCELED, null);
        assertEquals("", text(login, R.id.login_userid) + text(login, R.id.login_pwd));
    }

    @Test
    public void changePasswordTakesEffectAndClosesBackToGrid() {
        RepurchaseSales home = login();
        tapGrid(home, "Change Password");
        ChangePassword change = next(home, ChangePassword.class);
        // A wrong old password keeps the screen open and leaves the stored password unchanged.
        fill(change, "wrong", "newpass1", "newpass1");
        click(change, R.id.repurchase_sales_passsubmit);
        assertFalse(change.isFinishing());
        assertEquals(PASSWORD, new SessionManager(change).getPassword());

        // With the right old password the screen closes and the session holds the new password at
        // once.
        fill(change, PASSWORD, "newpass1", "newpass1");
        click(change, R.id.repurchase_sales_passsubmit);
        assertTrue(change.isFinishing());
        assertEquals("newpass1", new SessionManager(change).getPassword());

        // A fresh login then refuses the old password and accepts the new one, so the change also
        // reached the service.
        LoginActivity login = start(LoginActivity.class);
        logIn(login, LOGIN_ID, PASSWORD);
        assertNull(shadowOf(login).getNextStartedActivity());
        logIn(login, LOGIN_ID, "newpass1");
        next(login, RepurchaseSales.class);
    }

    @Test
    public void changeTransactionPasswordTakesEffectAtNextCheck() {
        RepurchaseSales home = login();
        tapGrid(home, "Change Trans Password");
        ChangeTransPassword change = next(home, ChangeTransPassword.class);
        // Old, new and matching confirm values close the change screen.
        type(change, R.id.oldtranspass, TRANS_PASSWORD);
        type(change, R.id.newtranspass, "trans999");
        type(change, R.id.confirmnewtranspass, "trans999");
        click(change, R.id.changetranspass_submit);
        assertTrue(change.isFinishing());

        // The Sales check must now refuse the old transaction password and start nothing, and
        // accept the new one to open the member id screen.
        tapGrid(home, "Sales");
        TransactionPassword check = next(home, TransactionPassword.class);
        type(check, R.id.repurchase_sales_transpwd, TRANS_PASSWORD);
        click(check, R.id.repurchase_transpwd_submit);
        assertNull(shadowOf(check).getNextStartedActivity());
        type(check, R.id.repurchase_sales_transpwd, "trans999");
        click(check, R.id.repurchase_transpwd_submit);
        next(check, RepurchaseSalesUserId.class);
    }

    @Test
    public void passwordScreensCheckTheirFieldsBeforeSending() {
        ChangePassword change = start(ChangePassword.class);
        // Each row is old, new, confirm and the expected toast. The rows run in order on the same
        // screen, each overwriting all three fields. Lengths 4 and 11 fail the 5 to 10 rule. The
        // confirm length is checked before equality: "abcd" as confirm gets the length message,
        // while "abcdef" and "abcdf" get the mismatch one. Messages with a leading space must
        // match exactly.
        String[][] cases = {
                {"", "abcde", "abcde", "Please Enter Old Password"},
                {"old", "", "abcde", "Please Enter New Password"},
                {"old", "abcde", "", "Please Enter Confirm Password"},
                {"old", "abcd", "abcd", " New Password must be 5-10 characters"},
                {"old", "abcdefghijk", "abcdefghijk", " New Password must be 5-10 characters"},
                {"old", "abcde", "abcd", " Confirm Password must be 5-10 characters"},
                {"old", "abcde", "abcdef", " Password and Confirm Password must be same"},
                {"old", "abcde", "abcdf", " Password and Confirm Password must be same"}};
        for (String[] c : cases) {
            fill(change, c[0], c[1], c[2]);
            click(change, R.id.repurchase_sales_passsubmit);
            assertEquals(c[3], toast());
        }
        // The transaction screen is only checked for its mismatch message.
        ChangeTransPassword trans = start(ChangeTransPassword.class);
        type(trans, R.id.oldtranspass, "old");
        type(trans, R.id.newtranspass, "abcde");
        type(trans, R.id.confirmnewtranspass, "abcdx");
        click(trans, R.id.changetranspass_submit);
        assertEquals("New Trans Password and Confirm Trans Password must be same", toast());
    }

    @Test
    public void screensRefuseEmptyFieldsBeforeSending() {
        // Login with an empty password and forgot password with an empty id are each refused
        // before any request.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_userid, LOGIN_ID);
        click(login, R.id.login_loginbtn);
        assertEquals("Please enter Password", toast());
        click(start(ForgotPassword.class), R.id.forgot_submit);
        assertEquals("Please Enter User ID", toast());
        // Each pair is a transaction password screen and its submit button. An empty field must
        // give the same toast on each and start no screen.
        Object[][] checks = {{TransactionPassword.class, R.id.repurchase_transpwd_submit},
                {MemberRepurchaseTranspassword.class, R.id.memberrepurchase_transpwd_submit},
                {MemberJoinOrderTpassword.class, R.id.memberjoinorder_transpwd_submit}};
        for (Object[] check : checks) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) check[0]);
            click(screen, (Integer) check[1]);
            assertEquals("Please Enter Transaction Password", toast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void noInternetAndNoReplyAreToldToTheUser() {
        LoginActivity login = start(LoginActivity.class);
        // With the service stopped the request fails, and PostTask shows the timeout text.
        service.stop();
        logIn(login, LOGIN_ID, PASSWORD);
        assertEquals(Constants.TIME_OUT, toast());

        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login must refuse before sending, show the no-internet text and
        // open nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(login, R.id.login_loginbtn);
        assertEquals(Constants.NO_INTERNET, toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void chatAndFaqReachTheChatServiceForTheSessionUser() {
        RepurchaseSales home = login();
        tapGrid(home, "Chat with Us");
        // Chat and FAQ must reach the chat service with the session user's id, email and mobile
        // and with the FAQ options. The toast is the assert message, so a failure prints it.
        assertTrue(toast(), toast().contains("conversations for FR1001, central@franchise.example, +91 9876543210"));
        tapGrid(home, "FAQ");
        assertTrue(toast(), toast().contains("categories as grid true, contact us on app bar true"));
    }

    /**
     * Fills old, new and confirm on the change password screen and leaves the submit click to the
     * caller.
     */
    private static void fill(ChangePassword change, String old, String newPassword, String confirm) {
        type(change, R.id.repurchase_changepassword_oldpass, old);
        type(change, R.id.repurchase_changepassword_newpass, newPassword);
        type(change, R.id.repurchase_changepassword_conformpass, confirm);
    }
}
