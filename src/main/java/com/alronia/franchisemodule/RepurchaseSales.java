/*
 * Starting screen for repurchase sales. It places a GridViewClass fragment in the grid frame and
 * identifies the current user to the Freshchat chat SDK. The chat user gets the session IDNO as
 * first name and the session mobile number with country code +91. The email comes from the session
 * or, when that is empty, from the device's accounts. Leaving the screen by the back key or the
 * logout menu item always goes through a yes/no confirmation whose yes button only finishes this
 * activity.
 */
package com.alronia.franchisemodule;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.alronia.franchisemodule.utils.SessionManager;

import java.util.regex.Pattern;

public class RepurchaseSales extends Activity {

	SessionManager sessionManager;
	String possibleEmail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repurchasesales);
		sessionManager = new SessionManager(getApplicationContext());
		GridViewClass fragment = new GridViewClass();
		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.repurchasesales_frame_gridview, fragment)
					.commit();
		}
		// Freshchat
		FreshchatConfig freshchatConfig = new FreshchatConfig(
				"YOUR_FRESHCHAT_APP_ID",
				"YOUR_FRESHCHAT_APP_KEY");
		// Freshchat is initialised here, before getUser and setUser are called below.
		Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);

		FreshchatUser user = Freshchat.getInstance(getApplicationContext())
				.getUser();

		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(RepurchaseSales.this)
				.getAccounts();
		// possibleEmail ends as the name of the last account that matches the email pattern, or
		// stays null when none does.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				possibleEmail = account.name;
				if (possibleEmail.equals("")) {
					break;
				}
			}
		}

		// An empty stored email falls back to the device account address found above, which may be
		// null.
		if (sessionManager.getEMAILID().equals("")) {
			user.setFirstName(sessionManager.getIDNO()).setEmail(possibleEmail)
					.setPhone("+91", sessionManager.getMOBILENO());
		} else {
			user.setFirstName(sessionManager.getIDNO())
					.setEmail(sessionManager.getEMAILID())
					.setPhone("+91", sessionManager.getMOBILENO());
		}
		Freshchat.getInstance(getApplicationContext()).setUser(user);
	}
	/**
	 * The dialog is not cancelable, so it closes only through its buttons. No passes a null
	 * listener and just dismisses it.
	 */
	public void showConfirmDialog(String message,
			DialogInterface.OnClickListener alertListener) {
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.yes, alertListener)
				.setNegativeButton(android.R.string.no, null).show();
	}
	@Override
	public void onBackPressed() {
		showConfirmDialog("Are You Sure You Want to Logout?",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				});
	}
	/**
	 * menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_logout, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any other item gets only the default handling below.
		if (item.getItemId() == R.id.myrechargestockist_logout) {
			showConfirmDialog("Are You Sure You Want to Logout?",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							finish();
						}
					});
		}
		return super.onOptionsItemSelected(item);
	}
}
