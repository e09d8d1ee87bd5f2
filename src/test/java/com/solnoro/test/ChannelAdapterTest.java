/*
 * Tests ChannelAdapter rows and its EPG loading. The first test saves a favourite, loads it into
 * PlayerActivity.favoriteList through a fresh FavoriteStore, lays out two channels and checks each
 * row's number, name and favourite mark. The second serves an empty body and checks that the
 * background EPG fetch raises no uncaught exception.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.view.EzChannelListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {

    @Test
    public void rowsShowNumberNameAndTheSavedFavouriteMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FavoriteStore saved = new FavoriteStore(activity);
        saved.add(new Favorite(0, 1));
        saved.save(activity);
        // A new store is read back, so the mark must survive save and reload rather than come from
        // the same object.
        PlayerActivity.favoriteList = new FavoriteStore(activity);
        PlayerActivity.groupIndex = 0;
        ArrayList<ChannelItem> items = new ArrayList<ChannelItem>();
        for (String name : new String[]{"News", "Sport"}) {
            ChannelItem item = new ChannelItem();
            // Ids 5 and 6 differ from positions 0 and 1, so the assertions prove the number column
            // shows the id.
            item.id = items.size() + 5;
            item.name = name;
            item.subtitle = "";
            items.add(item);
        }
        EzChannelListView list = new EzChannelListView(activity);
        ChannelAdapter adapter = new ChannelAdapter(activity, items, 0);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Without measure and layout the list creates no rows and getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);

        String[] shown = new String[2];
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            shown[i] = ((TextView) row.findViewById(R.id.ez_txt_num)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_channel_name)).getText() + " "
                    + (row.findViewById(R.id.iv_flavor).getVisibility() == View.VISIBLE);
        }
        assertEquals("5 News false", shown[0]);
        // Favorite(0, 1) with groupIndex 0 marks the second row only.
        assertEquals("6 Sport true", shown[1]);

        adapter.resetItems();
        // After resetItems the adapter holds one item whose channel number is 0.
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, adapter.getChannelNumber(0));
    }

    @Test
    public void anEpgAnswerThatIsNotJsonDoesNotCrash() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The fetch runs on another thread, so its exceptions reach this handler instead of the
        // test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Port 0 lets the system pick a free port; TestServer.url reads it back.
        HttpServer server = TestServer.start(0, "");
        try {
            SplashActivity.baseUrl = TestServer.url(server);
            // Snapshot of existing threads, so the loop below joins only threads started by
            // loadEpg.
            Set<Thread> running = Thread.getAllStackTraces().keySet();
            new ChannelAdapter(activity, new ArrayList<ChannelItem>(), 0).loadEpg("epg", 0);
            // waits for the thread that fetches the answer
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Threads created without a name get the Thread- prefix; each is waited on for up
                // to 10 s.
                if (!running.contains(thread) && thread.getName().startsWith("Thread-")) {
                    thread.join(10000);
                }
            }
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Restored so later tests keep the usual crash handling.
            Thread.setDefaultUncaughtExceptionHandler(before);
            server.stop(0);
        }
    }
}
