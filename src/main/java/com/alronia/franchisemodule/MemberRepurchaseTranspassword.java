/*
 * Checks the user's transaction password with the server before opening MemberRepurchaseReport.
 * Submit calls validate, checks connectivity, and posts FID, USERTYPE and TRANPWD through
 * PostTask. postResult opens the report on success and finishes this screen, so back from the
 * report does not come here. Otherwise it shows the server message.
 */
package com.alronia.franchisemodule;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alronia.franchisemodule.utils.ConnectionDetector;
import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.PostTask;
import com.alronia.franchisemodule.utils.SessionManager;
import com.alronia.franchisemodule.utils.WebserviceCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberRepurchaseTranspassword extends AlroNiaFranchise implements View.OnClickListener, WebserviceCallback {
	EditText transpass;
	Button Submit;
	SessionManager sessionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberrepurchase_transpassword);
		sessionManager = new SessionManager(this);
		// sessionManager is created before init registers the click listener, so it is set before
		// any click can read it.
		init();
	}

	private void init() {
		transpass = (EditText) findViewById(R.id.memberrepurchase_transpwd);
		Submit = (Button) findViewById(R.id.memberrepurchase_transpwd_submit);
		Submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		JSONObject jsonObject = new JSONObject();
		if (validate()) {
			// Connectivity is also checked in callWebservice. Checking here means an offline tap
			// shows the toast before any JSON is built.
			if (ConnectionDetector.isConnected(this)) {
				try {
					jsonObject.put("FID", sessionManager.getFID().toString());
					jsonObject.put("USERTYPE", sessionManager.getUSERTYPE().toString());
					jsonObject.put("TRANPWD", transpass.getText().toString());
					callWebservice(jsonObject, Constants.REPURCHASE_CHECK_TRANS_PASSWORD);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showToastMsg(Constants.NO_INTERNET);
			}
		}
	}

	private void callWebservice(JSONObject jsonObject, String postMethod) {
		if (ConnectionDetector.isConnected(this)) {
			PostTask postTask = new PostTask(this, postMethod, MemberRepurchaseTranspassword.this);
			postTask.execute(jsonObject);
		} else {
			showToastMsg(Constants.NO_INTERNET);
		}
	}

	/**
	 * Fails only on an exactly empty field. It shows its own toast, so callers only test the
	 * boolean.
	 */
	private boolean validate() {
		boolean isvalid = true;
		if (transpass.getText().toString().equals("")) {
			isvalid = false;
			showToastMsg("Please Enter Transaction Password");
		}
		return isvalid;
	}

	@Override
	public void postResult(String postResult, String postMethod) {
		// postMethod is not checked, because this screen sends only the password-check request.
		try {
			JSONObject jsonObject = new JSONObject(postResult);
			String msg = jsonObject.getString("MSG");
			String message = jsonObject.getString("MESSAGE");
			// The comparison ignores case, so "SUCCESS" and "success" both pass.
			if (msg.equalsIgnoreCase("success")) {
					Intent i = new Intent(MemberRepurchaseTranspassword.this, MemberRepurchaseReport.class);
					// finish only schedules the close, so the following startActivity still
					// launches the report.
					finish();
					startActivity(i);
			} else {
				showToastMsg(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(myReceiver, new IntentFilter(Constants.ACTION_HOME));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
	}
}
