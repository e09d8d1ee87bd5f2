/*
 * RecyclerView adapter that lists the programmes of one EPG object, taken as the first JSONArray
 * among its values, and highlights the row at currentIndex. Each row's text joins the values of
 * that programme object with spaces, in key order, so the display order depends only on the key
 * names. A focused row turns light white, and losing focus restores its highlight colour. Focus,
 * click and key events then go to the EpgListener, whose click callback also receives the whole
 * programme array.
 */
package com.solnoro.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.TreeMap;

public class ControlPanel extends RecyclerView.Adapter {

    private EpgListener epgListener;

    private Context context;
    private int currentIndex = 0;
    public JSONArray items;

    // The programmes are the array that the EPG object holds
    public ControlPanel(Context context, JSONObject epg, int currentIndex) {
        this.context = context;
        this.currentIndex = currentIndex;
        // If several values are arrays, the one met first in the map's iteration order is used;
        // with none, items stays null and the list is empty.
        for (Object value : epg.values()) {
            if (value instanceof JSONArray) {
                items = (JSONArray) value;
                break;
            }
        }
    }

    class EpgViewHolder extends RecyclerView.ViewHolder {
        private TextView programText;

        public EpgViewHolder(View itemView) {
            super(itemView);
            programText = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    @Override
    public int getItemCount() {
        // Null items, meaning no array was found in the EPG object, gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        view.setFocusable(true);
        return new EpgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        EpgViewHolder holder = (EpgViewHolder) viewHolder;
        // A programme row shows the programme's fields, in key order
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts the fields by key, e.g. {"title":"News","start":"20:00"}
        // shows "20:00 News".
        for (Object value : new TreeMap<String, Object>(items.getJSONObject(index)).values()) {
            // The separator goes before every value except the first, so there is no leading or
            // trailing space.
            if (text.length() > 0)
                text.append(' ');
            text.append(value);
        }
        holder.programText.setText(text.toString());
        holder.programText.setTextColor(context.getResources().getColorStateList(index == currentIndex ? R.color.lightblue : R.color.epg));
        // The focus listener gets the holder so it can recolour this row's text directly, without
        // a rebind.
        holder.itemView.setOnFocusChangeListener(new FocusListener(index, holder));
        holder.itemView.setOnClickListener(new ClickListener(index));
        holder.itemView.setOnKeyListener(new KeyListener(index));
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        notifyDataSetChanged();
    }

    public void setEpgListener(EpgListener epgListener) {
        this.epgListener = epgListener;
    }

    private class FocusListener implements View.OnFocusChangeListener {
        int position; EpgViewHolder holder;
        public FocusListener(int i, EpgViewHolder h) {
            position = i;
            holder = h;
        }

        public void onFocusChange(View view, boolean hasFocus) {
            // The focus colour overrides the highlight; on blur the row goes back to light blue
            // only if it is the current programme.
            if (hasFocus)
                holder.programText.setTextColor(context.getResources().getColorStateList(R.color.lightwhite));
            else
                holder.programText.setTextColor(context.getResources().getColorStateList(position == currentIndex ? R.color.lightblue : R.color.epg));
            if (epgListener != null)
                epgListener.onItemFocusChanged(view, hasFocus, position);
        }
    }

    private class ClickListener implements View.OnClickListener {
        int position;
        public ClickListener(int i) {
            position = i;
        }

        public void onClick(View view) {
            // The whole array is passed so the listener can look up the programme at position
            // itself.
            if (epgListener != null)
                epgListener.onItemClick(view, position, items);
        }
    }

    private class KeyListener implements View.OnKeyListener {
        int position;
        public KeyListener(int i) {
            position = i;
        }

        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // False when no listener is set leaves the key to default handling.
            return epgListener != null ? epgListener.onItemKey(v, position, event) : false;
        }
    }
}
