/*
 * Shows a read-only preview of a product purchase passed in by the launching screen, then submits
 * it as a sale. onCreate binds the views, fills the list, the totals and the cash-point line from
 * Intent extras, and wires the submit button, which posts a JSON request through PostTask. The
 * reply comes back to postResult, which opens ProductPurchaseReportSuccess on SUCCESS or shows the
 * server's message as a toast. The submit handler relies on fields that setDataToList reads from
 * the Intent, so init must run before setDataToList, and both must run before any click.
 */
package com.alronia.franchisemodule;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alronia.franchisemodule.adapter.ProductPurchaseReportPreviewAdapter;
import com.alronia.franchisemodule.utils.ConnectionDetector;
import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.PostTask;
import com.alronia.franchisemodule.utils.SessionManager;
import com.alronia.franchisemodule.utils.WebserviceCallback;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductPurchasePreview extends AlroNiaFranchise implements WebserviceCallback,Serializable{

	private static final long serialVersionUID = 1L;
	ListView listView;
	TextView totalamt,totalbv,usingcashpoints;
	ArrayList<ProductPurchaseData> productsPrevList;
	/**
	 * Raw string extras kept from the Intent. OrderInfo is sent unchanged as PRODUCTS on submit,
	 * while the totals are only displayed.
	 */
	String totalPrice,CASHPOINTS,totalBV,OrderInfo;
	Button submit;
	SessionManager sessionManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productpurchasereportpreview);
		sessionManager=new SessionManager(this);
		init();
		setDataToList();
		submit.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				JSONObject jsonObject=new JSONObject();
				try {
					// IDNO comes from the Intent, while the password, franchise ID and user type
					// come from the stored session.
					jsonObject.put("IDNO", getIntent().getStringExtra("IDNO"));
					jsonObject.put("PWD", sessionManager.getPassword());
					jsonObject.put("FID",sessionManager.getFID());
					jsonObject.put("USERTYPE",sessionManager.getUSERTYPE());
					jsonObject.put("PRODUCTS",OrderInfo);
					callWebservice(jsonObject, Constants.PRODUCT_SALE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void setDataToList()
	{
		// The list must have been put in the Intent as a Serializable ArrayList under
		// PRODUCTSPURCHASEDATA, or this cast fails.
		productsPrevList=(ArrayList<ProductPurchaseData>) getIntent().getSerializableExtra("PRODUCTSPURCHASEDATA");
		totalPrice=getIntent().getStringExtra("totalPrice");
		CASHPOINTS=getIntent().getStringExtra("CASHPOINTS");
		totalBV=getIntent().getStringExtra("totalBV");
		OrderInfo=getIntent().getStringExtra("orderInfo");
		totalamt.setText("Total Amount : "+totalPrice);
		totalbv.setText("Total BV : "+totalBV);
		ProductPurchaseReportPreviewAdapter adapter=new ProductPurchaseReportPreviewAdapter(this,productsPrevList);
		listView.setAdapter(adapter);
		// Cash points are 5% of total BV, capped by the cash points held and then by 5000. For
		// example, BV 2000 gives 100, and with CASHPOINTS 60 the line shows 60. BV 200000 gives
		// 10000; with CASHPOINTS 8000 that becomes 8000, then 5000.
		Double totalCash=Double.parseDouble(totalBV) * 0.05;
		// A balance under 10 hides the line outright. CASHPOINTS must be an integer string and
		// totalBV a number, or parsing throws NumberFormatException.
		if(Integer.parseInt(CASHPOINTS)>=10)
		{
			Double cashpoints=totalCash;
			if(totalCash > Double.parseDouble(CASHPOINTS))
				cashpoints=Double.parseDouble(CASHPOINTS);
			if(cashpoints>=5000)
				cashpoints=5000.00;
		// A value that truncates to 0, such as 0.8, hides the line even though its text is still
		// set below.
		if(cashpoints.intValue()>0)
		{
			usingcashpoints.setVisibility(View.VISIBLE);
		}else
		{
			usingcashpoints.setVisibility(View.GONE);
		}
		usingcashpoints.setText("Using Ayurveda Cash points : "+cashpoints.intValue());
		}else
		{
			usingcashpoints.setVisibility(View.GONE);
		}
	}
	/**
	 * Method is used to initialise all the views from xml
	 */
	private void init()
	{
		listView=(ListView)findViewById(R.id.list_previewproductpurchase);
		totalamt=(TextView)findViewById(R.id.totalamt);
		totalbv=(TextView)findViewById(R.id.totalbv);
		usingcashpoints=(TextView)findViewById(R.id.usingcashpoints);
		submit=(Button)findViewById(R.id.productspreview_submit_Success);
	}
	/**
	 * The ACTION_HOME receiver, inherited from the base activity, is registered on each resume and
	 * removed in onDestroy.
	 */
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
	/**
	 * Sends only when a connection is detected. Otherwise the no-internet toast is shown and no
	 * request is made. The reply arrives in postResult with the same postMethod.
	 */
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
	public void postResult(String postResult, String postMethod) {
		if(postMethod.equals(Constants.PRODUCT_SALE)){
			try {
				// MSG and MESSAGE are read first, INVURL only on SUCCESS. A response missing one it
				// needs ends in the catch, with no navigation and no toast.
				JSONObject jsonObject=new JSONObject(postResult);
				String msg=jsonObject.getString("MSG");
				String message=jsonObject.getString("MESSAGE");
				if (msg.equals("SUCCESS")) {
					String invoiceno=jsonObject.getString("INVURL");
					Intent intent=new Intent(this,ProductPurchaseReportSuccess.class);
					intent.putExtra("RESULT", postResult);
					intent.putExtra("INVOICENO", invoiceno);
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
