package com.alronia.franchisemodule.utils;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

public class MyDatePickerListener implements DatePickerDialog.OnDateSetListener {

    EditText editText;
    public MyDatePickerListener(EditText editText){
        this.editText=editText;
    }

    @Override
    public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {
       String month =Integer.toString(monthOfYear+1);
        String day =Integer.toString(dayOfMonth);
        if(monthOfYear+1<10)
            month="0"+month;

        if(dayOfMonth<10)
            day="0"+day;

        editText.setText( yearSelected + "/"
                + (month) + "/" + day);
    }
}
