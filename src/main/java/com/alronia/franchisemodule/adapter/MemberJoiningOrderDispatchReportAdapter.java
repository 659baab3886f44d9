/*
 * Shows the product lines of a joining order, binding each InVoiceOrderData record to a card with
 * serial number, product, quantity, amount and BV. It holds the caller's list directly, so its
 * count follows that list. Recycled cards are reused through a ViewHolder kept in the view's tag.
 */
package com.alronia.franchisemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alronia.franchisemodule.InVoiceOrderData;
import com.alronia.franchisemodule.R;
import com.alronia.franchisemodule.utils.SessionManager;

import java.util.ArrayList;

public class MemberJoiningOrderDispatchReportAdapter extends BaseAdapter {
    Context context;
    SessionManager sessionManager;

    public MemberJoiningOrderDispatchReportAdapter(Context context, ArrayList<InVoiceOrderData> shArrayList) {
        this.shArrayList = shArrayList;
        this.context = context;
        sessionManager = new SessionManager(context);
    }

    ArrayList<InVoiceOrderData> shArrayList;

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
        // Row ids equal positions rather than anything stored in the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The record is fetched before the recycle check because both paths refill the same five
        // fields below.
        InVoiceOrderData data_up = shArrayList.get(position);
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater childinflater = LayoutInflater.from(context);
            convertView = childinflater.inflate(R.layout.adapter_memberjoiningorderdispatchreport, parent, false);

            holder.sno = (TextView) convertView.findViewById(R.id.adapter_memberjoiningorderdispatchrpt_SNO);
            holder.product = (TextView) convertView.findViewById(R.id.adapter_memberjoiningorderdispatchrpt_product);
            holder.quantity= (TextView) convertView.findViewById(R.id.adapter_memberjoiningorderdispatchrpt_quantity);
            holder.amount = (TextView) convertView.findViewById(R.id.adapter_memberjoiningorderdispatchrpt_amount);
            holder.bv = (TextView) convertView.findViewById(R.id.adapter_memberjoiningorderdispatchrpt_bv);

            // Set once at inflation; recycled cards keep the rounded background.
            convertView.setBackgroundResource(R.drawable.rounded_corners);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each value follows a "  :  " prefix, and concatenation shows a null getter result as
        // "null"; a quantity of 2 appears as "  :  2".
        holder.sno.setText("  :  " + data_up.getSNO());
        holder.product.setText("  :  " + data_up.getProduct());
        holder.quantity.setText("  :  " + data_up.getQuantity());
        holder.amount.setText("  :  " + data_up.getAmount());
        holder.bv.setText("  :  " + data_up.getBV());

        return convertView;

    }

    /**
     * Caches the five TextViews of one card so rebinding avoids repeated view lookups.
     */
    class ViewHolder {
        TextView sno, product,quantity,amount,bv;

    }
}
