/*
 * Shows three adapters, ChannelMenu, ControlPanel and ChannelMenu2, in a laid-out list and reads
 * row text by view id. JUnit makes a new instance per test, so each test gets its own activity and
 * empty call log. The group test checks that click, focus and key reach the listener in that order
 * with the row position; the programme test checks row text and the array passed on click.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.view.EzChannelListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupListsTest {

    /**
     * Built per test instance, as is the call log below.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();

    /**
     * Measures and lays out at 800x600 so rows exist as children.
     */
    private ViewGroup show(ViewGroup list) {
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);
        return list;
    }

    /**
     * Child index equals adapter position here because both rows fit and the list starts at the
     * top.
     */
    private String row(ViewGroup list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void groupListShowsGroupsAndReportsClickFocusAndKey() {
        ArrayList<Section> groups = new ArrayList<Section>();
        for (String name : new String[]{"News", "Sport"}) {
            Section group = new Section();
            group.name = name;
            groups.add(group);
        }
        ChannelMenu menu = new ChannelMenu(activity, groups, 0);
        menu.setOnItemActionListener(new OnItemActionListener() {
            public void onItemClick(View view, int position) {
                calls.append("click " + position + ";");
            }

            public void onItemFocusChanged(View view, boolean hasFocus, int position) {
                calls.append("focus " + position + ";");
            }

            public boolean onItemKey(View view, int position, KeyEvent event, ChannelMenu.ViewHolder holder) {
                calls.append("key " + position + ";");
                // Returning true marks the key as handled by the listener.
                return true;
            }
        });
        EzChannelListView list = new EzChannelListView(activity);
        list.setAdapter(menu);
        show(list);
        assertEquals("Sport", row(list, 1, R.id.tv_classification));
        // Click, focus and key are sent in this order, and the log must show the same order.
        list.getChildAt(1).performClick();
        list.getChildAt(1).requestFocus();
        list.getChildAt(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("click 1;focus 1;key 1;", calls.toString());
    }

    @Test
    public void programmeListShowsTheProgrammesAndHandsThemOnWhenClicked() {
        // Two programmes; each row joins time and title with a space, as the assertion shows.
        JSONArray programmes = JSONArray.parseArray("[{\"time\":\"20:00\",\"title\":\"News\"},{\"time\":\"21:00\",\"title\":\"Film\"}]");
        JSONObject epg = new JSONObject();
        epg.put("data", programmes);
        ControlPanel panel = new ControlPanel(activity, epg, 0);
        panel.setEpgListener(new EpgListener() {
            public void onItemClick(View view, int position, JSONArray items) {
                // The listener receives the whole array and the position, and reads the title
                // itself.
                calls.append(items.getJSONObject(position).getString("title"));
            }

            public boolean onItemKey(View view, int position, KeyEvent event) {
                return false;
            }

            public void onItemFocusChanged(View view, boolean hasFocus, int position) {
            }
        });
        EzChannelListView list = new EzChannelListView(activity);
        list.setAdapter(panel);
        show(list);
        assertEquals("21:00 Film", row(list, 1, R.id.tv_text));
        list.getChildAt(1).performClick();
        assertEquals("Film", calls.toString());
    }

    @Test
    public void settingsListShowsEachPageName() {
        ArrayList<TextHolder> pages = new ArrayList<TextHolder>();
        pages.add(new TextHolder("Decoder"));
        pages.add(new TextHolder("Aspect"));
        // A plain ListView here, since ChannelMenu2 is shown in one.
        ListView list = new ListView(activity);
        list.setAdapter(new ChannelMenu2(activity, pages, 0));
        show(list);
        assertEquals("Aspect", row(list, 1, R.id.tv_text));
    }
}
