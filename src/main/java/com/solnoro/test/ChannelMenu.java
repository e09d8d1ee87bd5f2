/*
 * RecyclerView adapter that shows one row per Section, using its name. The row at selectedGroup is
 * coloured light blue and every other row gets the epg colour. Each bound row gets its own focus,
 * click and key listeners, which capture the row index and forward to the one OnItemActionListener
 * set through setOnItemActionListener. With no listener set, events are dropped and keys report
 * unhandled. setSelectedGroup moves the highlight and rebinds every row.
 */
package com.solnoro.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ChannelMenu extends RecyclerView.Adapter {

    private OnItemActionListener itemListener;

    private Context context;
    /**
     * Index of the highlighted group; it is not checked against the list size, so an index outside
     * it simply highlights no row.
     */
    private int selectedGroup = 0;
    public ArrayList<Section> groups;

    public ChannelMenu(Context context, ArrayList<Section> groups, int selectedGroup) {
        this.context = context;
        this.groups = groups;
        this.selectedGroup = selectedGroup;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_classification);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty menu instead of throwing.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classification, parent, false);
        // Rows must be focusable so key navigation can land on them and fire the focus listener.
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.nameText.setText(groups.get(index).name);
        holder.nameText.setTextColor(context.getResources().getColorStateList(index == selectedGroup ? R.color.lightblue : R.color.epg));
        // Listeners are recreated on every bind because a recycled view can move to a new index,
        // and the captured index must match the row now shown.
        holder.itemView.setOnFocusChangeListener(new FocusListener(index));
        holder.itemView.setOnClickListener(new ClickListener(index));
        holder.itemView.setOnKeyListener(new KeyListener(index, holder));
    }

    public void setSelectedGroup(int selectedGroup) {
        this.selectedGroup = selectedGroup;
        // A full refresh is needed because both the old and the new highlighted rows change
        // colour.
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.itemListener = onItemActionListener;
    }

    private class FocusListener implements View.OnFocusChangeListener {
        int position;
        public FocusListener(int i) {
            position = i;
        }

        public void onFocusChange(View view, boolean hasFocus) {
            if (itemListener != null)
                itemListener.onItemFocusChanged(view, hasFocus, position);
        }
    }

    private class ClickListener implements View.OnClickListener {
        int position;
        public ClickListener(int i) {
            position = i;
        }

        public void onClick(View view) {
            if (itemListener != null)
                itemListener.onItemClick(view, position);
        }
    }

    private class KeyListener implements View.OnKeyListener {
        int position; ViewHolder holder;
        public KeyListener(int i, ViewHolder h) {
            position = i;
            holder = h;
        }

        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning false when no listener is set leaves the key to the view's default
            // handling.
            return itemListener != null ? itemListener.onItemKey(v, position, event, holder) : false;
        }
    }
}
