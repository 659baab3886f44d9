/*
 * Collects a pincode and/or an ID number and asks the server for a member purchase report. The
 * click handler validates the inputs, builds JSON with the session's credentials and passes it to
 * callWebservice, which runs PostTask. The reply arrives in postResult. On SUCCESS, the pincode is
 * saved in the session and MemberPurchaseReportData is opened with the raw reply.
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

public class MemberRepurchaseReport extends AlroNiaFranchise implements WebserviceCallback {
	Button getReport;
	EditText idno, pincode;
	SessionManager sessionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberrepurchaserpt);
		// init must run before the click listener is set, because it assigns getReport.
		init();
		sessionManager = new SessionManager(this);
		getReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request is blocked only when both fields are empty. Either field alone is
				// enough, and the empty one is still sent as an empty string.
				if (pincode.getText().toString().equals("") && idno.getText().toString().equals("")) {
					showToastMsg("Please Enter Pincode or IDNO");
				} else {
					JSONObject jsonObject = new JSONObject();
					try {
						// USERNAME and PASSWORD come from the stored session, not from this
						// screen.
						jsonObject.put("USERNAME", sessionManager.getIDNO());
						jsonObject.put("PASSWORD", sessionManager.getPassword());
						jsonObject.put("PINCODE", pincode.getText().toString());
						jsonObject.put("IDNO", idno.getText().toString());
						callWebservice(jsonObject, Constants.MEMBERPURCHASE_PINCODEREPORT);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void callWebservice(JSONObject jsonObject, String postMethod) {
		if (ConnectionDetector.isConnected(this)) {
			PostTask postTask = new PostTask(this, postMethod, MemberRepurchaseReport.this);
			postTask.execute(jsonObject);
		} else {
			showToastMsg(Constants.NO_INTERNET);
		}
	}

	private void init() {
		getReport = (Button) findViewById(R.id.repurchase_memberrepurchaserpt_getreport);
		idno = (EditText) findViewById(R.id.repurchase_memberrepurchaserpt_idno);
		pincode = (EditText) findViewById(R.id.repurchase_memberrepurchaserpt_pincode);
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

	@Override
	public void postResult(String postResult, String postMethod) {
		// Replies for any other method are ignored.
		if (postMethod.equals(Constants.MEMBERPURCHASE_PINCODEREPORT)) {
			try {
				JSONObject jsonObject = new JSONObject(postResult);
				String msg = jsonObject.getString("MSG");
				String message = jsonObject.getString("MESSAGE");
				if (msg.equals("SUCCESS")) {
					// The pincode is read from the field when the reply arrives, so an edit made
					// while the request was pending is what gets saved.
					sessionManager.setPINCODE(pincode.getText().toString());
					Intent i = new Intent(MemberRepurchaseReport.this, MemberPurchaseReportData.class);
					i.putExtra("RESULT", postResult);
					// This screen is not finished, so back returns to the search form.
					startActivity(i);
				} else {
					showToastMsg(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
