/*
 * Shows repurchase sales report rows, one RepurchaseSalesReportData per row, as serial number, ID,
 * name, invoice number and date, quantity, amount and franchise. getView reuses the recycled row
 * when given, or else inflates the layout, gives it a rounded background and caches its text views
 * in a ViewHolder tag. It then writes each value after a colon prefix.
 */
package com.alronia.franchisemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alronia.franchisemodule.R;
import com.alronia.franchisemodule.RepurchaseSalesReportData;
import com.alronia.franchisemodule.utils.SessionManager;

import java.util.ArrayList;

public class RepurchasSalesReportAdapter extends BaseAdapter {
	ArrayList<RepurchaseSalesReportData> repArrayList;
	Context context;
	SessionManager sessionManager;

	/**
	 * The context serves both to inflate rows in getView and to build the SessionManager here.
	 */
	public RepurchasSalesReportAdapter(Context context, ArrayList<RepurchaseSalesReportData> repArrayList){

		this.repArrayList = repArrayList;
		this.context = context;
		sessionManager = new SessionManager(context);
	}

	@Override
	public int getCount() {
		return repArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return repArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Read straight from the list; getItem would return the same element, typed as Object.
		RepurchaseSalesReportData data= repArrayList.get(position);

		if(convertView == null){

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_repurchasesalesreport, parent, false);

			holder.sno=(TextView)convertView.findViewById(R.id.adapterrepurchase_SNO);
			holder.idno=(TextView)convertView.findViewById(R.id.adapterrepurchase_idno);
			holder.name=(TextView)convertView.findViewById(R.id.adapterrepurchase_name);
			holder.invno=(TextView)convertView.findViewById(R.id.adapterrepurchase_invno);
			holder.invdate=(TextView)convertView.findViewById(R.id.adapterrepurchase_invdate);
			holder.quantity=(TextView)convertView.findViewById(R.id.adapterrepurchase_quantity);
			holder.amt=(TextView)convertView.findViewById(R.id.adapterrepurchase_amount);
			holder.franchise=(TextView)convertView.findViewById(R.id.adapterrepurchase_franchise);

			// The background is set once at inflation; recycled rows keep it, so it need not be
			// set again on each bind.
			convertView.setBackgroundResource(R.drawable.rounded_corners);
			convertView.setTag(holder);


		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is rewritten on each bind, so nothing from a recycled row's previous item
		// remains; the serial number comes from the data, not from the row position.
		holder.sno.setText(" :  " + data.getSNo());
		holder.idno.setText(" :  " +data.getIdNo());
		holder.name.setText(" :  "+data.getName());
		holder.invno.setText(" :  " +data.getInvNo());
		holder.invdate.setText(" :  " + data.getInvDate());
		holder.quantity.setText(" :  "+data.getQuantity());
		holder.amt.setText(" : " + data.getAmount());
		holder.franchise.setText(" :  "+data.getFranchise());
		return convertView;
	}

	class ViewHolder {
		TextView sno, idno,name,invno,invdate,quantity,amt,franchise;
	}






}
