/*
 * Shows the franchise home menu as a grid and acts on taps. The view is inflated in onCreateView;
 * onViewCreated then binds the grid and hands it two parallel lists of icons and labels. A tap
 * reads the tapped cell's label and startSelectedActivity switches on that text. Most entries open
 * an activity or a Freshchat screen directly. The three report entries instead post a request
 * through PostTask. postResult matches the reply by postMethod and opens the report screen only
 * for a success reply with a non-empty record array.
 */
package com.alronia.franchisemodule;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.alronia.franchisemodule.adapter.GridViewClassAdapter;
import com.alronia.franchisemodule.utils.ConnectionDetector;
import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.PostTask;
import com.alronia.franchisemodule.utils.SessionManager;
import com.alronia.franchisemodule.utils.WebserviceCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GridViewClass extends Fragment implements AdapterView.OnItemClickListener, WebserviceCallback {
    GridView gridView;
    SessionManager sessionManager;
    public static final int REQ_CODE = 1;

    /**
     * Kept in the same order and length as getGridTextList (11 entries each); both are passed
     * together to GridViewClassAdapter, so adding or reordering an item means changing both lists.
     */
    public ArrayList<Integer> getGridIconsList() {
        ArrayList<Integer> gridIconsList = new ArrayList<>();
        gridIconsList.add(R.drawable.ic_sales);
        gridIconsList.add(R.drawable.ic_salesreport);
        gridIconsList.add(R.drawable.ic_memberrepurchaserorders);
        gridIconsList.add(R.drawable.ic_orderdispatchreport);
        gridIconsList.add(R.drawable.ic_memberjoiningorderdispatch);
        gridIconsList.add(R.drawable.ic_joiningorderdispatchreport);
        gridIconsList.add(R.drawable.ic_stocklevelreport);
        gridIconsList.add(R.drawable.ic_changepassword);
        gridIconsList.add(R.drawable.ic_changetransactionpassword);
        gridIconsList.add(R.drawable.ic_chatus);
        gridIconsList.add(R.drawable.ic_faq);
        return gridIconsList;
    }

    /**
     * Each label is also the key startSelectedActivity switches on. Renaming a label here without
     * renaming its case makes that cell do nothing when tapped.
     */
    public ArrayList<String> getGridTextList() {
        ArrayList<String> gridTextList = new ArrayList<>();
        gridTextList.add("Sales");
        gridTextList.add("Sales Report");
        gridTextList.add("Member Repurchase Orders");
        gridTextList.add("Order Dispatch Report");
        gridTextList.add("Member Joining Order Dispatch");
        gridTextList.add("Joining Order Dispatch Report");
        gridTextList.add("Stock Level Report");
        gridTextList.add("Change Password");
        gridTextList.add("Change Trans Password");
        gridTextList.add("Chat with Us");
        gridTextList.add("FAQ");
        return gridTextList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_gridview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widget setup waits for onViewCreated, when the inflated view exists, so its findViewById
        // calls can find the grid.
        initWidgets(view);
        setTextToWidgets();
    }

    private void initWidgets(View view) {
        // Built from the host activity, so the session values match what the activity screens
        // read.
        sessionManager = new SessionManager(getActivity());
        gridView = view.findViewById(R.id.stockist_gridview);
        gridView.setOnItemClickListener(this);
    }

    private void setTextToWidgets() {
        GridViewClassAdapter adapter = new GridViewClassAdapter(getActivity(),
                getGridIconsList(), getGridTextList());
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The action is chosen by the text shown in the tapped cell, not by position. For example,
        // the cell at position 7 shows Change Password and opens ChangePassword.
        TextView gridText = (TextView) view.findViewById(R.id.stockist_grid_text);
        String selectedText = gridText.getText().toString();

        startSelectedActivity(selectedText);
    }

    public void showToastMsg(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    private void startSelectedActivity(String selectedText) {
        // There is no default branch, so a label without a matching case is ignored.
        switch (selectedText) {
            case "Sales":
                Intent intent=new Intent(getActivity(),TransactionPassword.class);
                startActivity(intent);
                break;

            case "Sales Report":
                Intent RepurchaseSalesReport = new Intent(getActivity(), RepurchaseSalesReport.class);
                startActivity(RepurchaseSalesReport);
                break;

            case "Change Password":
                Intent ChangePassword = new Intent(getActivity(), ChangePassword.class);
                startActivity(ChangePassword);
                break;

            case "Change Trans Password":
                Intent ChangetPassword = new Intent(getActivity(), ChangeTransPassword.class);
                startActivity(ChangetPassword);
                break;

            case "Member Joining Order Dispatch":
                Intent memIntent = new Intent(getActivity(), MemberJoinOrderTpassword.class);
                startActivity(memIntent);
                break;

            // Report entries open no screen here: they post a request, and postResult decides from
            // the reply whether to open the report.
            case "Order Dispatch Report":
                JSONObject jsonObjectdsd = new JSONObject();
                try {
                    // This request sends the stored user name and password instead of FID and
                    // USERTYPE.
                    jsonObjectdsd.put("USERNAME", sessionManager.getUSERNAME());
                    jsonObjectdsd.put("PASSWORD", sessionManager.getPassword());
                     callWebservice(jsonObjectdsd, Constants.ORDERDISPATCH_REPORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "Joining Order Dispatch Report":
                JSONObject jsonObject = new JSONObject();
                try {
                    // The session values are put as they are, without toString, unlike the other
                    // screens. A null value makes org.json's put leave that key out of the
                    // request.
                    jsonObject.put("FID", sessionManager.getFID());
                    jsonObject.put("USERTYPE", sessionManager.getUSERTYPE());
                    callWebservice(jsonObject, Constants.DISPATCORDER_REPORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "Member Repurchase Orders":
                Intent MemberRepu = new Intent(getActivity(), MemberRepurchaseTranspassword.class);
                startActivity(MemberRepu);
                break;

            case "Stock Level Report":
                JSONObject jsonObjecttr = new JSONObject();
                try {
                    jsonObjecttr.put("FID", sessionManager.getFID());
                    callWebservice(jsonObjecttr, Constants.STOCKLEVEL_REPORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "Chat with Us":
                // Opens the Freshchat conversation screen with no request to this app's server.
                Freshchat.showConversations(getActivity());
                break;

            case "FAQ":
                // The FAQ screen shows categories as a grid, with Contact Us only on the app bar
                // and not on FAQ pages or the not-helpful prompt.
                FaqOptions faqOptions = new FaqOptions().showFaqCategoriesAsGrid(true)
                        .showContactUsOnAppBar(true)
                        .showContactUsOnFaqScreens(false)
                        .showContactUsOnFaqNotHelpful(false);
                Freshchat.showFAQs(getActivity(), faqOptions);
                break;
        }
    }


    /**
     * Uses the host activity for both the connectivity check and PostTask, with this fragment as
     * the callback that receives the reply.
     */
    private void callWebservice(JSONObject jsonObject, String postMethod) {
        if (ConnectionDetector.isConnected(getActivity())) {
            PostTask postTask = new PostTask(getActivity(), postMethod, this);
            postTask.execute(jsonObject);
        } else {
            showToastMsg(Constants.NO_INTERNET);
        }
    }


    @Override
    public void postResult(String postResult, String postMethod) {

        // Replies are routed by postMethod, the same constant the request was posted with; any
        // other method is ignored.
        if (postMethod.equals(Constants.DISPATCORDER_REPORT)) {
            try {
                JSONObject jsonObject = new JSONObject(postResult);
                String msg = jsonObject.getString("MSG");
                String message = jsonObject.getString("MESSAGE");
                if (msg.equals("SUCCESS")) {
                    // getJSONArray throws if REGINVRPT is missing, and the catch only logs. An
                    // empty array shows No Records Found. When there are records, the whole raw
                    // reply, not just the array, is passed on under RESULT.
                    if (jsonObject.getJSONArray("REGINVRPT").length() > 0) {
                        Intent intent = new Intent(getActivity(), JoiningOrderDispatchReport.class);
                        intent.putExtra("RESULT", postResult);
                        startActivity(intent);
                    } else {
                        showToastMsg("No Records Found");
                    }
                } else {
                    showToastMsg(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (postMethod.equals(Constants.ORDERDISPATCH_REPORT)) {

            try {
                JSONObject jsonObject = new JSONObject(postResult);
                String msg = jsonObject.getString("MSG");
                String message = jsonObject.getString("MESSAGE");
                if (msg.equals("SUCCESS")) {
                    // Same pattern with the REPURCHASERPT array: the report screen opens only when
                    // it has at least one entry.
                    if (jsonObject.getJSONArray("REPURCHASERPT").length() > 0) {
                        Intent intent = new Intent(getActivity(), OrderDispatchReport.class);
                        intent.putExtra("RESULT", postResult);
                        startActivity(intent);
                    } else {
                        showToastMsg("No Records Found");
                    }
                } else {
                    showToastMsg(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (postMethod.equals(Constants.STOCKLEVEL_REPORT)) {
            try {
                JSONObject jsonObject = new JSONObject(postResult);
                String msg = jsonObject.getString("MSG");
                String message = jsonObject.getString("MESSAGE");
                if (msg.equals("SUCCESS")) {
                    if (jsonObject.getJSONArray("STOCKRPT").length() > 0) {
                        Intent intent = new Intent(getActivity(), StockLevelReport.class);
                        // The stock report receives the raw reply under the lowercase key result,
                        // unlike the RESULT key used by the other two reports.
                        intent.putExtra("result", postResult);
                        startActivity(intent);
                    } else {
                        showToastMsg("No Records Found");
                    }
                } else {
                    showToastMsg(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
