/*
 * Shows a joining-order dispatch report that the calling screen passes in as a JSON string.
 * onCreate parses the RESULT extra, turns each element of its REGINVRPT array into a
 * JoiningOrderDisaptchRptData row and binds the list to a JoiningOrderDispatchReportAdapter. The
 * screen makes no network calls of its own; it registers the inherited myReceiver for the home
 * action on resume and unregisters it on destroy.
 */
package com.alronia.franchisemodule;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.alronia.franchisemodule.adapter.JoiningOrderDispatchReportAdapter;
import com.alronia.franchisemodule.utils.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoiningOrderDispatchReport extends AlroNiaFranchise {

	String Result;
	ListView listView;
	ArrayList<JoiningOrderDisaptchRptData> arrayList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joiningorderdispathreport);
		
		// Raw response text from the previous screen; it must be a JSON object holding a REGINVRPT
		// array.
		Result=getIntent().getStringExtra("RESULT");
		
		listView=(ListView)findViewById(R.id.joiningorderdispach_report);
		arrayList=new ArrayList<JoiningOrderDisaptchRptData>();
		
		try {
			JSONObject jsonObjectRESULT=new JSONObject(Result);
			JSONArray jsonArray=jsonObjectRESULT.getJSONArray("REGINVRPT");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				JoiningOrderDisaptchRptData joiningOrderDisaptchRptData=new JoiningOrderDisaptchRptData();
				// Serial numbers start at 1, so the third element gets SNO 3.
				joiningOrderDisaptchRptData.setSNO(i+1);
				// Response keys differ from the setter names: USERID feeds IDNO and NAME feeds
				// USERNAME, while DISPATCHEDDATE, QTY and FRANCHISEID feed the dispatch date,
				// quantity and franchise id.
				joiningOrderDisaptchRptData.setIDNO(jsonObject.getString("USERID"));
				joiningOrderDisaptchRptData.setUSERNAME(jsonObject.getString("NAME"));
				joiningOrderDisaptchRptData.setMOBILENO(jsonObject.getString("MOBILENO"));
				joiningOrderDisaptchRptData.setCITY(jsonObject.getString("CITY"));
				joiningOrderDisaptchRptData.setSTATE(jsonObject.getString("STATE"));
				joiningOrderDisaptchRptData.setDISPATCHDATE(jsonObject.getString("DISPATCHEDDATE"));
				joiningOrderDisaptchRptData.setINVOICENO(jsonObject.getString("INVOICENO"));
				joiningOrderDisaptchRptData.setQUANTITY(jsonObject.getString("QTY"));
				joiningOrderDisaptchRptData.setDISPATCHEDFRANCHISEID(jsonObject.getString("FRANCHISEID"));
				joiningOrderDisaptchRptData.setFRANCHISENAME(jsonObject.getString("FRANCHISENAME"));
				
				arrayList.add(joiningOrderDisaptchRptData);
			}
		} catch (JSONException e) {
			// A missing key or malformed element stops the loop; rows added before it stay in the
			// list and are still shown.
			e.printStackTrace();
		}
		
		JoiningOrderDispatchReportAdapter joiningOrderDispatchReportAdapter=new JoiningOrderDispatchReportAdapter(JoiningOrderDispatchReport.this, arrayList);
		listView.setAdapter(joiningOrderDispatchReportAdapter);
		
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

	
}
