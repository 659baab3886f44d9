/*
 * Asks for a user ID and posts it, with the franchise id from SessionManager, to the
 * GETUSER_DETAILS service. When the reply's MSG is SUCCESS, it opens RepurchaseSalesSelectProduct
 * with the raw reply and the ID sent. onResume checks the shared static Constants.BACK_PRESSED
 * flag and closes this screen when it is set.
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

public class RepurchaseSalesUserId extends AlroNiaFranchise implements WebserviceCallback {
    EditText userid;
    Button submit;
    SessionManager sessionManager;
    String IDNO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repurchasesalesuserid);
        sessionManager=new SessionManager(this);
        init();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is rejected; input made only of spaces is sent. The
                // error is shown on the field itself rather than as a toast.
                if(userid.getText().toString().equals("")){
                    userid.setError("Please Enter User ID");
                }else {
                    userid.setError(null);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The ID is stored in the field at send time so that postResult can pass
                        // it on with the reply.
                        IDNO = userid.getText().toString();
                        jsonObject.put("IDNO",IDNO);
                        jsonObject.put("FID",sessionManager.getFID());
                        callWebservice(jsonObject, Constants.GETUSER_DETAILS);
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
        // The flag is static and shared, so it is cleared before finishing and fires only once.
        // finish() does not end this method, so the receiver is still registered below and
        // released in onDestroy.
        if(Constants.BACK_PRESSED)
        {
            Constants.BACK_PRESSED = false;
            finish();
        }
        registerReceiver(myReceiver, new IntentFilter(Constants.ACTION_HOME));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }
    private void callWebservice(JSONObject jsonObject, String postMethod) {
        // The request is posted only when ConnectionDetector reports a connection; otherwise a
        // toast replaces it. This activity is the callback, and postResult checks the method name.
        if (ConnectionDetector.isConnected(this)) {
            PostTask postTask = new PostTask(this, postMethod, this);
            postTask.execute(jsonObject);
        } else {
            showToastMsg(Constants.NO_INTERNET);
        }
    }
    private void init() {
        userid = (EditText)findViewById(R.id.repurchase_sales_userid);
        submit = (Button)findViewById(R.id.repurchase_sales_submit);
    }
    @Override
    public void postResult(String postResult, String postMethod) {
        if (postMethod.equals(Constants.GETUSER_DETAILS)) {
            try {
                JSONObject jsonObject = new JSONObject(postResult);
                // A missing MSG or MESSAGE key throws, and the catch below only logs it, so the
                // user sees no response.
                String msg = jsonObject.getString("MSG");
                String message = jsonObject.getString("MESSAGE");
                if (msg.equals("SUCCESS")) {
                    Intent intent = new Intent(this, RepurchaseSalesSelectProduct.class);
                    intent.putExtra("RESULT", postResult);
                    // IDNO is the one the request was sent for, whatever the field holds now.
                    intent.putExtra("IDNO", IDNO);
                    startActivity(intent);
                } else {
                    showToastMsg(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
