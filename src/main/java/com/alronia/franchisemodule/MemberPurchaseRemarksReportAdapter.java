/*
 * Adapts a list of MemberPurchaseRemarksRpt rows to a ListView, one rounded-corner row per product
 * showing serial number, product name, price, amount and quantity. Rows are recycled through a
 * ViewHolder kept in the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.alronia.franchisemodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alronia.franchisemodule.utils.SessionManager;

import java.util.ArrayList;

public class MemberPurchaseRemarksReportAdapter extends BaseAdapter {

    ArrayList<MemberPurchaseRemarksRpt> shArrayList;
    Context context;
    SessionManager sessionManager;

    public MemberPurchaseRemarksReportAdapter(Context context, ArrayList<MemberPurchaseRemarksRpt> shArrayList) {
        this.shArrayList = shArrayList;
        this.context = context;
        sessionManager = new SessionManager(context);
    }

    @Override
    public int getCount() {
        // This reads the list's current size, so the list must not be null; later changes to it
        // appear once the adapter is notified.
        return shArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return shArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberPurchaseRemarksRpt data = shArrayList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // without adding the view to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_memberpurchaseremarksrpt, parent, false);
            holder.sno = (TextView) convertView.findViewById(R.id.adapter_memberpurchaseremarksrpt_SNO);
            holder.pname = (TextView) convertView.findViewById(R.id.adapter_memberpurchaseremarksrpt_pname);
            holder.price = (TextView) convertView.findViewById(R.id.adapter_memberpurchaseremarksrpt_price);
            holder.amount = (TextView) convertView.findViewById(R.id.adapter_memberpurchaseremarksrpt_amount);
            holder.qty = (TextView) convertView.findViewById(R.id.adapter_memberpurchaseremarksrpt_qty);
            // The background is set only on inflation, because a recycled view already has it.
            convertView.setBackgroundResource(R.drawable.rounded_corners);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each value is prefixed with "  :  ", so SNO 2 shows as "  :  2" and a null name shows as
        // "  :  null".
        holder.sno.setText("  :  " + data.getSNO());
        holder.pname.setText("  :  " + data.getPNAME());
        holder.price.setText("  :  " + data.getPRICE());
        holder.amount.setText("  :  " + data.getAMOUNT());
        holder.qty.setText("  :  " + data.getQUANTITY());

        return convertView;
    }

    class ViewHolder {
        TextView price, amount, pname, sno, qty;
    }
}
