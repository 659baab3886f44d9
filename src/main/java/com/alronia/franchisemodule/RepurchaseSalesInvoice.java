/*
 * Shows the invoice for a submitted repurchase sale, read from the JSON reply that
 * RepurchasSalesPreview passes under the result extra. onCreate stores that string, binds the
 * views, fills them and wires the back button, in that order, because setDataTowidgets needs both
 * RESULT and the bound views. Leaving by the back button or the back key sets
 * Constants.BACK_PRESSED, which the preview screen checks on resume so that it finishes too.
 */
package com.alronia.franchisemodule;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alronia.franchisemodule.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class RepurchaseSalesInvoice extends AlroNiaFranchise {

	/**
	 * Raw JSON reply. A malformed string ends in the catch, and no field is filled.
	 */
	String RESULT;
	TextView deliveryretailerid, invoiceno, date,personame,city,state,pincode,address,landmark,productname, productcode,productcompanytin,productcompanypanno,productinvoice,
			PV, Qty, basicprice,vat,roundoff,netamount,inwords;
	Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repurchasesalesinvoice);
		RESULT = getIntent().getStringExtra("result");
		init();
		setDataTowidgets();
		ButtonListener();
	}
	private void ButtonListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the flag before finishing lets the preview behind this screen close
				// itself in its onResume.
				Constants.BACK_PRESSED = true;
				finish();
			}
		});
	}
	private void setDataTowidgets() {
		try {
			// Fields are filled in order, and getString throws on the first missing key. Every
			// view from that point on keeps its layout text.
			JSONObject jsonObject = new JSONObject(RESULT);
			deliveryretailerid.setText(" :  "+ jsonObject.getString("IDNO"));
			invoiceno.setText(" :  "+ jsonObject.getString("INVOICENO"));
			date.setText(" :  "+ jsonObject.getString("DATE"));
			productname.setText(" :  "+ jsonObject.getString("PNAME"));
			productcode.setText(" :  "+ jsonObject.getString("PCODE"));
			Qty.setText(" :  "+ jsonObject.getString("QTY"));
			PV.setText(" :  "+ jsonObject.getString("PV"));
			basicprice.setText(" :  "+ jsonObject.getString("PRDAMT"));
			vat.setText(" :  "+ jsonObject.getString("VAT"));
			roundoff.setText(" :  "+ jsonObject.getString("ROUNDOFF"));
			inwords.setText(" :  "+ jsonObject.getString("INWORDS"));
			netamount.setText(" :  "+ jsonObject.getString("NETAMT"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * initialisation of all the views
	 */
	private void init() {
		deliveryretailerid = (TextView) findViewById(R.id.delivery_retailerid);
		date = (TextView) findViewById(R.id.delivery_date);
		invoiceno = (TextView) findViewById(R.id.delivery_invoiceno);
		productname = (TextView) findViewById(R.id.delivery_productname);
		productcode = (TextView) findViewById(R.id.delivery_productcode);
		PV = (TextView) findViewById(R.id.delivery_productpv);
		Qty = (TextView) findViewById(R.id.delivery_productqty);
		basicprice = (TextView) findViewById(R.id.delivery_productbasicprice);
		vat= (TextView) findViewById(R.id.delivery_productvatpercent);
		roundoff = (TextView) findViewById(R.id.delivery_productroundoff);
		netamount=(TextView) findViewById(R.id.delivery_productnetamount);
		inwords=(TextView) findViewById(R.id.delivery_productinwords);
		back = (Button) findViewById(R.id.invoice_back);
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
	/**
	 * The back key takes the same path as the back button, setting the flag so the preview closes
	 * too.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Constants.BACK_PRESSED = true;
		finish();
	}
}
