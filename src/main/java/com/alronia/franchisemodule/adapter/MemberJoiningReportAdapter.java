/*
 * Lists member joining requests, binding each MemberJoiningOrderdispatchRpt record to a card with
 * serial number, user id, name, city, request date, quantity and invoice number. The caller's list
 * is kept by reference, so the rows follow it. getView reuses recycled cards through a ViewHolder
 * stored in the tag.
 */
package com.alronia.franchisemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alronia.franchisemodule.MemberJoiningOrderdispatchRpt;
import com.alronia.franchisemodule.R;
import com.alronia.franchisemodule.utils.SessionManager;

import java.util.ArrayList;

public class MemberJoiningReportAdapter extends BaseAdapter {

    Context context;

    SessionManager sessionManager;

    public MemberJoiningReportAdapter(Context context, ArrayList<MemberJoiningOrderdispatchRpt> shArrayList) {
        this.shArrayList = shArrayList;
        this.context = context;
        sessionManager = new SessionManager(context);
    }

    /**
     * Has no initializer, so its position after the constructor does not matter; the constructor
     * sets it.
     */
    ArrayList<MemberJoiningOrderdispatchRpt> shArrayList;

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
        MemberJoiningOrderdispatchRpt data_up = shArrayList.get(position);
        ViewHolder holder;
        // Only a null convertView is inflated and looked up; otherwise the holder comes back from
        // the tag.
        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater childinflater = LayoutInflater.from(context);
            convertView = childinflater.inflate(R.layout.adapter_memberjoiningreport, parent, false);

            holder.sno = (TextView) convertView.findViewById(R.id.adapter_memberjoiningrpt_SNO);
            holder.userid = (TextView) convertView.findViewById(R.id.adapter_memberjoiningrpt_userid);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_memberjoiningrpt_name);
            holder.city = (TextView) convertView.findViewById(R.id.adapter_memberjoiningrpt_city);
            holder.reqdate = (TextView) convertView.findViewById(R.id.adapter_memberjoiningrpt_reqdate);
            holder.quntity = (TextView) convertView.findViewById(R.id.adapter_memberjoiningrpt_qty);
            holder.invoiceno = (TextView) convertView.findViewById(R.id.adapter_memberjoiningrpt_invoiceno);

            // Applied only to new cards, since recycled ones already have it.
            convertView.setBackgroundResource(R.drawable.rounded_corners);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each bind, so a recycled card never shows the previous row's
        // values. The "  :  " prefix goes before each value, and a null getter result prints as
        // "null".
        holder.sno.setText("  :  " + data_up.getSNO());
        holder.userid.setText("  :  " + data_up.getUSERID());
        holder.name.setText("  :  " + data_up.getNAME());
        holder.city.setText("  :  " + data_up.getCITY());
        holder.reqdate.setText("  :  " + data_up.getRedDate());
        holder.quntity.setText("  :  " + data_up.getQUANTITY());
        // The invoice number view is filled from getINVOICEID.
        holder.invoiceno.setText("  :  " + data_up.getINVOICEID());
        return convertView;

    }

    /**
     * Holds the card's TextViews found at inflation, so rebinding skips findViewById.
     */
    class ViewHolder {
        TextView sno, redcode, userid, name, city, reqdate, quntity, invoiceno;

    }
}
