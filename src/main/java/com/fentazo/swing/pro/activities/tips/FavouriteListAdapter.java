/*
 * List adapter over FavouriteRecords that shows one label per row: the record's file name, with
 * '@' turned back into an apostrophe. getItem returns that file name instead of the record, and
 * getItemId returns the position. Rows are recycled through a ViewHolder kept in each row's tag,
 * so each label view is found only once.
 */
package com.fentazo.swing.pro.activities.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.utils.FavouriteRecords;

import java.util.ArrayList;

public class FavouriteListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so changes made by the caller show after the list view refreshes.
     */
    private final ArrayList<FavouriteRecords> mArrayList;

    public FavouriteListAdapter(Context context, ArrayList<FavouriteRecords> arrayList) {
        this.context = context;
        this.mArrayList = arrayList;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        FavouriteRecords favouriteRecords = mArrayList.get(position);
        return favouriteRecords.getFileName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        if (rowView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses a layout with only a label; there is no date field, unlike the notes adapters.
            rowView = inflater.inflate(R.layout.favlistitem, null);
            holder.t2greenfavorite_Label = (TextView) rowView
                    .findViewById(R.id.t2greenfavorite_Label);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Replaces '@' with an apostrophe for display only; getItem still returns the stored form
        // with '@'.
        holder.t2greenfavorite_Label.setText(mArrayList.get(position).getFileName().replace("@", "'"));
        return rowView;
    }

    public class ViewHolder {
        TextView t2greenfavorite_Label;
    }
}
