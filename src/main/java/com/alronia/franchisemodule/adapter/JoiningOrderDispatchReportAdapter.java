/*
 * Turns a list of joining-order dispatch records into list rows, one inflated card per record with
 * eleven text fields. The adapter keeps the caller's list object itself, so the count and rows
 * follow that list. getView reuses recycled cards through a ViewHolder stored in the view's tag.
 * Every value is written with a "  :  " prefix.
 */
package com.alronia.franchisemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alronia.franchisemodule.JoiningOrderDisaptchRptData;
import com.alronia.franchisemodule.R;
import com.alronia.franchisemodule.utils.SessionManager;

import java.util.ArrayList;

public class JoiningOrderDispatchReportAdapter extends BaseAdapter {
    Context context;
    SessionManager sessionManager;

    /**
     * Stores the list reference without copying it and creates a SessionManager for the given
     * context.
     */
    public JoiningOrderDispatchReportAdapter(Context context, ArrayList<JoiningOrderDisaptchRptData> shArrayList) {
        this.shArrayList = shArrayList;
        this.context = context;
        sessionManager = new SessionManager(context);
    }

    /**
     * Declared after the constructor, which is harmless: it has no initializer, so the
     * constructor's assignment is its only value.
     */
    ArrayList<JoiningOrderDisaptchRptData> shArrayList;

    @Override
    public int getCount() {
        return shArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return shArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The record is read on every call, recycled or not, since all the holder views are
        // refilled below.
        JoiningOrderDisaptchRptData data_up = shArrayList.get(position);
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater childinflater = LayoutInflater.from(context);
            convertView = childinflater.inflate(R.layout.adapter_joiningorderdispatchreport, parent, false);

            holder.sno = (TextView) convertView.findViewById(R.id.adapter_joiningorderdispatchrpt_SNO);
            holder.idno = (TextView) convertView.findViewById(R.id.adapter_joiningorderdispatchrpt_idno);
            holder.username = (TextView) convertView.findViewById(R.id.adapter_joiningorderdispatchrpt_username);
            holder.mobile = (TextView) convertView.findViewById(R.id.adapter_joiningorderdispatchrpt_mobileno);
            holder.city = (TextView) convertView.findViewById(R.id.adapter_joiningorderdispatchrpt_city);
            holder.state = (TextView) convertView.findViewById(R.id.adapter_joiningorderdispatchrpt_state);
            holder.dispatchdate = (TextView) convertView.findViewById(R.id.adapter_joiningorderdispatchrpt_dispatchdate);
            holder.invoiceno = (TextView) convertView.findViewById(R.id.adapter_joiningorderdispatchrpt_invoiceno);
            holder.quantity = (TextView) convertView.findViewById(R.id.adapter_joiningorderdispatchrpt_qty);
            holder.dispatchfranchiseid = (TextView) convertView.findViewById(R.id.adapter_joiningorderdispatchrpt_dispatchfranchiseid);
            holder.franchisename = (TextView) convertView.findViewById(R.id.adapter_joiningorderdispatchrpt_franchisename);
            // The background is set only when the card is inflated; recycled cards already carry
            // it.
            convertView.setBackgroundResource(R.drawable.rounded_corners);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // String concatenation turns a null getter result into the text "null"; an SNO of 3 shows
        // as "  :  3".
        holder.sno.setText("  :  " + data_up.getSNO());
        holder.idno.setText("  :  " + data_up.getIDNO());
        holder.username.setText("  :  " + data_up.getUSERNAME());
        holder.mobile.setText("  :  " + data_up.getMOBILENO());
        holder.city.setText("  :  " + data_up.getCITY());
        holder.state.setText("  :  " + data_up.getSTATE());
        holder.dispatchdate.setText("  :  " + data_up.getDISPATCHDATE());
        holder.invoiceno.setText("  :  " + data_up.getINVOICENO());
        holder.quantity.setText("  :  " + data_up.getQUANTITY());
        holder.dispatchfranchiseid.setText("  :  " + data_up.getDISPATCHEDFRANCHISEID());
        holder.franchisename.setText("  :  " + data_up.getFRANCHISENAME());

        return convertView;

    }

    /**
     * Holds the eleven TextViews found once per inflated card, so later binds skip findViewById.
     */
    class ViewHolder {
        TextView sno, idno, username, mobile, city, state, dispatchdate, invoiceno, quantity, dispatchfranchiseid, franchisename;

    }
}
