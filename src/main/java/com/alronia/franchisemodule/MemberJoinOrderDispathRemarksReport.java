/*
 * Lists member joining orders from a report response and opens the dispatch screen for a tapped
 * row. onCreate parses the RESULT extra's REPURCHASERPT array into MemberJoiningOrderdispatchRpt
 * rows for a MemberJoiningReportAdapter. Tapping a row posts that row's order number with the
 * session's FID and USERTYPE. postResult then forwards the whole successful reply as RESULT to
 * MemberJoinOrderDispathRemarks.
 */
package com.alronia.franchisemodule;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alronia.franchisemodule.adapter.MemberJoiningReportAdapter;
import com.alronia.franchisemodule.utils.ConnectionDetector;
import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.PostTask;
import com.alronia.franchisemodule.utils.SessionManager;
import com.alronia.franchisemodule.utils.WebserviceCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberJoinOrderDispathRemarksReport extends AlroNiaFranchise implements WebserviceCallback,AdapterView.OnItemClickListener{

	SessionManager sessionManager;
	String Result;
	ListView listView;
	ArrayList<MemberJoiningOrderdispatchRpt> arrayList;
	/**
	 * Row most recently tapped, filled in onItemClick.
	 */
	MemberJoiningOrderdispatchRpt joiningOrderRpt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberjoindispatchremarksreport);
		
		sessionManager=new SessionManager(MemberJoinOrderDispathRemarksReport.this);
		
		Result=getIntent().getStringExtra("RESULT");
		
		listView=(ListView)findViewById(R.id.memberjoiningorderdispatch_report);
		listView.setOnItemClickListener(this);
		arrayList=new ArrayList<MemberJoiningOrderdispatchRpt>();
		
		try {
			JSONObject jsonObjectRESULT=new JSONObject(Result);
			JSONArray jsonArray=jsonObjectRESULT.getJSONArray("REPURCHASERPT");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				MemberJoiningOrderdispatchRpt joiningOrderdispatchRpt=new MemberJoiningOrderdispatchRpt();
				// Serial numbers count from 1 in array order.
				joiningOrderdispatchRpt.setSNO(i+1);
				joiningOrderdispatchRpt.setNAME(jsonObject.getString("NAME"));
				joiningOrderdispatchRpt.setUSERID(jsonObject.getString("USERID"));
				joiningOrderdispatchRpt.setRedDate(jsonObject.getString("DATE"));
				joiningOrderdispatchRpt.setCITY(jsonObject.getString("CITY"));
				joiningOrderdispatchRpt.setAMOUNT(jsonObject.getString("AMOUNT"));
				joiningOrderdispatchRpt.setQUANTITY(jsonObject.getString("QTY"));
				// The response's ORDNO is stored as INVOICEID and INVID is kept separately; the
				// click handler sends the INVOICEID value.
				joiningOrderdispatchRpt.setINVOICEID(jsonObject.getString("ORDNO"));
				joiningOrderdispatchRpt.setINVID(jsonObject.getString("INVID"));
				
				arrayList.add(joiningOrderdispatchRpt);
			}
		} catch (JSONException e) {
			// A bad element ends parsing; rows added before it are still shown.
			e.printStackTrace();
		}
		
		MemberJoiningReportAdapter joiningReportAdapter=new MemberJoiningReportAdapter(MemberJoinOrderDispathRemarksReport.this, arrayList);
		listView.setAdapter(joiningReportAdapter);
	}
	
	@Override
	protected void onResume () {
		super.onResume();
		registerReceiver(myReceiver, new IntentFilter(Constants.ACTION_HOME));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		
		// position indexes arrayList directly, which lines up with the displayed rows because the
		// adapter was built from this same list.
		joiningOrderRpt=arrayList.get(position);
		
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("FID", sessionManager.getFID());
			jsonObject.put("USERTYPE", sessionManager.getUSERTYPE());
			// The stored ORDNO value goes out as INVNO, and ORDNO itself is sent empty.
			jsonObject.put("INVNO", joiningOrderRpt.getINVOICEID());
			jsonObject.put("ORDNO", "");
			
			callWebservice(jsonObject, Constants.GETREGINVOICE_PRODUCTDISPATH);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	
	private void callWebservice(JSONObject jsonObject, String postMethod) {
		// No request is made offline; only the no-internet toast appears.
		if (ConnectionDetector.isConnected(this)) {
			PostTask postTask=new PostTask(this, postMethod, this);
			postTask.execute(jsonObject);
		}else {
			showToastMsg(Constants.NO_INTERNET);	
		}		
	}
	
	@Override
	public void postResult(String postResult,String postMethod) {
		// Only the invoice lookup reply is handled, and MSG must equal SUCCESS exactly, case
		// included.
		if(postMethod.equals(Constants.GETREGINVOICE_PRODUCTDISPATH)){
			
				try {
					JSONObject jsonObject=new JSONObject(postResult);
					String msg=jsonObject.getString("MSG");
					String message=jsonObject.getString("MESSAGE");
					if(msg.equals("SUCCESS")){
						Intent intent=new Intent(MemberJoinOrderDispathRemarksReport.this, MemberJoinOrderDispathRemarks.class);
						// The raw reply string is forwarded unparsed; the next screen reads IDNO,
						// NAME, CITY, MOBILE, INVOICENO and INVOICEID from it.
						intent.putExtra("RESULT", postResult);
						startActivity(intent);
					}else{
						showToastMsg(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
}
