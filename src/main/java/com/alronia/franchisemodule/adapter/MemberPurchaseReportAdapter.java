/*
 * Lists member purchase requests, binding each MemberPurchaseRpt record to a card with serial
 * number, request code, user id, name, city, request date, quantity and amount. The caller's list
 * is kept by reference, so the rows follow it. Recycled cards are rebound through a ViewHolder
 * held in the view's tag.
 */
package com.alronia.franchisemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alronia.franchisemodule.MemberPurchaseRpt;
import com.alronia.franchisemodule.R;
import com.alronia.franchisemodule.utils.SessionManager;

import java.util.ArrayList;

public class MemberPurchaseReportAdapter extends BaseAdapter {

    Context context;

    SessionManager sessionManager;

    public MemberPurchaseReportAdapter(Context context, ArrayList<MemberPurchaseRpt> shArrayList) {
        this.shArrayList = shArrayList;
        this.context = context;
        sessionManager = new SessionManager(context);
    }

    /**
     * Has no initializer, so declaring it after the constructor is fine; the constructor assigns
     * it.
     */
    ArrayList<MemberPurchaseRpt> shArrayList;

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read on every call, because recycled and new cards alike are refilled below.
        MemberPurchaseRpt data_up = shArrayList.get(position);
        ViewHolder holder;
        // Inflation and the eight lookups run only when there is no view to recycle.
        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater childinflater = LayoutInflater.from(context);
            convertView = childinflater.inflate(R.layout.adapter_memberpurchasereport, parent, false);

            holder.sno = (TextView) convertView.findViewById(R.id.adapter_memberpurchaserpt_SNO);
            holder.redcode = (TextView) convertView.findViewById(R.id.adapter_memberpurchaserpt_reqcode);
            holder.userid = (TextView) convertView.findViewById(R.id.adapter_memberpurchaserpt_userid);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_memberpurchaserpt_name);
            holder.city = (TextView) convertView.findViewById(R.id.adapter_memberpurchaserpt_city);
            holder.reqdate = (TextView) convertView.findViewById(R.id.adapter_memberpurchaserpt_reqdate);
            holder.quntity = (TextView) convertView.findViewById(R.id.adapter_memberpurchaserpt_qty);
            holder.amount = (TextView) convertView.findViewById(R.id.adapter_memberpurchaserpt_amount);

            // The background is set once per new card and survives recycling.
            convertView.setBackgroundResource(R.drawable.rounded_corners);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All eight fields are rewritten, each after a "  :  " prefix, so no stale value remains.
        // A null getter result shows as "null", and an amount of 500 shows as "  :  500".
        holder.sno.setText("  :  " + data_up.getSNO());
        // The view with the reqcode id is filled from getReQCode.
        holder.redcode.setText("  :  " + data_up.getReQCode());
        holder.userid.setText("  :  " + data_up.getUSERID());
        holder.name.setText("  :  " + data_up.getNAME());
        holder.city.setText("  :  " + data_up.getCITY());
        holder.reqdate.setText("  :  " + data_up.getRedDate());
        holder.quntity.setText("  :  " + data_up.getQUANTITY());
        holder.amount.setText("  :  " + data_up.getAMOUNT());
        return convertView;

    }

    /**
     * Caches the card's TextViews so each bind avoids findViewById.
     */
    class ViewHolder {
        TextView sno, redcode, userid, name, city, reqdate, quntity, amount;

    }
}
