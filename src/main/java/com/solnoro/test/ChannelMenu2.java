/*
 * BaseAdapter that lists TextHolder pages in a ListView. Each row shows the page's name at the
 * shared pixel textSize, with the row at selectedItem in light blue and the rest in the epg
 * colour.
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

public class ChannelMenu2 extends BaseAdapter {

    /**
     * Static and read on each getView, so a change affects every ChannelMenu2 row bound
     * afterwards; it is applied as pixels, not sp.
     */
    public static int textSize = 15;

    private Context context;
    private int selectedItem = 0;
    public ArrayList<TextHolder> pages;

    public ChannelMenu2(Context context, ArrayList<TextHolder> pages, int selectedItem) {
        this.context = context;
        this.pages = pages;
        this.selectedItem = selectedItem;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object getItem(int position) {
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the ListView offers one and inflates only when it does not.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        TextView nameText = (TextView) convertView.findViewById(R.id.tv_text);
        nameText.setText(pages.get(position).name);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        nameText.setTextColor(context.getResources().getColorStateList(position == selectedItem ? R.color.lightblue : R.color.epg));
        return convertView;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        // Rebinds every row so the old and the new selection both recolour.
        notifyDataSetChanged();
    }
}
