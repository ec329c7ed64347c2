/*
 * Lists system messages from a list of strings. The string at position 0 is shown as plain text in
 * a header block. Every later string is parsed as JSON: its title and subhead fill the row, and
 * its id is passed on a click to XTMessageDetailActivity. getItemViewType returns TYPE_ONE for
 * every position, so every row is built from item_xtm_list_item and ViewHolder.
 */
package com.zenreno.store.activity.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.activity.user.XTMessageDetailActivity;

import java.util.List;

import org.json.JSONObject;

public class XTMessageItemAdapter extends BaseAdapter {

    private Context mcontext;
    private LayoutInflater mInflater;
    private List<String> list;

    private static final int TYPE_ONE = 0;
    private static final int TYPE_TWO = 1;
    /**
     * Set from getItemViewType at the start of each getView and read only within that call.
     */
    private int currentType;

    public XTMessageItemAdapter(Context context, List<String> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any new type value must also be counted by getViewTypeCount, which keeps BaseAdapter's
        // default of one here; otherwise ListView may hand back a view tagged with the other
        // holder class.
        return TYPE_ONE;  //注意与下面的switch、case相对应
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        TwoView1Holder tholder = null;
        currentType = getItemViewType(position);

        // The tag set at inflation decides which holder cast succeeds on reuse, so a view must
        // only be recycled into rows of the same type.
        if (convertView == null) {
            switch (currentType) {
                case TYPE_ONE:
                    convertView = mInflater.inflate(R.layout.item_xtm_list_item, parent, false);
                    holder = new ViewHolder();
                    holder.xtm_tv_list_time = (TextView) convertView.findViewById(R.id.xtm_tv_list_time);
                    holder.xtm_tv_list_title = (TextView) convertView.findViewById(R.id.xtm_tv_list_title);
                    holder.xtm_tv_list_info = (TextView) convertView.findViewById(R.id.xtm_tv_list_info);
                    holder.xtm_ll_list_one = (LinearLayout) convertView.findViewById(R.id.xtm_ll_list_one);
                    holder.xtm_ll_list_two = (LinearLayout) convertView.findViewById(R.id.xtm_ll_list_two);
                    convertView.setTag(holder);
                    break;
                case TYPE_TWO:
                    convertView = mInflater.inflate(R.layout.item_xtm_list_item_t, parent, false);
                    tholder = new TwoView1Holder();
                    tholder.xtm_tv_list_title = (TextView) convertView.findViewById(R.id.xtm_tv_list_title);
                    tholder.xtm_tv_list_info = (TextView) convertView.findViewById(R.id.xtm_tv_list_info);
                    convertView.setTag(tholder);
                    break;
            }
        } else {
            switch (currentType) {
                case TYPE_ONE:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_TWO:
                    tholder = (TwoView1Holder) convertView.getTag();
                    break;
            }
        }

        switch (currentType) {
            case TYPE_ONE:
                // Position 0 shows the header block and hides the message block; other rows do the
                // reverse. Both are set every time because rows are recycled.
                if (position == 0) {
                    holder.xtm_tv_list_time.setText(list.get(position).toString());
                    holder.xtm_ll_list_one.setVisibility(View.VISIBLE);
                    holder.xtm_ll_list_two.setVisibility(View.GONE);
                } else {
                    try {
                        // Each entry after the first must be a JSON object string with title,
                        // subhead and id. If a field is missing, the exception is swallowed after
                        // any text already set, and the row keeps its earlier visibility and
                        // listener.
                        JSONObject jsonObject = new JSONObject(list.get(position).toString());
                        holder.xtm_tv_list_title.setText(jsonObject.getString("title"));
                        holder.xtm_tv_list_info.setText(jsonObject.getString("subhead"));
                        holder.xtm_ll_list_one.setVisibility(View.GONE);
                        holder.xtm_ll_list_two.setVisibility(View.VISIBLE);
                        final String id = jsonObject.getString("id");
                        // A new listener replaces the one left by a recycled row, so a click
                        // always opens this row's message.
                        holder.xtm_ll_list_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(mcontext, XTMessageDetailActivity.class);
                                // An id of 42 is sent as "id=42", which XTMessageDetailActivity
                                // passes to its encryption helper.
                                in.putExtra("id", "id=" + id);
                                mcontext.startActivity(in);
                            }
                        });
                    } catch (Exception e) {

                    }
                }
                break;
            case TYPE_TWO:
                tholder.xtm_tv_list_title.setText(list.get(position).toString());
                tholder.xtm_tv_list_info.setText("456");
                break;
        }

        return convertView;
    }


    /**
     * xtm_ll_list_one is the header block and xtm_ll_list_two the message block within
     * item_xtm_list_item.
     */
    static class ViewHolder {
        TextView xtm_tv_list_title;
        TextView xtm_tv_list_time;
        TextView xtm_tv_list_info;
        LinearLayout xtm_ll_list_one;
        LinearLayout xtm_ll_list_two;
    }

    static class TwoView1Holder {
        TextView xtm_tv_list_title;
        TextView xtm_tv_list_info;
    }

}
