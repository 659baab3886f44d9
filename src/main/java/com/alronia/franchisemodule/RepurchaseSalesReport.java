/*
 * Lets the user request a repurchase sales report with one of four filters: everything, a single
 * date, a date range, or one user ID. The four radio buttons share onCheckedChanged, which stores
 * the active choice in selectedid and unchecks the others. onClick then reads selectedid to decide
 * which fields to validate and which FROMDATE, TODATE and REGID to post to the
 * REPURCHASE_SALESREPORT service. The date buttons open pickers through showDialog and
 * onCreateDialog, and each picker writes into its own text field. The reply comes back in
 * postResult, which either shows a toast or passes the raw JSON to RepurchaseSalesReportDisplay.
 */
package com.alronia.franchisemodule;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.alronia.franchisemodule.utils.ConnectionDetector;
import com.alronia.franchisemodule.utils.Constants;
import com.alronia.franchisemodule.utils.MyDatePickerListener;
import com.alronia.franchisemodule.utils.PostTask;
import com.alronia.franchisemodule.utils.SessionManager;
import com.alronia.franchisemodule.utils.WebserviceCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RepurchaseSalesReport extends AlroNiaFranchise implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, WebserviceCallback {
    RadioButton radioButtonAll, radioButtonOn, radioButtonFrom,radioButtonuserid;
    ImageButton onDateBtn, fromDateBtn, toDateBtn;
    /**
     * Request codes handed to showDialog and matched again in onCreateDialog; they must stay
     * distinct or one button would open another field's picker.
     */
    static final int DATE_DIALOG_ID_FROM = 1, DATE_DIALOG_ID_TO = 2,DATE_DIALOG_ID_ON = 3;
    EditText fromedittext, toedittext, onEdittext ,edittextuserid;
    MyDatePickerListener datePickerListener;
    /**
     * Holds the resource id of the checked filter button. onCreate starts it at the all button, so
     * submitting without touching any button requests the full report.
     */
    int selectedid;
    Button submit;
    /**
     * Today's date as yyyy-MM-dd, computed once in onCreate rather than on each submit; it is sent
     * as TODATE for the all and user ID filters.
     */
    String date;
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salesreport);
        sessionManager = new SessionManager(this);
        selectedid = R.id.allRadioBtn;
        onEdittext = (EditText) findViewById(R.id.onEdittext);
        fromedittext = (EditText) findViewById(R.id.fromedittext);
        toedittext = (EditText) findViewById(R.id.Toedittext);
        edittextuserid=(EditText)findViewById(R.id.useridEdittext);
        onDateBtn = (ImageButton) findViewById(R.id.onDateBtn);
        fromDateBtn = (ImageButton) findViewById(R.id.fromDateBtn);
        toDateBtn = (ImageButton) findViewById(R.id.toDateBtn);
        submit = (Button) findViewById(R.id.repurchaseselesreport_submit);
        radioButtonAll = (RadioButton) findViewById(R.id.allRadioBtn);
        radioButtonOn = (RadioButton) findViewById(R.id.onRadioBtn);
        radioButtonFrom = (RadioButton) findViewById(R.id.fromRadioBtn);
        radioButtonuserid=(RadioButton)findViewById(R.id.useridRadioBtn);

        // All four buttons share this activity as listener, so the exclusive selection is kept by
        // onCheckedChanged and not by any grouping in this code.
        radioButtonAll.setOnCheckedChangeListener(this);
        radioButtonOn.setOnCheckedChangeListener(this);
        radioButtonFrom.setOnCheckedChangeListener(this);
        radioButtonuserid.setOnCheckedChangeListener(this);

        onDateBtn.setOnClickListener(this);
        fromDateBtn.setOnClickListener(this);
        toDateBtn.setOnClickListener(this);
        submit.setOnClickListener(this);

        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Only checks are acted on. The setChecked(false) calls below fire this listener again
        // with isChecked false, and this guard drops those calls, so the unchecking does not loop.
        if (isChecked) {
            // Each branch records its own id and clears the other three buttons, so selectedid
            // always matches the single checked button.
            if (buttonView.getId() == R.id.allRadioBtn) {
                selectedid = R.id.allRadioBtn;
                radioButtonOn.setChecked(false);
                radioButtonFrom.setChecked(false);
                radioButtonuserid.setChecked(false);
            }
            if (buttonView.getId() == R.id.onRadioBtn) {
                selectedid = R.id.onRadioBtn;
                radioButtonAll.setChecked(false);
                radioButtonFrom.setChecked(false);
                radioButtonuserid.setChecked(false);
            }

            if (buttonView.getId() == R.id.fromRadioBtn) {
                selectedid = R.id.fromRadioBtn;
                radioButtonAll.setChecked(false);
                radioButtonOn.setChecked(false);
                radioButtonuserid.setChecked(false);
            }

            if (buttonView.getId() == R.id.useridRadioBtn) {
                selectedid = R.id.useridRadioBtn;
                radioButtonAll.setChecked(false);
                radioButtonOn.setChecked(false);
                radioButtonFrom.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.repurchaseselesreport_submit:
                // The all filter sends the fixed earliest start date from the code through today,
                // with REGID empty so no user is singled out.
                if (selectedid == R.id.allRadioBtn) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("FID", sessionManager.getFID());
                        jsonObject.put("FROMDATE", "2000-01-01");
                        jsonObject.put("TODATE", date);
                        jsonObject.put("REGID", "");
                        jsonObject.put("USERTYPE", sessionManager.getUSERTYPE());
                        callWebservice(jsonObject, Constants.REPURCHASE_SALESREPORT);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (selectedid == R.id.onRadioBtn) {
                    // A single date is sent as both FROMDATE and TODATE, so the server gets a
                    // one-day range.
                    if (isValidateOn()) {
                        String onDate = onEdittext.getText().toString();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("FID", sessionManager.getFID());
                            jsonObject.put("FROMDATE", onDate);
                            jsonObject.put("TODATE", onDate);
                            jsonObject.put("REGID", "");
                            jsonObject.put("USERTYPE", sessionManager.getUSERTYPE());
                            callWebservice(jsonObject, Constants.REPURCHASE_SALESREPORT);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (selectedid == R.id.fromRadioBtn) {
                    // A range is sent exactly as the two fields hold it; isValidateFrom only
                    // checks that neither is empty.
                    if (isValidateFrom()) {
                        String fromDate = fromedittext.getText().toString();
                        String toDate = toedittext.getText().toString();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("FID", sessionManager.getFID());
                            jsonObject.put("FROMDATE", fromDate);
                            jsonObject.put("TODATE", toDate);
                            jsonObject.put("REGID", "");
                            jsonObject.put("USERTYPE", sessionManager.getUSERTYPE());
                            callWebservice(jsonObject, Constants.REPURCHASE_SALESREPORT);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
               else
                {
                    // Any selection not matched above lands here, which among the four buttons is
                    // the user ID one. It sends the same full date span as the all filter but
                    // fills REGID with the typed ID.
                    if (isValidateUserid()) {
                        String USERID= edittextuserid.getText().toString();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("FID", sessionManager.getFID());
                            jsonObject.put("FROMDATE", "2000-01-01");
                            jsonObject.put("TODATE", date);
                            jsonObject.put("REGID",USERID);
                            jsonObject.put("USERTYPE", sessionManager.getUSERTYPE());
                            callWebservice(jsonObject, Constants.REPURCHASE_SALESREPORT);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.fromDateBtn:
                // With the Activity dialog API, onCreateDialog runs only the first time an id is
                // shown, and later calls reuse that dialog and its listener.
                showDialog(DATE_DIALOG_ID_FROM);

                break;
            case R.id.toDateBtn:
                showDialog(DATE_DIALOG_ID_TO);
                break;
            case R.id.onDateBtn:
                showDialog(DATE_DIALOG_ID_ON);

                break;
            default:
                break;
        }
    }

    /**
     * Checks the from field before the to field and stops at the first empty one, so at most one
     * toast shows per submit. Only emptiness is checked, not the date format.
     */
    private boolean isValidateFrom() {
        boolean valid = true;
        if (fromedittext.length() == 0) {
            valid = false;
            showToastMsg("Please select FromDate");
        } else if (toedittext.length() == 0) {
            valid = false;
            showToastMsg("Please select ToDate");
        }
        return valid;
    }
    private boolean isValidateOn() {
        boolean valid = true;
        if (onEdittext.length() == 0) {
            valid = false;
            showToastMsg("Please select On Date");
        }
        return valid;
    }

    private boolean isValidateUserid() {
        boolean valid = true;
        if (edittextuserid.length() == 0) {
            valid = false;
            showToastMsg("Please Enter User ID");
        }
        return valid;
    }

    /**
     * The request is posted only when ConnectionDetector reports a connection; otherwise a toast
     * replaces it. This activity is passed as the WebserviceCallback, and postResult filters
     * replies by the postMethod given here.
     */
    private void callWebservice(JSONObject jsonObject, String postMethod) {
        if (ConnectionDetector.isConnected(this)) {
            PostTask postTask = new PostTask(this, postMethod, this);
            postTask.execute(jsonObject);
        } else {
            showToastMsg(Constants.NO_INTERNET);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Each picker opens on the current date. Calendar.MONTH is zero-based, as DatePickerDialog
        // expects, so the month is passed through unchanged.
        final Calendar c = Calendar.getInstance();
        int yy = c.get(Calendar.YEAR);
        int mm = c.get(Calendar.MONTH);
        int dd = c.get(Calendar.DAY_OF_MONTH);
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID_FROM:
                // The shared field ends up pointing at the most recently built listener. Each
                // dialog keeps the listener it was built with, bound to its own EditText.
                datePickerListener = new MyDatePickerListener(fromedittext);
                dialog= new DatePickerDialog(this,
                        datePickerListener, yy, mm, dd);
                break;
            case DATE_DIALOG_ID_TO:
                datePickerListener = new MyDatePickerListener(toedittext);
                dialog= new DatePickerDialog(this,
                        datePickerListener, yy, mm, dd);
                break;
            case DATE_DIALOG_ID_ON:
                datePickerListener = new MyDatePickerListener(onEdittext);
                dialog= new DatePickerDialog(this,
                        datePickerListener, yy, mm, dd);
                break;
        }
        // An unrecognised id falls through the switch and returns null, so no dialog is built.
        return dialog;
    }

    @Override
    public void postResult(String postResult, String postMethod) {
        // Replies for other method names are ignored.
        if (postMethod.equals(Constants.REPURCHASE_SALESREPORT)) {
            try {
                JSONObject jsonObject = new JSONObject(postResult);
                // getString throws if INVOICES, MSG or MESSAGE is missing. The catch below only
                // logs it, so the user sees no feedback.
                String reports = jsonObject.getString("INVOICES");
                String msg = jsonObject.getString("MSG");
                String message = jsonObject.getString("MESSAGE");
                if (msg.equals("SUCCESS")) {
                    // getString turns a JSON null into the text "null", so this comparison catches
                    // an empty report sent as null.
                    if (reports.equals("null")) {
                        showToastMsg("No Records Found");
                    } else {
                        Intent intent = new Intent(this, RepurchaseSalesReportDisplay.class);
                        // The whole raw response is forwarded, and the display screen parses
                        // INVOICES from it again.
                        intent.putExtra("result", postResult);
                        startActivity(intent);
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
