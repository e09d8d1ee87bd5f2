/*
 * BaseAdapter that lists plain strings in a ListView. Each entry is drawn at the shared pixel
 * textSize, with the entry at selectedIndex in light blue and all others in the epg colour.
 */
package com.solnoro.test;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EpgMenu extends BaseAdapter {

    /**
     * Static, so one value serves every EpgMenu list; each getView applies it as raw pixels.
     */
    public static int textSize = 15;

    private Context context;
    private int selectedIndex = 0;
    public ArrayList<String> entries;

    public EpgMenu(Context context, ArrayList<String> entries, int selectedIndex) {
        this.context = context;
        this.entries = entries;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // A null entries list yields no rows rather than an exception.
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        TextView entryText = (TextView) convertView.findViewById(R.id.tv_text);
        entryText.setText(entries.get(position));
        entryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        entryText.setTextColor(context.getResources().getColorStateList(position == selectedIndex ? R.color.lightblue : R.color.epg));
        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row so both the previous and the new selection change colour.
        notifyDataSetChanged();
    }
}
