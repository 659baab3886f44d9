/*
 * Read-only list adapter that previews selected products, each row giving the quantity, name, DP,
 * MRP, amount and BV of one ProductPurchaseData. getView inflates a row only when no recycled view
 * is given, caching its text views in a ViewHolder stored as the view's tag. It then fills every
 * field from the item at that position.
 */
package com.alronia.franchisemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alronia.franchisemodule.ProductPurchaseData;
import com.alronia.franchisemodule.R;

import java.util.ArrayList;

public class ProductPurchaseReportPreviewAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference, not copied, so the row count and contents follow whatever the caller
	 * keeps in this list.
	 */
	private ArrayList<ProductPurchaseData> productsPrevList;

	public ProductPurchaseReportPreviewAdapter(Context context,
			ArrayList<ProductPurchaseData> productsPrevList) {
		this.context = context;
		this.productsPrevList = productsPrevList;
	}

	@Override
	public int getCount() {
		return productsPrevList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return productsPrevList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ProductPurchaseData stockPointProductsData = (ProductPurchaseData) getItem(position);

		// The findViewById lookups run once per inflated row; reused rows get the same holder back
		// from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.adapter_productpurchasepreview,
					parent, false);
			holder.productName = (TextView) convertView
					.findViewById(R.id.preview_prod_name);
			holder.dp = (TextView) convertView
					.findViewById(R.id.preview_dp);
			holder.mrp = (TextView) convertView.findViewById(R.id.preview_mrp);
			holder.quantity = (TextView) convertView.findViewById(R.id.preview_quantity);
			holder.amount = (TextView) convertView.findViewById(R.id.preview_amount);
			holder.bv=(TextView)convertView.findViewById(R.id.preview_bv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// Every field is set on each call, so a recycled row keeps nothing from its previous item;
		// values are joined as they are, so a null value shows as the text null.
		holder.quantity.setText("Quantity : "+ stockPointProductsData.getQUANTITY());
		holder.productName.setText("Product Name : "+stockPointProductsData.getPNAME());
		holder.dp.setText("DP : "+ stockPointProductsData.getDP());
		holder.mrp.setText("MRP : "+ stockPointProductsData.getMRP());
		holder.amount.setText("Amount : "+ stockPointProductsData.getAMOUNT());
		holder.bv.setText("BV : "+stockPointProductsData.getPV());

		return convertView;
	}

	class ViewHolder {
		TextView productName, mrp,dp,quantity,amount,bv;
	}

}
