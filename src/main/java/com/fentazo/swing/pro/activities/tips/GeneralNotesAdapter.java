/*
 * List adapter over GeneralNotesInfo records, showing each note's title and its date formatted by
 * Utility.parseDate. getItem returns the record's ID as a string, not the title, so a click
 * handler gets a key it can parse back to a number. getItemId is only the position.
 */
package com.fentazo.swing.pro.activities.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.utils.GeneralNotesInfo;
import com.fentazo.swing.pro.utils.Utility;

import java.util.ArrayList;

public class GeneralNotesAdapter extends BaseAdapter {
 
    private final Context context;
    /**
     * Kept by reference; the adapter never copies or changes the list.
     */
    private final ArrayList<GeneralNotesInfo> mArrayList;
 
    public GeneralNotesAdapter(Context context, ArrayList<GeneralNotesInfo> arrayList) {
        this.context = context;
        this.mArrayList = arrayList;
    }
    
    @Override
    public int getCount() {
        return mArrayList.size();
    }
 
    @Override
    public Object getItem(int position) {
    	 // Converts the ID to text, e.g. ID 42 becomes "42".
    	 return mArrayList.get(position).getID()+"";
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        // Only a new row is inflated and gets a ViewHolder; a recycled row reuses the holder in
        // its tag.
        if (rowView == null) {
        	holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.t2greenfavorite_list_item, null);
            holder.t2greenNotesLabel = (TextView) rowView.findViewById(R.id.t2greenfavorite_Label);
            holder.t2greenNotesDate = (TextView) rowView.findViewById(R.id.date_time_label);
            rowView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        // Unlike the note adapters keyed by file name, the title is shown as stored, with no '@'
        // replacement.
        holder.t2greenNotesLabel.setText(mArrayList.get(position).getTittle());
       
        holder.t2greenNotesDate.setText(Utility.parseDate(mArrayList.get(position).getDate()));
        return rowView;
    }
 
    public class ViewHolder{
    	TextView t2greenNotesLabel;
        TextView t2greenNotesDate;
    }
}
