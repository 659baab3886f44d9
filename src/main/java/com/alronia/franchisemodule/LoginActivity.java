/*
 * Signs a franchise user in by posting the entered mobile number and password to the login web
 * service. On success it saves the returned session details and opens the repurchase sales screen.
 * Login starts from the login button or the keyboard's done/enter action, and both go through
 * callLoginWebservice, which validates the fields, checks connectivity and builds the request.
 * PostTask runs the call and reports back through postResult, with this activity as the callback.
 * When the opened screen returns, onActivityResult clears both fields for the next sign-in.
 */
package com.alronia.franchisemodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alronia.franchisemodule.utils.ConnectionDetector;
import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.PostTask;
import com.alronia.franchisemodule.utils.SessionManager;
import com.alronia.franchisemodule.utils.WebserviceCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AlroNiaFranchise implements
		View.OnClickListener,WebserviceCallback {

	Button loginBtn, cancelBtn;
	TextView forgotpwd;
	EditText IDNOField, pwdField;
	SessionManager sessionManager;
	/**
	 * Copies of the field text taken at each login attempt; postResult later stores these same
	 * values in the session.
	 */
	private String MOBILENO, password;

	/**
	 * Request code for the sales screen; onActivityResult does not check it and clears the fields
	 * for any returning result.
	 */
	public static final int REQ_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		loginBtn = (Button) findViewById(R.id.login_loginbtn);
		IDNOField = (EditText) findViewById(R.id.login_userid);
		pwdField = (EditText) findViewById(R.id.login_pwd);
		cancelBtn = (Button) findViewById(R.id.login_cancelbtn);
		forgotpwd = (TextView) findViewById(R.id.forgotpwd);
		sessionManager = new SessionManager(LoginActivity.this);
		loginBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		forgotpwd.setOnClickListener(this);

		// To support keyboard based login_btn
		pwdField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Hardware enter is only acted on for ACTION_DOWN, so the key's up event does not
				// send a second request; the IME done action also triggers login.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE)) {
					callLoginWebservice();
				}
				// Returning false leaves the event unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});
	}

	private void callLoginWebservice() {

		MOBILENO = IDNOField.getText().toString();

		password = pwdField.getText().toString();

		if (isValidate()) {
			if (ConnectionDetector.isConnected(this)) {
				try {
					postLoginData();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				showToastMsg(Constants.NO_INTERNET);
			}

		}
	}

	private void postLoginData() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("USERNAME", MOBILENO);
		jsonObject.put("PASSWORD", password);
		callWebservice(jsonObject, Constants.LOGINSTATUS_POSTMTD);
		}

	private void callWebservice(JSONObject jsonObject,String postMethod) {
		if (ConnectionDetector.isConnected(LoginActivity.this)) {
			PostTask postTask=new PostTask(LoginActivity.this, postMethod, LoginActivity.this);
			  postTask.execute(jsonObject);
		}else {
			showToastMsg(Constants.NO_INTERNET);	
		}		
	}

	private boolean isValidate() {
		boolean isValid = true;
		// Fields are trimmed, so whitespace-only input counts as empty; only the first failing
		// check shows a toast.
		if (MOBILENO.trim().equals("")) {
			isValid = false;
			showToastMsg("Please enter Mobile Number");
		} else if (password.trim().equals("")) {
			isValid = false;
			showToastMsg("Please enter Password");
		}
		return isValid;
	}
	
	@Override
	public void postResult(String postResult,String postMethod) {
		JSONObject jsonObject;
		try {
			// MSG and MESSAGE are both read before the branch, so a response lacking either key
			// ends in the caught JSONException with no toast and no navigation.
			jsonObject = new JSONObject(postResult);
			String msg = jsonObject.getString("MSG");
			String message = jsonObject.getString("MESSAGE");
			// Success is matched case-insensitively, so "Success" also passes.
			if (msg.equalsIgnoreCase("SUCCESS")) {
				String username = jsonObject.getString("USERNAME");
				String usertype = jsonObject.getString("USERTYPE");
				String fid = jsonObject.getString("FID");
				String sessionid = jsonObject.getString("SESSID");
				String emailid=jsonObject.getString("EMAIL");
				String mobile=jsonObject.getString("MOBILE");
				// The local storage directory is created on the first successful login if it does
				// not exist yet.
				File localFileStroagePath = new File(Constants.LOCAL_FILE_STORAGE_PATH);
				if (!localFileStroagePath.exists()) {
					localFileStroagePath.mkdirs();
				}
				
				// Keys here are the names SessionManager.storeLoginData receives; the typed ID is
				// saved as IDNO and the returned SESSID as SESSIONID.
				Map<String, String> userDetails=new HashMap<String, String>();
				userDetails.put("IDNO", MOBILENO);
				userDetails.put("PWD", password);
				userDetails.put("USERNAME", username);
				userDetails.put("USERTYPE", usertype);
				userDetails.put("FID", fid);
				userDetails.put("SESSIONID", sessionid); 
				userDetails.put("EMAILID", emailid);
				userDetails.put("MOBILE", mobile);
				sessionManager.storeLoginData(userDetails);
				Intent intent = new Intent(LoginActivity.this,RepurchaseSales.class);
				startActivityForResult(intent,REQ_CODE);
			} else {
				showToastMsg(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_loginbtn) {
			callLoginWebservice();

		}else if(v.getId() == R.id.forgotpwd){
			Intent intent=new Intent(LoginActivity.this, ForgotPassword.class);
			startActivity(intent);
			
		}else if (v.getId() == R.id.login_cancelbtn) {

			// Cancel empties both fields and puts focus back on the ID field.
			IDNOField.setText("");
			pwdField.setText("");
			IDNOField.requestFocus();
			IDNOField.setFocusableInTouchMode(true);
			pwdField.setFocusableInTouchMode(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		IDNOField.setText("");
		pwdField.setText("");
		IDNOField.requestFocus();
		IDNOField.setFocusableInTouchMode(true);
		pwdField.setFocusableInTouchMode(true);
		
	}
}
