/*
 * Asks for the transaction password and checks it with the server. A click runs validate, then
 * builds a JSON body from the SessionManager's FID and USERTYPE plus the entered password.
 * callWebservice sends that body through PostTask to Constants.REPURCHASE_CHECK_TRANS_PASSWORD.
 * PostTask reports back through postResult, because this class is the WebserviceCallback. A
 * success reply closes this screen and opens RepurchaseSalesUserId; any other reply shows the
 * server's message.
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

public class TransactionPassword extends AlroNiaFranchise implements View.OnClickListener, WebserviceCallback {
    EditText transpass;
    Button Submit;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_password);
        sessionManager=new SessionManager(this);
        init();

    }

    /**
     * Must run after setContentView in onCreate, otherwise findViewById returns null and setting
     * the listener fails.
     */
    private void init() {
        transpass = (EditText) findViewById(R.id.repurchase_sales_transpwd);
        Submit = (Button) findViewById(R.id.repurchase_transpwd_submit);
        Submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JSONObject param = new JSONObject();
        // Nothing is sent when the field is empty; validate has already shown its toast.
        if (validate()) {
            if (ConnectionDetector.isConnected(TransactionPassword.this)) {
                try {
                    param.put("FID", sessionManager.getFID().toString());
                    param.put("USERTYPE", sessionManager.getUSERTYPE().toString());
                    param.put("TRANPWD", transpass.getText().toString());
                    callWebservice(param, Constants.REPURCHASE_CHECK_TRANS_PASSWORD);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToastMsg(Constants.NO_INTERNET);
            }
        }
    }

    /**
     * PostTask gets this activity both as its context and as the callback that receives the reply;
     * when offline only the NO_INTERNET toast appears.
     */
    private void callWebservice(JSONObject param, String methodname) {
        if (ConnectionDetector.isConnected(this)) {
            PostTask postTask = new PostTask(this, methodname, this);
            postTask.execute(param);
        } else {
            showToastMsg(Constants.NO_INTERNET);
        }
    }

    private boolean validate() {
        boolean flag = true;

        // Only a completely empty field fails, so a password made of spaces passes and is sent as
        // typed.
        if (transpass.getText().toString().equals("")) {
            flag = false;
            showToastMsg("Please Enter Transaction Password");
        }
        return flag;
    }

    @Override
    public void postResult(String result, String methodName) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String msg = jsonObject.getString("MSG");
            // Both keys are read before MSG is checked, so a reply lacking MESSAGE throws and is
            // only logged, even when MSG is success. MSG is compared ignoring case. For example,
            // {"MSG":"SUCCESS","MESSAGE":"ok"} opens the next screen, while
            // {"MSG":"failed","MESSAGE":"Invalid"} toasts "Invalid".
            String message = jsonObject.getString("MESSAGE");

            if (msg.equalsIgnoreCase("success")) {
                Intent intent = new Intent(this, RepurchaseSalesUserId.class);
                // finish removes this screen from the back stack, so Back from the next screen
                // does not return to the password prompt; startActivity still works after finish.
                finish();
                startActivity(intent);
            } else {
                showToastMsg(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
}
