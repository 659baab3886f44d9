/*
 * First step of the member joining order flow. The user types a transaction password, and onClick
 * checks that it is not empty before sending it, with the session's FID and USERTYPE, as a
 * Constants.REPURCHASE_CHECK_TRANS_PASSWORD request through PostTask. The reply comes back in
 * postResult: on a success status it closes this screen and opens MemberJoinOrderUserID, and
 * otherwise it shows the server's message. The home-action receiver inherited from
 * AlroNiaFranchise is registered in onResume and unregistered in onDestroy.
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

public class MemberJoinOrderTpassword extends AlroNiaFranchise implements View.OnClickListener, WebserviceCallback {
    Button Submit;
    SessionManager sessionManager;
    EditText transpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberjoiningordertpassword);
        sessionManager = new SessionManager(this);
        init();
    }

    //all the view initialization....
    private void init() {
        transpass = (EditText) findViewById(R.id.memberjoinorder_transpwd);
        Submit = (Button) findViewById(R.id.memberjoinorder_transpwd_submit);
        Submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        JSONObject jsonObject = new JSONObject();
        // Validation runs first, so an empty password only produces its toast and sends no
        // request.
        if (validate()) {
            // With no connection the request is never built, and the Constants.NO_INTERNET toast
            // is shown instead.
            if (ConnectionDetector.isConnected(this)) {

                try {
                    jsonObject.put("FID", sessionManager.getFID().toString());
                    jsonObject.put("USERTYPE", sessionManager.getUSERTYPE().toString());
                    jsonObject.put("TRANPWD", transpass.getText().toString());
                    callWebservice(jsonObject, Constants.REPURCHASE_CHECK_TRANS_PASSWORD);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToastMsg(Constants.NO_INTERNET);
            }

        }
    }

    private void callWebservice(JSONObject jsonObject, String method) {
        if (ConnectionDetector.isConnected(this)) {
            PostTask myTask = new PostTask(MemberJoinOrderTpassword.this, method, this);
            myTask.execute(jsonObject);

        } else {
            showToastMsg(Constants.NO_INTERNET);
        }
    }

    // validation condition for all text fields
    private boolean validate() {
        boolean result = true;

        if (transpass.getText().toString().equals("")) {
            result = false;
            showToastMsg("Please Enter Transaction Password");
        }

        return result;
    }

    @Override
    public void postResult(String result, String method) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Both MSG and MESSAGE are read before branching. A reply that lacks either key
            // throws, is only logged, and leaves the user on this screen.
            String Status = jsonObject.getString("MSG");
            String Message = jsonObject.getString("MESSAGE");
            // The status check ignores case, so "SUCCESS" and "success" both pass.
            if (Status.equalsIgnoreCase("success")) {
                Intent invoiceuserid = new Intent(this, MemberJoinOrderUserID.class);
                // Finishing before starting the next screen takes the password screen off the back
                // stack, so backing out of the user ID screen does not return here.
                finish();
                startActivity(invoiceuserid);

            } else {
                showToastMsg(Message);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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
}
