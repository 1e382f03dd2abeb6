/*
 * List adapter over CommonNotesInfo records. Each row shows a note's file name and its date,
 * formatted by Utility.parseDate. getItem returns the file name rather than the record, so a click
 * handler can use it directly as the note's key. getItemId is simply the position.
 */
package com.fentazo.swing.pro.activities.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.utils.CommonNotesInfo;
import com.fentazo.swing.pro.utils.Utility;

import java.util.ArrayList;

public class CommonNotesAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference rather than copied, so the caller's later changes are what getCount and
     * getView read.
     */
    private final ArrayList<CommonNotesInfo> mArrayList;

    public CommonNotesAdapter(Context context, ArrayList<CommonNotesInfo> arrayList) {
        this.context = context;
        this.mArrayList = arrayList;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        CommonNotesInfo mCommonNotesInfo = mArrayList.get(position);
        return mCommonNotesInfo.getFileName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as a tag, so the views are looked up only
        // when a row is first inflated.
        if (rowView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row layout's own root layout parameters are
            // not applied.
            rowView = inflater.inflate(R.layout.t2greenfavorite_list_item, null);
            holder.t2greenNotesLabel = (TextView) rowView.findViewById(R.id.t2greenfavorite_Label);
            holder.t2greenNotesDate = (TextView) rowView.findViewById(R.id.date_time_label);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stored names use '@' for an apostrophe, so "Grip@s" is shown as "Grip's".
        holder.t2greenNotesLabel.setText(mArrayList.get(position).getFileName().replace("@", "'"));
        holder.t2greenNotesDate.setText(Utility.parseDate(mArrayList.get(position).getDateNotes()));
        return rowView;
    }

    public class ViewHolder {
        TextView t2greenNotesLabel;
        TextView t2greenNotesDate;
    }
}
