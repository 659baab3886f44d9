/*
 * Shows stock level report rows, one StockLevelReportData per row, as serial number, product,
 * balance, inward, outward and transfer figures. getView inflates a row only when no recycled view
 * is passed, sets its rounded background and keeps its text views in a ViewHolder tag. Each call
 * then rewrites all six fields with a colon prefix.
 */
package com.alronia.franchisemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alronia.franchisemodule.R;
import com.alronia.franchisemodule.utils.SessionManager;

import java.util.ArrayList;

public class StockLevelReportAdapter extends BaseAdapter {
	ArrayList<StockLevelReportData> shArrayList;
	Context context;
	SessionManager sessionManager;

	public StockLevelReportAdapter(Context context, ArrayList<StockLevelReportData> shArrayList){

		this.shArrayList = shArrayList;
		this.context = context;
		// Built from the same context that is later used for inflating rows.
		sessionManager = new SessionManager(context);
	}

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
		ViewHolder holder;

		StockLevelReportData data= shArrayList.get(position);

		if(convertView == null){

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_stocklevelrpt, parent, false);

			holder.sno=(TextView)convertView.findViewById(R.id.adapter_stocklvlrpt_SNO);
			holder.available=(TextView)convertView.findViewById(R.id.adapter_stocklvlrpt_balance);
			holder.inward=(TextView)convertView.findViewById(R.id.adapter_stocklvlrpt_inward);
			holder.outward=(TextView)convertView.findViewById(R.id.adapter_stocklvlrpt_outward);
			holder.transfetto=(TextView)convertView.findViewById(R.id.adapter_stocklvlrpt_treansferto);
			holder.product=(TextView)convertView.findViewById(R.id.adapter_stocklvlrpt_product);

			// Applied only to newly inflated rows; recycled rows already carry this background.
			convertView.setBackgroundResource(R.drawable.rounded_corners);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.sno.setText(": " + data.getSNo());
		// The view held as available shows the BALANCE value.
		holder.available.setText(": " +data.getBALANCE());
		holder.inward.setText(": "+data.getINWARDS());
		holder.outward.setText(": " +data.getOUTWARDS());
		// The view held as transfetto shows the TRANSTOFRAN value.
		holder.transfetto.setText(": " + data.getTRANSTOFRAN());
		holder.product.setText(": "+data.getPRODUCT());

		return convertView;
	}

	class ViewHolder {
		TextView sno, available,inward,outward,transfetto,product;
	}






}
