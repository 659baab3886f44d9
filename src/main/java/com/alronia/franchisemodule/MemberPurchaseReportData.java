/*
 * Lists a member purchase report from the JSON string in the RESULT extra: onCreate turns each
 * REPURCHASERPT entry into a MemberPurchaseRpt row shown by MemberPurchaseReportAdapter. Tapping a
 * row sends the session's FID and USERTYPE with that row's invoice ID as a
 * Constants.MEMBERPURCHASE_GETORDER_DETAILS request. The reply reaches postResult through a
 * wrapper callback, and on "SUCCESS" it opens MemberPurchaseReportRemarksReport with the reply and
 * the row's REQID, invoice ID and order number, then closes this list. memberPurchaseRpt is the
 * state shared between the tap and the reply.
 */
package com.alronia.franchisemodule;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alronia.franchisemodule.adapter.MemberPurchaseReportAdapter;
import com.alronia.franchisemodule.utils.ConnectionDetector;
import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.PostTask;
import com.alronia.franchisemodule.utils.SessionManager;
import com.alronia.franchisemodule.utils.WebserviceCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberPurchaseReportData extends AlroNiaFranchise implements AdapterView.OnItemClickListener, WebserviceCallback {
    String Result;
    ListView listView;
    ArrayList<MemberPurchaseRpt> arrayList;
    MemberPurchaseRpt memberPurchaseRpt;
    SessionManager sessionManager;
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberpurchasereportdata);
        sessionManager = new SessionManager(this);
        Result = this.getIntent().getStringExtra("RESULT");
        listView = (ListView) findViewById(R.id.memberpurchase_report);
        listView.setOnItemClickListener(this);
        arrayList = new ArrayList<MemberPurchaseRpt>();
        try {
        JSONObject serverObject = new JSONObject(Result);
        // A RESULT string that is not a JSON object with a REPURCHASERPT array is caught below and
        // leaves the list empty.
        JSONArray orderarray = serverObject.getJSONArray("REPURCHASERPT");
        for (int i = 0; i < orderarray.length(); i++) {
        JSONObject userObject = orderarray.getJSONObject(i);
        MemberPurchaseRpt data = new MemberPurchaseRpt();
        // SNO counts from 1 in reply order.
        data.setSNO(i + 1);
        // ORDNO is stored as the request code and later forwarded as the ORDERID extra. INVID
        // becomes INVOICEID, the key sent in the details request.
        data.setReQCode(userObject.getString("ORDNO"));
        data.setNAME(userObject.getString("NAME"));
        data.setUSERID(userObject.getString("USERID"));
        data.setRedDate(userObject.getString("DATE"));
        data.setCITY(userObject.getString("CITY"));
        data.setAMOUNT(userObject.getString("AMOUNT"));
        data.setQUANTITY(userObject.getString("QTY"));
        data.setINVOICEID(userObject.getString("INVID"));
        data.setREQID(userObject.getString("REQID"));
        arrayList.add(data);

        }
        } catch (JSONException e1) {
        e1.printStackTrace();
        }
        // The adapter is attached even when parsing failed, so the screen then shows an empty or
        // partial list.
        MemberPurchaseReportAdapter adapter = new MemberPurchaseReportAdapter(this,
        arrayList);
        listView.setAdapter(adapter);
        }

@Override
protected void onResume() {
        super.onResume();
        registerReceiver(myReceiver,new IntentFilter(Constants.ACTION_HOME));
        }

@Override
protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
        }

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is kept so postResult can forward its REQID, INVOICEID and order number.
        // Each reply forwards the values of the row whose request it answers.
        memberPurchaseRpt = arrayList.get(position);
        // Only the invoice ID identifies the order; FID and USERTYPE come from the session.
        JSONObject jsonObject = new JSONObject();
        try {
        jsonObject.put("FID",sessionManager.getFID());
        jsonObject.put("USERTYPE",sessionManager.getUSERTYPE());
        jsonObject.put("INVOICEID",memberPurchaseRpt.getINVOICEID());
        callWebservice(jsonObject,Constants.MEMBERPURCHASE_GETORDER_DETAILS);
        } catch (JSONException e) {
        e.printStackTrace();
        }
        }
private void callWebservice(JSONObject jsonObject, final String method) {
        if (ConnectionDetector.isConnected(this)) {
        // Capturing the row in a final local ties each request to the row that was tapped when it
        // was sent.
        final MemberPurchaseRpt tapped = memberPurchaseRpt;
        PostTask myTask = new PostTask(this, method, new WebserviceCallback() {
        @Override
        public void postResult(String result, String url) {
        // Restoring the captured row before delegating means postResult reads that row, even if a
        // later tap changed memberPurchaseRpt while this request was pending.
        memberPurchaseRpt = tapped;
        MemberPurchaseReportData.this.postResult(result, url);
        }
        });
        myTask.execute(jsonObject);

        } else {
        showToastMsg(Constants.NO_INTERNET);
        }
        }
@Override
public void postResult(String result, String url) {
        // Replies for any other method are ignored.
        if(url.equals(Constants.MEMBERPURCHASE_GETORDER_DETAILS)){
        try {
        JSONObject jsonObject = new JSONObject(result);
        String MSG = jsonObject.getString("MSG");
        String MESSAGE = jsonObject.getString("MESSAGE");
        // This is an exact, case-sensitive match; any other status shows MESSAGE.
        if (MSG.equals("SUCCESS")){
        Intent report = new Intent(this,MemberPurchaseReportRemarksReport.class);
        report.putExtra("RESULT",result);
        report.putExtra("REQID",memberPurchaseRpt.getREQID());
        report.putExtra("INVOICEID", memberPurchaseRpt.getINVOICEID());
        report.putExtra("ORDERID", memberPurchaseRpt.getReQCode());
        startActivity(report);
        // The list closes once the remarks screen starts, so going back from that screen skips
        // this list.
        finish(); }
        else{
        showToastMsg(MESSAGE);
        }
        } catch (JSONException e) {
        e.printStackTrace();
        }
        }
        }
        }
