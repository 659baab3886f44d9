/*
 * Binds each OrderDispatchReportdata record to an order card with ten fields: serial number, date,
 * user id, name, city, order number, quantity, amount, mobile and address. The caller's list is
 * kept by reference, so count and rows follow it. Recycled cards are reused through a ViewHolder
 * held in the view's tag, and each value gets a "  :  " prefix.
 */
package com.alronia.franchisemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alronia.franchisemodule.OrderDispatchReportdata;
import com.alronia.franchisemodule.R;
import com.alronia.franchisemodule.utils.SessionManager;

import java.util.ArrayList;

public class OrderPurchaseReportAdapter extends BaseAdapter {
    Context context;
    SessionManager sessionManager;

    public OrderPurchaseReportAdapter(Context context, ArrayList<OrderDispatchReportdata> shArrayList) {
        this.shArrayList = shArrayList;
        this.context = context;
        sessionManager = new SessionManager(context);
    }

    /**
     * Has no initializer, so its place after the constructor does not matter; the constructor
     * assigns it.
     */
    ArrayList<OrderDispatchReportdata> shArrayList;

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
        // Fetched on every call, since both new and recycled cards are refilled below.
        OrderDispatchReportdata data_up = shArrayList.get(position);
        ViewHolder holder;
        // The layout is inflated and the ten views are looked up only when nothing can be
        // recycled.
        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater childinflater = LayoutInflater.from(context);
            convertView = childinflater.inflate(R.layout.adapter_orderdispatchreport, parent, false);

            holder.sno = (TextView) convertView.findViewById(R.id.adapter_orderdispatchrpt_sno);
            holder.mobile = (TextView) convertView.findViewById(R.id.adapter_orderdispatchrpt_mobile);
            holder.userid = (TextView) convertView.findViewById(R.id.adapter_orderdispatchrpt_userid);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_orderdispatchrpt_name);
            holder.city = (TextView) convertView.findViewById(R.id.adapter_orderdispatchrpt_city);
            // The view with the invoiceid id is later filled with the order number from
            // getORDERNo.
            holder.invoiceid = (TextView) convertView.findViewById(R.id.adapter_orderdispatchrpt_invoiceid);
            holder.quntity = (TextView) convertView.findViewById(R.id.adapter_orderdispatchrpt_qty);
            holder.amount = (TextView) convertView.findViewById(R.id.adapter_orderdispatchrpt_amount);
            holder.address = (TextView) convertView.findViewById(R.id.adapter_orderdispatchrpt_address);
            holder.date = (TextView) convertView.findViewById(R.id.adapter_orderdispatchrpt_date);

            // Set only at inflation; recycled cards already have the rounded background.
            convertView.setBackgroundResource(R.drawable.rounded_corners);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The setText order differs from the lookup order, which is harmless because each call
        // targets its own view. A null getter result prints as "null", and an SNO of 4 shows as "
        // :  4".
        holder.sno.setText("  :  " + data_up.getSNO());
        holder.date.setText("  :  " + data_up.getDATE());
        holder.userid.setText("  :  " + data_up.getUSERID());
        holder.name.setText("  :  " + data_up.getNAME());
        holder.city.setText("  :  " + data_up.getCITY());
        holder.invoiceid.setText("  :  " + data_up.getORDERNo());
        holder.quntity.setText("  :  " + data_up.getQUANTITY());
        holder.amount.setText("  :  " + data_up.getAMOUNT());
        holder.mobile.setText("  :  " + data_up.getMOBILE());
        holder.address.setText("  :  " + data_up.getADDRESS());

        return convertView;

    }

    class ViewHolder {
        /**
         * Holds the ten TextViews found at inflation, so rebinding skips view lookups.
         */
        TextView sno, mobile, userid, name, city, date, invoiceid, quntity, amount,address;

    }
}
