/*
 * Stand-in for the JD-style address selector (chihane.jdaddressselector): a dialog at the bottom of
 * the screen that offers provinces, then cities, then counties, then streets, read from the region
 * data file shipped with it (assets/jdaddressselector/regions.json). After the last level (a county
 * without streets ends there) it tells its listener the chosen region; the caller dismisses it. The
 * tabs above the list show the levels chosen so far, and tapping one offers that level again.
 */
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BottomDialog extends Dialog {
    private static final String DATA = "jdaddressselector/regions.json";
    /** The key of each level's children in the data file: a province's cities, a city's counties... */
    private static final String[] CHILDREN = {"cities", "counties", "streets"};
    private static final int CHOSEN = Color.parseColor("#E8380D");
    private static final int PLAIN = Color.parseColor("#333333");

    private final List<Region> provinces;
    private final Region[] chosen = new Region[4];
    private final LinearLayout tabs;
    private final LinearLayout options;
    private OnAddressSelectedListener listener;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        provinces = load(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = text("所在地区", PLAIN);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        tabs = new LinearLayout(context);
        root.addView(tabs);
        options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(options);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (300 * context.getResources().getDisplayMetrics().density)));
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        offer(0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the chosen levels as tabs and the names of that level under them. */
    private void offer(final int level) {
        tabs.removeAllViews();
        for (int i = 0; i < chosen.length && chosen[i] != null; i++) {
            final int back = i;
            TextView tab = text(chosen[i].name, i == level ? CHOSEN : PLAIN);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offer(back);
                }
            });
            tabs.addView(tab);
        }
        if (chosen[level] == null) {
            tabs.addView(text("请选择", CHOSEN));
        }
        options.removeAllViews();
        for (final Region region : level == 0 ? provinces : chosen[level - 1].children) {
            TextView option = text(region.name, region == chosen[level] ? CHOSEN : PLAIN);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(level, region);
                }
            });
            options.addView(option);
        }
    }

    private void choose(int level, Region region) {
        chosen[level] = region;
        for (int i = level + 1; i < chosen.length; i++) {
            chosen[i] = null;
        }
        if (!region.children.isEmpty()) {
            offer(level + 1);
            return;
        }
        offer(level);
        if (listener == null) {
            return;
        }
        Province province = null;
        City city = null;
        County county = null;
        Street street = null;
        if (chosen[0] != null) {
            province = new Province();
            province.name = chosen[0].name;
        }
        if (chosen[1] != null) {
            city = new City();
            city.name = chosen[1].name;
        }
        if (chosen[2] != null) {
            county = new County();
            county.name = chosen[2].name;
        }
        if (chosen[3] != null) {
            street = new Street();
            street.name = chosen[3].name;
        }
        listener.onAddressSelected(province, city, county, street);
    }

    private TextView text(String s, int color) {
        TextView view = new TextView(getContext());
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static List<Region> load(Context context) {
        try (InputStream in = context.getAssets().open(DATA)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return regions(new JSONArray(out.toString("UTF-8")), 0);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the region data " + DATA, e);
        }
    }

    /** A level's regions: objects {"name", "<children key>": [...]}, or bare names where nothing lies below. */
    private static List<Region> regions(JSONArray array, int level) throws JSONException {
        List<Region> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Region region = new Region();
            Object item = array.get(i);
            if (item instanceof JSONObject) {
                JSONObject o = (JSONObject) item;
                region.name = o.getString("name");
                JSONArray children = level < CHILDREN.length ? o.optJSONArray(CHILDREN[level]) : null;
                if (children != null) {
                    region.children = regions(children, level + 1);
                }
            } else {
                region.name = item.toString();
            }
            list.add(region);
        }
        return list;
    }

    private static class Region {
        String name;
        List<Region> children = Collections.emptyList();
    }
}
