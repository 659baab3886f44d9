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

/**
 * Lists dispatched orders from the "REPURCHASERPT" array in the "RESULT" extra. This screen makes
 * no network call of its own.
 */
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
		try {
			JSONObject jsonObject = new JSONObject(Result);
			JSONArray jsonArray = jsonObject.getJSONArray("REPURCHASERPT");
			// Rows keep response order, with a 1-based SNO. A missing key stops parsing and keeps
			// the earlier rows. A missing array gives an empty list.
			for (int i = 0; i < jsonArray.length(); i++) {

				jsonObject = jsonArray.getJSONObject(i);

				OrderDispatchReportdata sep1 = new OrderDispatchReportdata();
				sep1.setSNO(i + 1);
				sep1.setNAME(jsonObject.getString("NAME"));
				sep1.setUSERID(jsonObject.getString("USERID"));
				sep1.setDATE(jsonObject.getString("DATE"));
				sep1.setCITY(jsonObject.getString("CITY"));
				sep1.setAMOUNT(jsonObject.getString("AMOUNT"));
				sep1.setQUANTITY(jsonObject.getString("QTY"));
				sep1.setORDERNo(jsonObject.getString("ORDNO"));
				sep1.setMOBILE(jsonObject.getString("MOBILE"));
				sep1.setADDRESS(jsonObject.getString("ADDRESS"));
				arrayList.add(sep1);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// OrderPurchaseReportAdapter is fed OrderDispatchReportdata items.
		OrderPurchaseReportAdapter adapter = new OrderPurchaseReportAdapter(this, arrayList);
		listView.setAdapter(adapter);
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
