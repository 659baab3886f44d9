/*
 * Shows the invoices of a repurchase sales report. It parses the raw JSON from the "result" extra
 * into RepurchaseSalesReportData rows and binds them to a ListView through
 * RepurchasSalesReportAdapter.
 */
package com.alronia.franchisemodule;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.alronia.franchisemodule.adapter.RepurchasSalesReportAdapter;
import com.alronia.franchisemodule.utils.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepurchaseSalesReportDisplay extends AlroNiaFranchise {
    String RESULT;
    ListView listView;
    ArrayList<RepurchaseSalesReportData> arrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repurchasereportdisplay);
        RESULT = getIntent().getStringExtra("result");
        // init must run before the adapter is attached below, because it is the only place
        // listView is assigned.
        init();
        arrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(RESULT).getJSONArray("INVOICES");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RepurchaseSalesReportData data = new RepurchaseSalesReportData();
                // The serial number is the 1-based position in the INVOICES array, so the first
                // invoice shows as 1 and the third as 3.
                data.setSNo(i+1);
                data.setIdNo(jsonObject.getString("IDNO"));
                data.setName(jsonObject.getString("NAME"));
                data.setInvNo(jsonObject.getString("INVNO"));
                data.setInvDate(jsonObject.getString("INVDATE"));
                data.setQuantity(jsonObject.getString("QTY"));
                data.setAmount(jsonObject.getString("AMOUNT"));
                data.setFranchise(jsonObject.getString("FRANCHISE"));
                arrayList.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RepurchasSalesReportAdapter adapter = new RepurchasSalesReportAdapter(this,arrayList);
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
    private void init() {
        listView = (ListView) findViewById(R.id.repurchasesalesreport_listView);
    }
}
