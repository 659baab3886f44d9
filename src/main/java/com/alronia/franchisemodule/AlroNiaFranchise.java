package com.alronia.franchisemodule;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Base of the app's screens. Each screen registers myReceiver for Constants.ACTION_HOME, and the
 * broadcast closes it, so the user lands back on the home grid.
 */
public class AlroNiaFranchise extends Activity {

	protected BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	public void showToastMsg(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
