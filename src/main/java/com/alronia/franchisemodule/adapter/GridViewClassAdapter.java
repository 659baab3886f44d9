/*
 * Supplies a grid whose cells each show an icon and a label, taken from two parallel lists at the
 * same index. Cells reuse recycled views through a ViewHolder kept in the view's tag.
 */
package com.alronia.franchisemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alronia.franchisemodule.R;

import java.util.ArrayList;

public class GridViewClassAdapter extends BaseAdapter {

    private Context context;
    ArrayList<Integer> gridIconsList;
    ArrayList<String> gridTextList;

    public GridViewClassAdapter(Context context, ArrayList<Integer> gridIconsList, ArrayList<String> gridTextList) {

        this.context = context;
        this.gridIconsList = gridIconsList;
        this.gridTextList = gridTextList;
    }

    private class ViewHolder {
        ImageView gridIcon;
        TextView gridText;
    }


    @Override
    public int getCount() {
        // The count comes from the icon list alone, so the label list must be at least as long, or
        // getView hits an index error at the label lookup.
        return gridIconsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon's drawable resource id as an Integer, not the label.
        return gridIconsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater layoutInflater = null;

        // Inflation and view lookups happen only for a new cell; a recycled one brings its holder
        // in the tag.
        if (convertView == null) {

            holder = new ViewHolder();

            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.adapter_gridview, parent, false);
            holder.gridIcon = (ImageView) convertView.findViewById(R.id.stockist_grid_icon);
            holder.gridText = (TextView) convertView.findViewById(R.id.stockist_grid_text);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both fields are set on every call because a recycled cell still shows the values of the
        // position it last displayed.
        holder.gridIcon.setImageResource(gridIconsList.get(position));
        holder.gridText.setText(gridTextList.get(position));

        return convertView;
    }
}
