/*
 * Shows the product lines of one order reply as a list. onCreate parses the JSON string from the
 * RESULT extra, turns each entry of its PRODUCTS array into an InVoiceOrderData row, and hands the
 * rows to MemberJoiningOrderDispatchReportAdapter. The options menu adds a back item that closes
 * the screen.
 */
package com.alronia.franchisemodule;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.alronia.franchisemodule.adapter.MemberJoiningOrderDispatchReportAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberJoinOrderDispathRemarksRrpotsClick extends Activity {
    String Result;
    ListView listView;
    ArrayList<InVoiceOrderData> arrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clickreportformemberjoining);
        Result = getIntent().getStringExtra("RESULT");
        listView = (ListView)findViewById(R.id.memberjoiningorderdispatchclickhere_report);
        arrayList = new ArrayList<InVoiceOrderData>();
        try {
            JSONObject serverObject = new JSONObject(Result);
            JSONArray orderarray = serverObject.getJSONArray("PRODUCTS");
            for (int i = 0; i < orderarray.length(); i++) {
                JSONObject userObject = orderarray.getJSONObject(i);
                InVoiceOrderData data = new InVoiceOrderData();
                // Serial numbers count from 1 in reply order, so the third product gets SNO 3.
                data.setSNO(i + 1);
                data.setProduct(userObject.getString("PRODUCT"));
                data.setAmount(userObject.getString("AMOUNT"));
                data.setQuantity(userObject.getString("QTY"));
                // The reply's PV value is stored through setBV.
                data.setBV(userObject.getString("PV"));
                arrayList.add(data);

            }
        } catch (JSONException e1) {
            // A missing key or malformed entry stops the loop. Rows added before it stay, so the
            // list may show only the first entries or none at all.
            e1.printStackTrace();
        }
        // The adapter is attached even after a parse failure, so the screen shows an empty or
        // partial list rather than staying bare.
        MemberJoiningOrderDispatchReportAdapter adapter = new MemberJoiningOrderDispatchReportAdapter(this,
                arrayList);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.back_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the back item finishes the screen, and every item still goes on to the superclass
        // handler.
        if (id == R.id.myrechargesimbio_back) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
