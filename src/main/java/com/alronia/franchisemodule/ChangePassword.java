/*
 * Lets a signed-in user change their login password. onClick runs validate on the three fields,
 * then builds a JSON request from the session's FID and USERTYPE plus the old and new passwords,
 * and passes it to PostTask through callWebservice. The server reply arrives in postResult, which
 * always toasts the server MESSAGE. When MSG reports success, postResult also rewrites the stored
 * login data with the new password and broadcasts ACTION_HOME, the action onResume registers
 * myReceiver for.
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

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AlroNiaFranchise implements View.OnClickListener, WebserviceCallback {
    /**
     * The three inputs are bound in init. newpass is read again in postResult, so whatever text it
     * holds when the reply arrives is what gets stored in the session.
     */
    EditText oldpass, newpass, confirmpass;
    Button Submit;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);

        // Created before init so onClick and postResult can read FID, USERTYPE and the other login
        // values from it.
        sessionManager = new SessionManager(this);
        init();
    }

    private void init() {
        oldpass = findViewById(R.id.repurchase_changepassword_oldpass);
        newpass = findViewById(R.id.repurchase_changepassword_newpass);
        confirmpass = findViewById(R.id.repurchase_changepassword_conformpass);
        Submit = findViewById(R.id.repurchase_sales_passsubmit);
        Submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JSONObject jsonObject = new JSONObject();
        // Nothing is sent unless validate passes; validate shows its own toast, so this branch
        // adds no message on failure.
        if (validate()) {
            if (ConnectionDetector.isConnected(this)) {

                try {
                    jsonObject.put("FID", sessionManager.getFID().toString());
                    jsonObject.put("USERTYPE", sessionManager.getUSERTYPE().toString());
                    // TYPE is fixed to Changepwd; OLDPWD and NEWPWD carry the raw field text
                    // without trimming.
                    jsonObject.put("TYPE", "Changepwd");
                    jsonObject.put("OLDPWD",oldpass.getText().toString());
                    jsonObject.put("NEWPWD",newpass.getText().toString());
                    callWebservice(jsonObject, Constants.REPURCHASE_CHANGE_PASSWORD);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToastMsg(Constants.NO_INTERNET);
            }

        }
    }
    private void callWebservice(JSONObject jsonObject, String postMethod) {
        // Connectivity is checked again here, so when offline the toast shows and no task starts
        // even if a caller skipped its own check.
        if (ConnectionDetector.isConnected(this)) {
            // This activity is both the context and the WebserviceCallback, so the reply comes
            // back to postResult together with the same postMethod.
            PostTask postTask = new PostTask(this, postMethod, this);
            postTask.execute(jsonObject);
        } else {
            showToastMsg(Constants.NO_INTERNET);
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing exactly one toast.
     * The order is: empty old, empty new, empty confirm, new length 5 to 10, confirm length at
     * least 5, then equality. For example, new "abc" gives the 5-10 message. New "abcde" with
     * confirm "abcdf" passes the length checks and equal-length check, then fails on the text
     * comparison.
     */
    private boolean validate() {
        boolean isvalid = true;
        // Only an empty string counts as missing; a field of spaces passes, and its spaces count
        // toward the length checks.
        if (oldpass.getText().toString().equals("")) {
            isvalid = false;
            showToastMsg("Please Enter Old Password");
        } else if (newpass.getText().toString().equals("")) {
            isvalid = false;
            showToastMsg("Please Enter New Password");
        } else if (confirmpass.getText().toString().equals("")) {
            isvalid = false;
            showToastMsg("Please Enter Confirm Password");
        } else if (newpass.length() >= 5 && newpass.length() <= 10) {
            if (confirmpass.length() >= 5 && newpass.length() <= 10) {
                // Comparing lengths first gives the mismatch toast early, e.g. a 6-character new
                // password against a 5-character confirm. Equal lengths still need the full text
                // comparison below.
                if (confirmpass.length() != newpass.length()) {
                    isvalid = false;
                    showToastMsg(" Password and Confirm Password must be same");
                } else if (confirmpass.length() == newpass.length()) {
                    if (confirmpass.getText().toString().equals(newpass.getText().toString())) {
                        isvalid = true;
                    } else {
                        isvalid = false;
                        showToastMsg(" Password and Confirm Password must be same");
                    }
                }
            } else {
                isvalid = false;
                showToastMsg(" Confirm Password must be 5-10 characters");
            }
        } else {
            isvalid = false;
            showToastMsg(" New Password must be 5-10 characters");
        }
        return isvalid;
    }


    @Override
    public void postResult(String postResult, String postMethod) {
        try {
            JSONObject jsonObject = new JSONObject(postResult);
            String msg = jsonObject.getString("MSG");
            String message = jsonObject.getString("MESSAGE");
            showToastMsg(message);
            // Success is matched ignoring case, so both SUCCESS and success take this branch.
            if (msg.equalsIgnoreCase("success")) {
                // The stored login data is rebuilt from the session's current values plus the new
                // password, so the saved password follows the server's change.
                HashMap<String, String> map = new HashMap<>();
                map.put("IDNO", sessionManager.getIDNO().toString());
                map.put("PWD", "" + newpass.getText().toString());
                map.put("USERNAME", sessionManager.getUSERNAME().toString());
                map.put("USERTYPE", sessionManager.getUSERTYPE().toString());
                map.put("FID", sessionManager.getFID().toString());
                map.put("SESSIONID", sessionManager.getSEESIONID());
                sessionManager.storeLoginData(map);
                Intent intent = new Intent();
                // The broadcast carries selectedMenu set to Constants.HOME and is sent only after
                // the session has been updated.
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
        // Registers the inherited myReceiver for ACTION_HOME, the same action postResult
        // broadcasts on success.
        registerReceiver(myReceiver, new IntentFilter(Constants.ACTION_HOME));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume so the receiver is released with the activity.
        unregisterReceiver(myReceiver);
    }
}
