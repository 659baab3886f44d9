/*
 * Shows a stock report that an earlier screen passes in as a JSON string under the "result" extra.
 * onCreate parses the STOCKRPT array into StockLevelReportData rows and hands them to
 * StockLevelReportAdapter for the ListView. onResume and onDestroy register and unregister the
 * inherited receiver around the screen's life.
 */
package com.alronia.franchisemodule;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.alronia.franchisemodule.adapter.StockLevelReportAdapter;
import com.alronia.franchisemodule.adapter.StockLevelReportData;
import com.alronia.franchisemodule.utils.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockLevelReport extends AlroNiaFranchise {
    ListView listView;
    String Result;
    ArrayList<StockLevelReportData> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocklevelrpt);

        Intent mainIntent = getIntent();
        Result = mainIntent.getStringExtra("result");

        listView = (ListView) findViewById(R.id.stocllevel_report);
        arrayList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(Result);
            JSONArray jsonArray = jsonObject.getJSONArray("STOCKRPT");
            // Each array element becomes one row. A missing key makes getString throw, which ends
            // the loop, but rows already added stay. For example, if the third element lacks
            // INWARD, the list shows rows 1 and 2.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                StockLevelReportData stockLevelReportData = new StockLevelReportData();
                // Serial numbers are 1-based positions in the array, not values from the server.
                stockLevelReportData.setSNo(i+1);
                stockLevelReportData.setBALANCE(jsonObject1.getString("AVAILABLE"));
                stockLevelReportData.setINWARDS(jsonObject1.getString("INWARD"));
                stockLevelReportData.setOUTWARDS(jsonObject1.getString("OUTWARD"));
                stockLevelReportData.setTRANSTOFRAN(jsonObject1.getString("TRANSTOFRAN"));
                stockLevelReportData.setPRODUCT(jsonObject1.getString("PRODUCT"));
                arrayList.add(stockLevelReportData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is set even when parsing failed, so a response without STOCKRPT shows an
        // empty list.
        StockLevelReportAdapter stockLevelReportAdapter = new StockLevelReportAdapter(this, arrayList);
        listView.setAdapter(stockLevelReportAdapter);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // myReceiver is inherited from AlroNiaFranchise and listens for Constants.ACTION_HOME.
        registerReceiver(myReceiver, new IntentFilter(Constants.ACTION_HOME));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver that onResume registered on this activity.
        unregisterReceiver(myReceiver);
    }
}
