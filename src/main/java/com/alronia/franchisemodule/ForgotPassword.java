/*
 * Requests a password reset for a user who is not signed in. onClick checks that the user ID and
 * mobile number are filled in, then posts them to FORGOT_PASSWORD through callWebservice and
 * PostTask. postResult shows the server's MESSAGE and closes the screen only when MSG is exactly
 * SUCCESS.
 */
package com.alronia.franchisemodule;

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

public class ForgotPassword extends AlroNiaFranchise implements View.OnClickListener, WebserviceCallback {
    EditText forgot_userid, forgot_mobile;
    Button forgot_submit;
    SessionManager sessionManager;
    String utype,fd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Created here but not read by the request path; the request is built only from the two
        // fields.
        sessionManager = new SessionManager(this);

        forgot_userid = findViewById(R.id.forgot_userid);
        forgot_mobile = findViewById(R.id.forgot_mobileno);
        forgot_submit = findViewById(R.id.forgot_submit);
        forgot_submit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {

        // This path has no connectivity check of its own; callWebservice performs the only one.
        if (validate()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // USERID and MOBILENO carry the raw field text, untrimmed.
                jsonObject.put("USERID", forgot_userid.getText().toString());
                jsonObject.put("MOBILENO", forgot_mobile.getText().toString());


                callWebservice(jsonObject, Constants.FORGOT_PASSWORD);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts PostTask only when connected, with this activity as the callback; otherwise it shows
     * the NO_INTERNET toast and sends nothing.
     */
    private void callWebservice(JSONObject jsonObject, String postMethod) {
        if (ConnectionDetector.isConnected(this)) {
            PostTask postTask = new PostTask(this, postMethod, this);
            postTask.execute(jsonObject);
        } else {
            showToastMsg(Constants.NO_INTERNET);
        }
    }
    /**
     * Only emptiness is checked, stopping at the first empty field. Mobile number format and
     * length are not checked here, so "12" is sent as is.
     */
    private boolean validate() {
        boolean isvalid = true;

        if (forgot_userid.getText().toString().equals("")) {
            isvalid = false;
            showToastMsg("Please Enter User ID");
        } else if (forgot_mobile.getText().toString().equals("")) {
            isvalid = false;
            showToastMsg("Please Enter Mobile Number");
        }
        return isvalid;
    }

    @Override
    public void postResult(String postResult, String postMethod) {
        try {
            JSONObject jsonObject = new JSONObject(postResult);
            String msg = jsonObject.getString("MSG");
            String message = jsonObject.getString("MESSAGE");
            // The match is exact and case-sensitive, so a reply of "success" takes the failure
            // branch. In both branches the MESSAGE text is shown.
            if (msg.equals("SUCCESS")) {
                showToastMsg(message);
                // The screen closes only on success, so after a failure the user can correct the
                // fields and submit again.
                finish();
            } else {
                showToastMsg(message);
            }

        } catch (JSONException exception) {
            // A reply missing MSG or MESSAGE ends here with only a log entry and no toast.
            exception.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registers the inherited myReceiver for ACTION_HOME while the screen is resumed; it is
        // unregistered in onDestroy.
        registerReceiver(myReceiver, new IntentFilter(Constants.ACTION_HOME));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }
}
