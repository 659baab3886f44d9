/*
 * Shows one registration invoice fetched by the previous screen and lets the franchise dispatch it
 * after member verification. onCreate keeps the RESULT extra, init looks up the views, and setData
 * parses RESULT into jsonObjectresult and fills the member fields. The send-OTP and dispatch
 * buttons then read IDNO and INVOICEID from that object. Both buttons post through callWebservice,
 * and postResult tells the two replies apart by the post method name. A successful dispatch opens
 * the invoice screen with the returned invoice URL.
 */
package com.alronia.franchisemodule;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alronia.franchisemodule.utils.ConnectionDetector;
import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.PostTask;
import com.alronia.franchisemodule.utils.SessionManager;
import com.alronia.franchisemodule.utils.WebserviceCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberJoinOrderDispathRemarks extends AlroNiaFranchise implements WebserviceCallback{
	
	SessionManager sessionManager;
	String RESULT;
	ListView listView;
	ArrayList<InVoiceOrderData> inVoiceOrderDatas;
	TextView idno,name,city,mobile,invoiceno,product,pv,clickheretoshowproducts;
	Button sendotp,dispatch;
	EditText enterotp,entersecuritycode,remarks;
	/**
	 * Parsed copy of RESULT, set in setData; it stays null when RESULT is not valid JSON.
	 */
	JSONObject jsonObjectresult;
	LinearLayout layout_enterotp,layout_entersecuritycode,layout_remarks;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberjoindispatchremarks);
		sessionManager=new SessionManager(MemberJoinOrderDispathRemarks.this);
		inVoiceOrderDatas=new ArrayList<InVoiceOrderData>();
		
		RESULT=getIntent().getStringExtra("RESULT");
		
		// init must run before setData, which writes into the views that init looks up, and before
		// the listeners below are attached.
		init();
		setData();
		
		// ORs the underline flag into the existing paint flags so the text is underlined without
		// losing its other flags.
		clickheretoshowproducts.setPaintFlags(clickheretoshowproducts.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
		clickheretoshowproducts.setText("click here for Show Products");
		
		
		
		clickheretoshowproducts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MemberJoinOrderDispathRemarks.this, MemberJoinOrderDispathRemarksRrpotsClick.class);
				// The product list screen receives the same raw invoice response rather than
				// fetching it again.
				intent.putExtra("RESULT", RESULT);
				startActivity(intent);
			}
		});
		
		
		
		
		dispatch.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				if(validate()){
					JSONObject jsonObject=new JSONObject();
					try {
						jsonObject.put("USERTYPE", sessionManager.getUSERTYPE());
						jsonObject.put("FID", sessionManager.getFID());
						// INVOICEID comes from the fetched invoice, while OTP, remarks and
						// security code are sent exactly as typed and untrimmed, with empty
						// strings for unused fields.
						jsonObject.put("INVOICEID", jsonObjectresult.getString("INVOICEID"));
						jsonObject.put("OTP", enterotp.getText().toString());
						jsonObject.put("REMARKS", remarks.getText().toString());
						jsonObject.put("SECCODE", entersecuritycode.getText().toString());
						
						callWebservice(jsonObject, Constants.PRODUCTDISPATH);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
			
			private boolean validate() {
				boolean isvalid=true;
				// Either an OTP or a security code is enough; for example, an empty OTP with code
				// "1234" passes on to the remarks check. These checks do not trim, so a single
				// space counts as entered.
				if(enterotp.getText().toString().equals("") && entersecuritycode.getText().toString().equals("")){
					isvalid=false;
					showToastMsg("Please Enter OTP or Security Code");
				}
				else if(remarks.getText().toString().equals("")){
					isvalid=false;
					showToastMsg("Please Enter Remarks");					
				}
				
				return isvalid;
			}

		});
		
		sendotp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.put("USERTYPE", sessionManager.getUSERTYPE());
					jsonObject.put("FID", sessionManager.getFID());
					// Requests an OTP for the member and invoice shown; the reply only produces a
					// toast.
					jsonObject.put("IDNO", jsonObjectresult.getString("IDNO"));
					jsonObject.put("INVOICEID", jsonObjectresult.getString("INVOICEID"));
					
					callWebservice(jsonObject, Constants.SENDOTP_FORDISPATCH);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});
	}
	
	private void callWebservice(JSONObject jsonObject, String postMethod) {
		// Posts only when connected; otherwise it shows the no-internet toast and sends nothing.
		if (ConnectionDetector.isConnected(this)) {
			PostTask postTask=new PostTask(this, postMethod, this);
			postTask.execute(jsonObject);
		}else {
			showToastMsg(Constants.NO_INTERNET);	
		}	
	}
	
	@Override
	protected void onResume () {
		super.onResume();
		registerReceiver(myReceiver, new IntentFilter(Constants.ACTION_HOME));
		// When the shared BACK_PRESSED flag is set, this screen closes itself as soon as it
		// resumes, and the flag remains true afterwards.
		if(Constants.BACK_PRESSED){
			Constants.BACK_PRESSED=true;
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
	}
	
	private void setData(){
		try {
			jsonObjectresult=new JSONObject(RESULT);
			// Each value is shown with a leading " : " prefix; for example, an IDNO of A1 shows as
			// " : A1".
			idno.setText(" : "+jsonObjectresult.getString("IDNO"));
			name.setText(" : "+jsonObjectresult.getString("NAME"));
			city.setText(" : "+jsonObjectresult.getString("CITY"));
			mobile.setText(" : "+jsonObjectresult.getString("MOBILE"));
			invoiceno.setText(" : "+jsonObjectresult.getString("INVOICENO"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void init() {
		idno=(TextView)findViewById(R.id.memberjoindispatch_idno);
		name=(TextView)findViewById(R.id.memberjoindispatch_name);
		city=(TextView)findViewById(R.id.memberjoindispatch_city);
		mobile=(TextView)findViewById(R.id.memberjoindispatch_mobile);
		invoiceno=(TextView)findViewById(R.id.memberjoindispatch_invoiceno);
		sendotp=(Button)findViewById(R.id.memberjoindispatch_sendotp);
		dispatch=(Button)findViewById(R.id.memberjoindispatch_dispatch);
		enterotp=(EditText)findViewById(R.id.memberjoindispatch_enterotp);
		entersecuritycode=(EditText)findViewById(R.id.memberjoindispatch_entersecuritycode);
		remarks=(EditText)findViewById(R.id.memberjoindispatch_remarks);
		
		layout_enterotp=(LinearLayout)findViewById(R.id.layout_enterotp);
		layout_entersecuritycode=(LinearLayout)findViewById(R.id.layout_entersecuritycode);
		layout_remarks=(LinearLayout)findViewById(R.id.layout_remarks);
		
		clickheretoshowproducts=(TextView)findViewById(R.id.clickheretoshowproducts);
		
	}
	
	@Override
	public void postResult(String postResult,String postMethod) {
		// Replies are routed by the method name handed to PostTask; other method names are
		// ignored.
		if(postMethod.equals(Constants.SENDOTP_FORDISPATCH)){
			try {
				JSONObject jsonObject=new JSONObject(postResult);
				String msg=jsonObject.getString("MSG");
				String message=jsonObject.getString("MESSAGE");
				// Success and failure both just show the server's MESSAGE.
				if(msg.equals("SUCCESS")){
					showToastMsg(message);
				}else{
					showToastMsg(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(postMethod.equals(Constants.PRODUCTDISPATH)){
			try {
				JSONObject jsonObject=new JSONObject(postResult);
				String msg=jsonObject.getString("MSG");
				String message=jsonObject.getString("MESSAGE");
				if(msg.equals("SUCCESS")){
					// The INVURL value is passed on under the extra key INVOICENO.
					String invoiceno=jsonObject.getString("INVURL");
					Intent intent=new Intent(MemberJoinOrderDispathRemarks.this,MemberJoinOrderDispatchInvoice.class);
					intent.putExtra("INVOICENO", invoiceno);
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
