/*
 * Outer list whose rows each hold a nested list. getView turns the row's JSON array text into a
 * list of strings and gives them to a new XTMessageItemAdapter on the row's inner Mylistview.
 */
package com.zenreno.store.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenreno.store.R;
import com.zenreno.store.utils.view.Mylistview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 系统消息：每行一天，list 中每项是一个 JSON 数组的文本 [日期, {title,subhead,id}, ...]，
 * 行内用 XTMessageItemAdapter 显示日期和当天的消息
 */
public class XTMessageAdapter extends BaseAdapter {

    private Context mcontext;
    private LayoutInflater mInflater;
    private List<String> list;

    public XTMessageAdapter(Context context, List<String> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xtm_list, parent, false);
        }
        // There is no view holder, so the inner list is looked up again each time a row is bound.
        Mylistview lv = (Mylistview) convertView.findViewById(R.id.xtm_lv);
        List<String> items = new ArrayList<>();
        try {
            // getString turns each element into text, so ["d",{"title":"a"}] gives two strings:
            // "d" and the object's JSON text. If the text is not a valid array, items keeps only
            // what was added before the error, possibly nothing.
            JSONArray array = new JSONArray(list.get(position));
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getString(i));
            }
        } catch (Exception e) {
        }
        // A fresh inner adapter on every bind stops a recycled row from keeping the previous row's
        // messages.
        lv.setAdapter(new XTMessageItemAdapter(mcontext, items));
        return convertView;
    }
}
