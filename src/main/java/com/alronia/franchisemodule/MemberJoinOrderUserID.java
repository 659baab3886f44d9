/*
 * Second step of the member joining order flow. The user enters a user ID, a PIN or both, and
 * submit sends them, with the session's IDNO and password, as a Constants.GETJOININGL_ORDER
 * request via PostTask. postResult handles only replies for that method. On an exact "SUCCESS" it
 * starts MemberJoinOrderDispathRemarksReport with the whole reply as the RESULT extra and keeps
 * this screen open; otherwise it shows the reply's MESSAGE. onResume also closes the screen when
 * the shared Constants.BACK_PRESSED flag is set.
 */
package com.alronia.franchisemodule;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alronia.franchisemodule.utils.ConnectionDetector;
import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.PostTask;
import com.alronia.franchisemodule.utils.SessionManager;
import com.alronia.franchisemodule.utils.WebserviceCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberJoinOrderUserID extends AlroNiaFranchise implements WebserviceCallback {
    EditText userid, pin;
    Button submit;
    SessionManager sessionManager;
    /**
     * These hold the last submitted inputs. They start empty and are overwritten on every submit.
     */
    String USERID = "", PIN = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberjoiningorderuserid);
        sessionManager = new SessionManager(this);
        init();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                USERID = userid.getText().toString();
                PIN = pin.getText().toString();
                // Only the case where both fields are empty is rejected; one filled field is
                // enough. An empty USERID with PIN "1234" still sends a request, with IDNO "".
                if (USERID.equals("") && PIN.equals(""))
                    showToastMsg("Please Enter Atleast one");
                else {
                    JSONObject jsonObject = new JSONObject();

                    try {
                        // The session's IDNO and password go in as USERNAME and PASSWORD, and the
                        // screen's two inputs go in as PINCODE and IDNO.
                        jsonObject.put("USERNAME",sessionManager.getIDNO());
                        jsonObject.put("PASSWORD",sessionManager.getPassword());
                        jsonObject.put("PINCODE", pin.getText().toString());
                        jsonObject.put("IDNO", userid.getText().toString());

                        callWebservice(jsonObject, Constants.GETJOININGL_ORDER);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared before finishing, so it closes this screen only once.
        if (Constants.BACK_PRESSED) {
            Constants.BACK_PRESSED = false;
            finish();
        }
        registerReceiver(myReceiver,new IntentFilter(Constants.ACTION_HOME));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    private void callWebservice(JSONObject jsonObject, final String method) {
        if (ConnectionDetector.isConnected(this)) {
            PostTask myTask = new PostTask(this, method, this);
            myTask.execute(jsonObject);

        } else {
            showToastMsg(Constants.NO_INTERNET);
        }
    }

    private void init() {
        userid = (EditText) findViewById(R.id.memberjoiningorderuserid_invoice);
        pin = (EditText) findViewById(R.id.memberjoiningorderuserid_orderno);
        submit = (Button) findViewById(R.id.memberjoiningorderuserid_submit);

    }

    @Override
    public void postResult(String result, String url) {
        try {
            if (url.equals(Constants.GETJOININGL_ORDER)) {
                JSONObject rootObj = new JSONObject(result);
                String msg = rootObj.getString("MSG");
                String message = rootObj.getString("MESSAGE");

                // The match is case-sensitive, unlike the password step, so a lowercase "success"
                // shows MESSAGE instead of opening the report.
                if (msg.equals("SUCCESS")) {
                    Intent report = new Intent(this, MemberJoinOrderDispathRemarksReport.class);
                    report.putExtra("RESULT", result);
                    startActivity(report);

                } else {
                    showToastMsg(message);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
