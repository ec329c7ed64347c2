package com.zenreno.store;

import android.content.Context;
import android.widget.ListView;

import com.zenreno.store.activity.home.LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab, its zone pages, the city picker and the home popup. */
public class HomeTest extends AppTest {

    @Test
    public void pickCity() {
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ListView groups = (ListView) location.findViewById(R.id.location_lv);
        idleUntil(() -> groups.getChildCount() == 3);
        assertTrue(texts(groups).containsAll(java.util.Arrays.asList("郑州", "洛阳", "北京", "深圳")));
        ListView henan = (ListView) groups.getChildAt(0).findViewById(R.id.item_location_lv_one);
        henan.performItemClick(henan.getChildAt(1), 1, 1);
        assertTrue(location.isFinishing());
        assertEquals("洛阳", context().getSharedPreferences("login", Context.MODE_PRIVATE).getString("cs_location", ""));
    }
}
