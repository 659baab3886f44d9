/*
 * Backs a list of purchasable products in which each row shows product details and an editable
 * quantity field. getView inflates or reuses a row, then binds the product fields from the list
 * and the quantity text from the shared quantityItems map, keyed by row position. Each quantity
 * field carries one GenericTextWatcher that writes edits back into that map under the field's
 * current position tag, so the caller's map collects the entered quantities.
 */
package com.alronia.franchisemodule.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.alronia.franchisemodule.ProductPurchaseData;
import com.alronia.franchisemodule.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductPurchaseAdapter extends BaseAdapter {

	Context context;
	ArrayList<ProductPurchaseData> stockPointProductsList;
	/**
	 * Shared with the caller and changed here: keys are the Integer row positions set as field
	 * tags, and values are the raw typed text, so code reading it must parse the quantities
	 * itself.
	 */
	HashMap<Object, String> quantityItems;

	public ProductPurchaseAdapter(Context context,ArrayList<ProductPurchaseData> stockPointProductsList,
			HashMap<Object, String> quantityItems) {
		this.context = context;
		this.stockPointProductsList = stockPointProductsList;
		this.quantityItems = quantityItems;
	}

	@Override
	public int getCount() {
		return stockPointProductsList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return stockPointProductsList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ProductPurchaseData stockPointProductsData = (ProductPurchaseData) getItem(position);

		// Only new rows are inflated and given a watcher; a recycled row brings back its holder
		// from the view tag, and its watcher stays attached.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.adapter_productpurchase, parent, false);
			holder.productName = (TextView) convertView.findViewById(R.id.prod_name);
			holder.mrp = (TextView) convertView.findViewById(R.id.mrp);
			holder.dp = (TextView) convertView.findViewById(R.id.dp);
			holder.availquantity = (TextView) convertView.findViewById(R.id.availauantity);
			holder.bv = (TextView) convertView.findViewById(R.id.bv);
			holder.quantity = (EditText) convertView.findViewById(R.id.quantity);
			holder.quantity.addTextChangedListener(new GenericTextWatcher(holder.quantity,position));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The tag must change before setText, because setting the text fires the watcher, which
		// stores the text under the tag. For example, a row reused from position 0 for position 5
		// is tagged 5 first, so the value read for 5 is written back to 5 and not over entry 0.
		holder.quantity.setTag(position);
		// The autoboxed position matches the Integer keys the watcher writes; a position with no
		// entry yet gives null from the map.
		holder.quantity.setText(quantityItems.get(position));

		holder.productName.setText("Product Name : "+stockPointProductsData.getPCCODE() +" - " +stockPointProductsData.getPNAME());
		holder.dp.setText("DP : "+stockPointProductsData.getDP());
		holder.availquantity.setText("AvailQty : "+stockPointProductsData.getAVAILQUANTITY());
		holder.mrp.setText("MRP : "+stockPointProductsData.getMRP());
		holder.bv.setText("BV : "+stockPointProductsData.getPV());

		return convertView;
	}

	class ViewHolder {
		TextView pcode, productName, mrp,dp,availquantity,bv;
		EditText quantity;
	}

	// Generic Text Watcher
	class GenericTextWatcher implements TextWatcher {
		private View view;
		int position;
		private GenericTextWatcher(View view,int position) {
			this.view = view;
			this.position=position;
		}
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}
		/**
		 * Keyed by the view's tag, not the position captured at construction, because the field
		 * and its watcher are reused for other positions.
		 */
		public void afterTextChanged(Editable editable) {
			quantityItems.put(view.getTag(), editable.toString());
		}
	}

}
