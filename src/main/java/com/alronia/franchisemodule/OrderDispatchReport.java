/*
 * Displays a list of orders taken from the JSON passed in the RESULT extra; it makes no network
 * calls. Each entry of the REPURCHASERPT array becomes an OrderDispatchReportdata with a 1-based
 * serial, name, user id, date, city, amount, quantity, order number, mobile and address, shown
 * through OrderPurchaseReportAdapter. The only other work is registering the inherited ACTION_HOME
 * receiver while the screen exists.
 */
package com.alronia.franchisemodule;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.alronia.franchisemodule.adapter.OrderPurchaseReportAdapter;
import com.alronia.franchisemodule.utils.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDispatchReport extends AlroNiaFranchise {
	String Result;
	ListView listView;
	ArrayList<OrderDispatchReportdata> arrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdispatchreport);
		Result = getIntent().getStringExtra("RESULT");
		listView = (ListView) findViewById(R.id.orderdispatch_report);

		arrayList = new ArrayList<OrderDispatchReportdata>();
		// If parsing fails, the rows added before the failing entry remain and the adapter still
		// shows them.
		try {
			JSONObject jsonObject = new JSONObject(Result);
			JSONArray jsonArray = jsonObject.getJSONArray("REPURCHASERPT");
			for (int i = 0; i < jsonArray.length(); i++) {

				// Reuses the variable for the current entry, because the outer object is no longer
				// needed.
				jsonObject = jsonArray.getJSONObject(i);

				OrderDispatchReportdata order = new OrderDispatchReportdata();
				// The entry at index 0 gets serial 1, index 1 gets 2, and so on.
				order.setSNO(i + 1);
				order.setNAME(jsonObject.getString("NAME"));
				order.setUSERID(jsonObject.getString("USERID"));
				order.setDATE(jsonObject.getString("DATE"));
				order.setCITY(jsonObject.getString("CITY"));
				order.setAMOUNT(jsonObject.getString("AMOUNT"));
				order.setQUANTITY(jsonObject.getString("QTY"));
				order.setORDERNo(jsonObject.getString("ORDNO"));
				order.setMOBILE(jsonObject.getString("MOBILE"));
				order.setADDRESS(jsonObject.getString("ADDRESS"));
				arrayList.add(order);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		OrderPurchaseReportAdapter adapter = new OrderPurchaseReportAdapter(this, arrayList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver registered here is unregistered in onDestroy.
		registerReceiver(myReceiver, new IntentFilter(Constants.ACTION_HOME));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);

	}
}
