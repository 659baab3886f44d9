/*
 * Shows a member's products and turns the quantities typed in into an order preview. onCreate
 * parses NAME, CASHPOINTS and the PRODUCTS array from the RESULT extra into ProductPurchaseData
 * rows. It hands those rows and a matching map of "0" quantities to ProductPurchaseAdapter. On
 * submit, onClick walks every row, checks quantity against available stock, and builds totalPrice,
 * totalBV and orderInfo. It then opens ProductPurchasePreview with the chosen rows and those
 * totals. onRestart and onClick both reset the totals, so each submit starts from zero.
 */
package com.alronia.franchisemodule;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alronia.franchisemodule.adapter.ProductPurchaseAdapter;
import com.alronia.franchisemodule.utils.Constants;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepurchaseSalesSelectProduct extends AlroNiaFranchise implements View.OnClickListener {

    TextView idno, name,Norecords,cashpoints;
    String CASHPOINTS;
    ListView listView;
    String IDNO;
    String NAME;
    Button submit;
    String result;
    ArrayList<ProductPurchaseData> stockPointProdsPrevList;
    String orderInfo = "";
    /**
     * Totals are kept as decimal strings and rebuilt through BigDecimal on each addition, so
     * prices are summed without floating-point rounding.
     */
    String totalPrice = "0", totalBV = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productpurchasereport);
        init();
        result=getIntent().getStringExtra("RESULT");
        IDNO=getIntent().getStringExtra("IDNO");
        submit.setOnClickListener(this);

        // Keyed by row position (boxed int) with "0" for each product, in the same order as
        // ProductsList.
        HashMap<Object, String> quantityItems = new HashMap<>();
        ArrayList<ProductPurchaseData> ProductsList = new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(result);
            NAME = jsonObject.getString("NAME");
            CASHPOINTS =jsonObject.getString("CASHPOINTS");
            JSONArray jsonArray = jsonObject.getJSONArray("PRODUCTS");
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonProductobject=jsonArray.getJSONObject(i);
                ProductPurchaseData data = new ProductPurchaseData();
                data.setPID(jsonProductobject.getString("PID"));
                data.setPNAME(jsonProductobject.getString("PNAME"));
                data.setMRP(jsonProductobject.getString("MRP"));
                data.setPV(jsonProductobject.getString("PV"));
                data.setPCCODE(jsonProductobject.getString("PCCODE"));
                data.setAVAILQUANTITY(jsonProductobject.getString("AVAILQTY"));
                data.setDP(jsonProductobject.getString("DP"));
                quantityItems.put(i, "0");
                ProductsList.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProductPurchaseAdapter adapter = new ProductPurchaseAdapter(this, ProductsList, quantityItems);
        listView.setAdapter(adapter);

        idno.setText(" :  " + IDNO);
        name.setText(" :  " + NAME);
        cashpoints.setText(" :  "+CASHPOINTS);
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
        idno = (TextView) findViewById(R.id.repurchasesales_select_idno);
        name = (TextView) findViewById(R.id.repurchasesales_select_name);
        Norecords = (TextView) findViewById(R.id.no_recordrsfound);
        cashpoints=(TextView)findViewById(R.id.repurchasesales_cashpoints);
        listView = (ListView) findViewById(R.id.sales_listview_report);
        submit = (Button) findViewById(R.id.productspurchase_previewsubmit);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        totalPrice = "0";
        orderInfo = "";
        totalBV = "0";
    }

    @Override
    public void onClick(View arg0) {

        stockPointProdsPrevList = new ArrayList<ProductPurchaseData>();
        stockPointProdsPrevList.clear();
        totalPrice = "0";
        totalBV = "0";
        orderInfo = "";
        for (int i = 0; i < listView.getCount(); i++) {
            ProductPurchaseData item = (ProductPurchaseData) listView.getAdapter().getItem(i);
            // The quantity is read from the view the adapter returns for row i, called with no
            // convertView and no parent. The value is therefore whatever the adapter binds into
            // that freshly built view.
            EditText quantityET = ((EditText) listView.getAdapter().getView(i,null, null).findViewById(R.id.quantity));
            String quantity = quantityET.getText().toString();
            // A blank field counts as zero. Other non-numeric text, here or in AVAILQTY, makes
            // parseInt throw NumberFormatException, which nothing here catches.
            if (quantity.trim().equals(""))
                quantity = "0";
            // The first row that asks for more than its available stock aborts the whole submit
            // with a toast, and no preview opens.
            if (Integer.parseInt(quantity) > Integer.parseInt(item.getAVAILQUANTITY())) {
                showToastMsg("Stock Not Available For "+item.getPNAME());
                totalBV = "0";
                orderInfo = "";
                return;
            } else {
                if (Integer.parseInt(quantity) > 0) {
                    ProductPurchaseData data = new ProductPurchaseData();
                    data.setPID(item.getPID());
                    // The preview name carries the product code as a prefix, for example code A1
                    // and name Soap give A1-Soap.
                    data.setPNAME(item.getPCCODE()+"-"+item.getPNAME());
                    data.setMRP(item.getMRP());
                    data.setQUANTITY(quantity);
                    // Line amount is DP times quantity; for example DP 12.50 and quantity 3 give
                    // 37.50, and the scale of DP is kept.
                    String amount=new BigDecimal(item.getDP()).multiply(new BigDecimal(quantity)).toString();
                    data.setAMOUNT(amount);
                    data.setDP(item.getDP());
                    // Line PV is the unit PV times quantity; for example 1.5 with quantity 3 gives
                    // 4.5, which is added to totalBV.
                    String pv = new BigDecimal(item.getPV()).multiply(new BigDecimal(quantity)).toString();
                    data.setPV(pv);
                    totalPrice = new BigDecimal(totalPrice).add(new BigDecimal(amount)).toString();
                    totalBV =new BigDecimal(totalBV).add(new BigDecimal(pv)).toString();
                    // Each chosen row appends PID*quantity*DP; to the order string. For example,
                    // two rows give 7*3*12.50;9*1*40;
                    orderInfo = orderInfo + item.getPID() + "*" + quantity + "*" + item.getDP() + ";";
                    stockPointProdsPrevList.add(data);
                }
            }
        }

        // The preview opens only when at least one row has a positive quantity.
        if (stockPointProdsPrevList.size() > 0) {
            Intent in = new Intent(getApplicationContext(),
                    ProductPurchasePreview.class);
            // The ArrayList is sent as a Serializable extra, so ProductPurchaseData must stay
            // serializable for this to work.
            in.putExtra("PRODUCTSPURCHASEDATA", stockPointProdsPrevList);
            in.putExtra("totalPrice", totalPrice);
            in.putExtra("orderInfo", orderInfo);
            in.putExtra("totalBV", totalBV);
            in.putExtra("IDNO", IDNO);
            in.putExtra("CASHPOINTS",CASHPOINTS);
            startActivity(in);
        } else {
            showToastMsg("Please enter atleast 1 quantity");
            stockPointProdsPrevList.clear();
            totalPrice = "0";
            totalBV = "0";
            orderInfo="";
        }
    }
}
