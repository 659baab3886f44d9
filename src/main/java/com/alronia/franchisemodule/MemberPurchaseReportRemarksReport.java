/*
 * Shows the products of one member purchase request and lets the user approve or reject it with
 * remarks. onCreate reads the RESULT, REQID, INVOICEID and ORDERID extras, turns the PRODUCTS
 * array in RESULT into list rows and binds them to an adapter. onClick builds a product summary
 * from the adapter's rows and posts an approve request (with the summary) or a reject request
 * (without it) through PostTask. postResult receives each reply tagged with the same method
 * constant. A SUCCESS reply to approve or reject shows a dialog that closes the screen, and any
 * other reply shows the server's message as a toast.
 */
package com.alronia.franchisemodule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alronia.franchisemodule.utils.ConnectionDetector;
import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.PostTask;
import com.alronia.franchisemodule.utils.SessionManager;
import com.alronia.franchisemodule.utils.WebserviceCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberPurchaseReportRemarksReport extends AlroNiaFranchise implements View.OnClickListener,
		WebserviceCallback {
	Button approve, reject;
	/**
	 * Result is the raw JSON handed in by the launching screen. REQID and INVOICEID are echoed
	 * back in both the approve and the reject requests.
	 */
	String Result, REQID, INVOICEID;
	EditText remarks;
	ListView listView;
	TextView orderid;
	/**
	 * Semicolon-separated product summary, rebuilt from scratch on every click and cleared in
	 * onRestart, so earlier entries never accumulate.
	 */
	String orderInfo = "";
	SessionManager sessionManager;
	ArrayList<MemberPurchaseRemarksRpt> arrayList, onclickarrayList;
	AlertDialog.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberpurchaseremarksreport);
		sessionManager = new SessionManager(this);
		Result = getIntent().getStringExtra("RESULT");
		REQID = getIntent().getStringExtra("REQID");
		INVOICEID = getIntent().getStringExtra("INVOICEID");
		listView = (ListView) findViewById(R.id.memberpurchase_report_remarksreport);
		remarks = (EditText) findViewById(R.id.activity_memberpurchaseremarkrprt_remarks);
		approve = (Button) findViewById(R.id.activity_memberpurchaseremarkrprt_approve);
		reject = (Button) findViewById(R.id.activity_memberpurchaseremarkrprt_reject);
		orderid = (TextView) findViewById(R.id.orderid_memberpurchaserpt);
		orderid.setText("Order ID : " + getIntent().getStringExtra("ORDERID"));
		approve.setOnClickListener(this);
		reject.setOnClickListener(this);
		arrayList = new ArrayList<MemberPurchaseRemarksRpt>();
		// If parsing fails partway, the rows parsed before the failing entry stay in the list and
		// the adapter is still installed, showing a partial or empty list.
		try {
			JSONObject jsonObject = new JSONObject(Result);
			JSONArray jsonArray = jsonObject.getJSONArray("PRODUCTS");
			for (int i = 0; i < jsonArray.length(); i++) {

				// Reuses jsonObject for the current product, because the outer object is no longer
				// needed once the array has been taken from it.
				jsonObject = jsonArray.getJSONObject(i);

				MemberPurchaseRemarksRpt product = new MemberPurchaseRemarksRpt();
				// SNO is a 1-based display serial, so the product at index 0 shows as 1.
				product.setSNO(i + 1);
				product.setPNAME(jsonObject.getString("PNAME"));
				product.setPRICE(jsonObject.getString("PRICE"));
				product.setAMOUNT(jsonObject.getString("AMOUNT"));
				product.setQUANTITY(jsonObject.getString("QTY"));
				product.setAVAILQUANTITY(jsonObject.getString("AVAILQTY"));
				product.setPRODUCTID(jsonObject.getString("PRODID"));
				arrayList.add(product);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		MemberPurchaseRemarksReportAdapter adapter = new MemberPurchaseRemarksReportAdapter(this, arrayList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// myReceiver, inherited from AlroNiaFranchise, listens for Constants.ACTION_HOME. Its
		// unregister call is in onDestroy.
		registerReceiver(myReceiver, new IntentFilter(Constants.ACTION_HOME));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (Constants.BACK_PRESSED) {
			finish();
		}

	}

	/**
	 * Sends the request asynchronously, with postMethod as a tag that comes back in postResult to
	 * select the handling branch. When offline, a toast is shown and nothing is sent.
	 */
	private void callWebservice(JSONObject jsonObject, String postMethod) {
		if (ConnectionDetector.isConnected(this)) {
			PostTask postTask = new PostTask(this, postMethod, MemberPurchaseReportRemarksReport.this);
			postTask.execute(jsonObject);
		} else {
			showToastMsg(Constants.NO_INTERNET);
		}

	}

	@Override
	public void postResult(String postResult, String postMethod) {
		// Each branch reads MSG and MESSAGE. If either key is missing, the JSONException is only
		// printed and the user gets no feedback.
		if (postMethod.equals(Constants.MEMBERPURCHASEORDER_APPROVE)) {
			try {
				JSONObject jObject = new JSONObject(postResult);
				String msg = jObject.getString("MSG");
				String message = jObject.getString("MESSAGE");
				if (msg.equals("SUCCESS")) {
					showCustomDialog(message);
				} else {
					showToastMsg(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (postMethod.equals(Constants.MEMBERPURCHASEORDER_DISPATCH)) {
			try {
				JSONObject jObject = new JSONObject(postResult);
				String msg = jObject.getString("MSG");
				String message = jObject.getString("MESSAGE");
				if (msg.equals("SUCCESS")) {
					Intent i = new Intent(MemberPurchaseReportRemarksReport.this, MemberPurchaseReportData.class);
					i.putExtra("RESULT", postResult);
					startActivity(i);
					finish();
				} else {
					showToastMsg(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (postMethod.equals(Constants.MEMBERPURCHASEORDER_REJECT)) {
			try {
				JSONObject jObject = new JSONObject(postResult);
				String msg = jObject.getString("MSG");
				String message = jObject.getString("MESSAGE");
				if (msg.equals("SUCCESS")) {
					showCustomDialog(message);
				} else {
					showToastMsg(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		orderInfo = "";
	}

	/**
	 * The dialog cannot be cancelled, so the user must press its button, which finishes this
	 * activity.
	 */
	public void showCustomDialog(String message) {
		builder = new AlertDialog.Builder(this);
		builder.setTitle("Repurchase Order");
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	public void onClick(View v) {
		onclickarrayList = new ArrayList<MemberPurchaseRemarksRpt>();
		onclickarrayList.clear();
		// orderInfo is reset before the loop so each click sends only the current rows.
		orderInfo = "";
		// Reads the rows back from the adapter. For example, rows (QTY 2, AVAILQTY 5, PRODID P1)
		// and (QTY 1, AVAILQTY 0, PRODID P2) produce "2*5*P1;1*0*P2;". The summary is built for
		// both buttons, but only approve sends it.
		for (int i = 0; i < listView.getCount(); i++) {
			MemberPurchaseRemarksRpt item = (MemberPurchaseRemarksRpt) listView.getAdapter().getItem(i);
			orderInfo += item.getQUANTITY() + "*" + item.getAVAILQUANTITY() + "*" + item.getPRODUCTID() + ";";
		}
		// Only approve and reject register this listener, so any other id is handled as reject.
		if (v.getId() == R.id.activity_memberpurchaseremarkrprt_approve) {

			// Only an exactly empty string is blocked, so remarks made of spaces pass.
			if (remarks.getText().toString().equals("")) {
				showToastMsg("Please Enter Remarks");
			} else {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("FID", sessionManager.getFID());
					jsonObject.put("USERTYPE", sessionManager.getUSERTYPE());
					jsonObject.put("INVID", INVOICEID);
					jsonObject.put("REQID", REQID);
					jsonObject.put("REMARKS", remarks.getText().toString());
					jsonObject.put("PRODUCTS", orderInfo);
					callWebservice(jsonObject, Constants.MEMBERPURCHASEORDER_APPROVE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			if (remarks.getText().toString().equals("")) {
				showToastMsg("Please Enter Remarks");
			} else {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("FID", sessionManager.getFID());
					jsonObject.put("USERTYPE", sessionManager.getUSERTYPE());
					jsonObject.put("INVID", INVOICEID);
					jsonObject.put("REQID", REQID);
					jsonObject.put("REMARKS", remarks.getText().toString());
					// The reject request carries no PRODUCTS summary.
					callWebservice(jsonObject, Constants.MEMBERPURCHASEORDER_REJECT);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
