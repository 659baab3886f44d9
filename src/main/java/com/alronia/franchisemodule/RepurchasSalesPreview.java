/*
 * Shows a repurchase sale built on the previous screen, taken entirely from Intent extras, and
 * posts it as a product sale when submit is pressed. The request goes through callWebservice and
 * PostTask. postResult then opens RepurchaseSalesInvoice with the full JSON reply on SUCCESS, or
 * toasts the server message otherwise. A shared Constants.BACK_PRESSED flag, set by the invoice
 * screen when it is left, makes this screen finish on its next resume, so returning from the
 * invoice also closes this preview. The home button broadcasts ACTION_HOME for the receiver
 * registered in onResume.
 */
package com.alronia.franchisemodule;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alronia.franchisemodule.utils.ConnectionDetector;
import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.PostTask;
import com.alronia.franchisemodule.utils.SessionManager;
import com.alronia.franchisemodule.utils.WebserviceCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RepurchasSalesPreview extends AlroNiaFranchise implements WebserviceCallback{

	TextView idno,name,city,mobile,product,quantity;
	Button submit;
	SessionManager sessionManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repurchasesalespreview);
		sessionManager=new SessionManager(this);
		init();
		setData();
		initAndSetListenerToHomeBtn();
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.put("USERTYPE", sessionManager.getUSERTYPE());
					jsonObject.put("FID", sessionManager.getFID());
					jsonObject.put("IDNO", getIntent().getStringExtra("IDNO"));
					jsonObject.put("QTY", getIntent().getStringExtra("QUANTITY"));
					// The product ID is the fourth dash-separated part of the PRODUCT extra,
					// trimmed: "Oil - 250ml - 120 - 42" yields "42". Fewer than four parts throws
					// ArrayIndexOutOfBoundsException, which this catch does not handle.
					String PRODUCTID=getIntent().getStringExtra("PRODUCT").split("-")[3].trim();
					jsonObject.put("PRODID", PRODUCTID);
				// This request carries SESSIONID from the session in place of the password that
				// ProductPurchasePreview sends.
				jsonObject.put("SESSIONID",sessionManager.getSEESIONID());
					callWebservice(jsonObject, Constants.PRODUCT_SALE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Method is used to set listener to home button
	 */
	private void initAndSetListenerToHomeBtn()
	{
		ImageButton homeBtn=(ImageButton)findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The receiver registered for ACTION_HOME in onResume gets this broadcast with
				// selectedMenu set to HOME.
				Intent intent=new Intent();
				intent.setAction(Constants.ACTION_HOME);
				intent.putExtra("selectedMenu", Constants.HOME);
				sendBroadcast(intent);
			}
		});
	}
	private void callWebservice(JSONObject jsonObject,String postMethod)
	{
		if(ConnectionDetector.isConnected(this)){
			PostTask postTask=new PostTask(this,postMethod,this);
			postTask.execute(jsonObject);
		} else {
			showToastMsg(Constants.NO_INTERNET);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(myReceiver,new IntentFilter(Constants.ACTION_HOME));
		// RepurchaseSalesInvoice sets BACK_PRESSED when it is left by its back button or the back
		// key. Seeing it here finishes this preview as soon as it returns to the foreground, and
		// the flag stays true afterwards.
		if (Constants.BACK_PRESSED) {
			Constants.BACK_PRESSED = true;
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
	}
	private void setData()
	{
		// Each value is shown after " : ", and a missing extra is concatenated as the text "null".
		idno.setText(" : "+getIntent().getStringExtra("IDNO"));
		name.setText(" : "+getIntent().getStringExtra("NAME"));
		city.setText(" : "+getIntent().getStringExtra("CITY"));
		mobile.setText(" : "+getIntent().getStringExtra("MOBILE"));
		product.setText(" : "+getIntent().getStringExtra("PRODUCT"));
		quantity.setText(" : "+getIntent().getStringExtra("QUANTITY"));
	}
	private void init()
	{
		idno=(TextView)findViewById(R.id.repurchasesalespreview_idno);
		name=(TextView)findViewById(R.id.repurchasesalespreview_name);
		city=(TextView)findViewById(R.id.repurchasesalespreview_city);
		mobile=(TextView)findViewById(R.id.repurchasesalespreview_mobile);
		product=(TextView)findViewById(R.id.repurchasesalespreview_product);
		quantity=(TextView)findViewById(R.id.repurchasesalespreview_quantity);
		submit=(Button)findViewById(R.id.repurchasesalespreview_submit);
	}
	@Override
	public void postResult(String postResult, String postMethod) {
		if(postMethod.equals(Constants.PRODUCT_SALE)){
			try {
				// MESSAGE is read before MSG is checked, INVOICENO only on SUCCESS. A response
				// missing one it needs ends in the catch.
				JSONObject jsonObject=new JSONObject(postResult);
				String msg=jsonObject.getString("MSG");
				String message=jsonObject.getString("MESSAGE");
				if (msg.equals("SUCCESS")) {
					String INVOICENO=jsonObject.getString("INVOICENO");
					Intent intent=new Intent(this,RepurchaseSalesInvoice.class);
					// The whole reply goes to the invoice screen under the key result, and that
					// screen reads all its invoice fields from it.
					intent.putExtra("result", postResult);
					intent.putExtra("INVOICE", INVOICENO);
					startActivity(intent);
				} else {
					showToastMsg(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
