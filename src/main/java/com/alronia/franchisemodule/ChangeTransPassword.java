/*
 * Lets a signed-in user change their transaction password. onClick validates the three fields and
 * posts FID, USERTYPE and the old and new values to REPURCHASE_CHANGE_TRANS_PASSWORD through
 * callWebservice and PostTask. postResult shows the server MESSAGE and, on success, broadcasts
 * ACTION_HOME. Unlike the login password screen, nothing is written to the session here. The
 * activity keeps myReceiver registered for that same broadcast action while it is alive.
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

public class ChangeTransPassword extends AlroNiaFranchise implements View.OnClickListener, WebserviceCallback {
    /**
     * Old, new and confirm inputs bound in init; only old and new are sent, while confirm is used
     * solely by validate.
     */
    EditText oldtranspass, newtranspass, confirmtranspass;
    Button Submit;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_trans_password);

        // Supplies FID and USERTYPE for the request; it is not updated after a successful change.
        sessionManager = new SessionManager(this);
        init();
    }

    private void init() {
        oldtranspass = findViewById(R.id.oldtranspass);
        newtranspass = findViewById(R.id.newtranspass);
        confirmtranspass = findViewById(R.id.confirmnewtranspass);
        Submit = findViewById(R.id.changetranspass_submit);
        Submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JSONObject jsonObject = new JSONObject();
        // validate already shows a toast for each failure, so a false result sends nothing and
        // adds no further message.
        if (validate()) {
            if (ConnectionDetector.isConnected(this)) {

                try {
                    jsonObject.put("FID", sessionManager.getFID().toString());
                    jsonObject.put("USERTYPE", sessionManager.getUSERTYPE().toString());
                    // The request uses TYPE Changepwd with OLDPWD and NEWPWD; the endpoint
                    // constant is what routes it to the transaction password.
                    jsonObject.put("TYPE", "Changepwd");
                    jsonObject.put("OLDPWD",oldtranspass.getText().toString());
                    jsonObject.put("NEWPWD",newtranspass.getText().toString());
                    callWebservice(jsonObject, Constants.REPURCHASE_CHANGE_TRANS_PASSWORD);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToastMsg(Constants.NO_INTERNET);
            }

        }
    }
    private void callWebservice(JSONObject jsonObject, String postMethod) {
        // Repeats the connectivity check, so an offline device gets the toast and no PostTask is
        // started.
        if (ConnectionDetector.isConnected(this)) {
            // This activity acts as the callback, so the server reply arrives in postResult with
            // the same postMethod.
            PostTask postTask = new PostTask(this, postMethod, this);
            postTask.execute(jsonObject);
        } else {
            showToastMsg(Constants.NO_INTERNET);
        }
    }

    /**
     * One toast at most, from the first failing check, in this order: empty old, empty new, empty
     * confirm, new length 5 to 10, confirm length at least 5, then equality. For example, new
     * "12345" with confirm "123456" fails on the length difference. New "12345" with confirm
     * "12346" has equal lengths but fails on the text comparison.
     */
    private boolean validate() {
        boolean isvalid = true;
        // Only an exactly empty string is rejected; whitespace passes and counts toward the length
        // limits.
        if (oldtranspass.getText().toString().equals("")) {
            isvalid = false;
            showToastMsg("Please Enter Old Trans Password");
        } else if (newtranspass.getText().toString().equals("")) {
            isvalid = false;
            showToastMsg("Please Enter New Trans Password");
        } else if (confirmtranspass.getText().toString().equals("")) {
            isvalid = false;
            showToastMsg("Please Enter Confirm Trans Password");
        } else if (newtranspass.length() >= 5 && newtranspass.length() <= 10) {
            if (confirmtranspass.length() >= 5 && newtranspass.length() <= 10) {
                // Lengths are compared first so a length mismatch is reported without comparing
                // the text; equal lengths fall through to the exact text check.
                if (confirmtranspass.length() != newtranspass.length()) {
                    isvalid = false;
                    showToastMsg("New Trans Password and Confirm Trans Password must be same");
                } else if (confirmtranspass.length() == newtranspass.length()) {
                    if (confirmtranspass.getText().toString().equals(newtranspass.getText().toString())) {
                        isvalid = true;
                    } else {
                        isvalid = false;
                        showToastMsg("New Trans Password and Confirm Trans Password must be same");
                    }
                }
            } else {
                isvalid = false;
                showToastMsg("Confirm Trans Password must be 5-10 characters");
            }
        } else {
            isvalid = false;
            showToastMsg("New Trans Password must be 5-10 characters");
        }
        return isvalid;
    }
    @Override
    public void postResult(String postResult, String postMethod) {
        // If MSG or MESSAGE is absent, getString throws and the catch only logs, so the user sees
        // no message.
        try {
            JSONObject jsonObject = new JSONObject(postResult);
            String msg = jsonObject.getString("MSG");
            String message = jsonObject.getString("MESSAGE");
            showToastMsg(message);
            // Matched ignoring case; any other MSG value leaves the user on this screen with the
            // server's message.
            if (msg.equalsIgnoreCase("success")) {
                Intent intent = new Intent();
                intent.setAction(Constants.ACTION_HOME);
                intent.putExtra("selectedMenu", Constants.HOME);
                sendBroadcast(intent);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registers the inherited myReceiver for ACTION_HOME, the action sent from postResult on
        // success.
        registerReceiver(myReceiver, new IntentFilter(Constants.ACTION_HOME));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onResume when the activity is destroyed.
        unregisterReceiver(myReceiver);
    }
}
