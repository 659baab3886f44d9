/*
 * Displays an invoice page that the server builds, in a WebView. The whole address arrives in the
 * starting intent, so this screen sends no request of its own. The home broadcast closes it.
 */
package com.alronia.franchisemodule;

import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;

import com.alronia.franchisemodule.utils.Constants;

/**
 * Shows the invoice page whose address ProductPurchasePreview passes in the "INVOICENO" extra
 * (the reply's INVURL).
 */
public class ProductPurchaseReportSuccess extends AlroNiaFranchise {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productpurchasereportsuccess);
		webView = (WebView) findViewById(R.id.productpurchasereportsuccess_webview);
		// The extra holds the full address. For a dispatched joining order it ends in
		// /RegInvoice/7001.
		webView.loadUrl(getIntent().getStringExtra("INVOICENO"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listening starts on resume so the home broadcast can close this screen; the inherited
		// receiver only calls finish().
		registerReceiver(myReceiver, new IntentFilter(Constants.ACTION_HOME));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
	}
}
