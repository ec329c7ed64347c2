/*
 * Binds MYHQBean coupons into item_yhq rows that all share one status look, chosen by the status
 * string passed to the constructor. getView inflates a row once and keeps its views in a
 * ViewHolder tag, then on each call rebinds the coupon texts, shows the plain amount with ".00"
 * stripped and hides the price_10 pair. The status then picks the state label, name color and left
 * and right backgrounds: "0" is unused, "1" used and "2" expired.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.datas.bean.MYHQBean;

import java.util.List;

public class YHQOneAdapter extends BaseAdapter {

    List<MYHQBean> list;
    LayoutInflater inflater;
    private Context context;
    /**
     * Fixed for the adapter's life and compared with equals in every getView call, so the
     * constructor must receive a non-null value.
     */
    private String status="";

    public YHQOneAdapter(Context context, List<MYHQBean> list, String status) {
        this.context = context;
        this.list = list;
        this.status = status;
        this.inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows and getView never reads it.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row position, so it does not identify a coupon.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fresh rows inflate and cache their views; recycled rows take the ViewHolder back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_yhq, parent, false);
            holder = new ViewHolder();
            holder.yhq_ll_one = convertView.findViewById(R.id.yhq_ll_one);
            holder.yhq_ll_two = convertView.findViewById(R.id.yhq_ll_two);
            holder.yhq_txt_name = convertView.findViewById(R.id.yhq_txt_name);
            holder.yhq_txt_info = convertView.findViewById(R.id.yhq_txt_info);
            holder.yhq_txt_time = convertView.findViewById(R.id.yhq_txt_time);
            holder.yhq_txt_price = convertView.findViewById(R.id.yhq_txt_price);
            holder.yhq_txt_state = convertView.findViewById(R.id.yhq_txt_state);
            holder.yhq_txt_price_10_num = convertView.findViewById(R.id.yhq_txt_price_10_num);
            holder.yhq_txt_price_10 = convertView.findViewById(R.id.yhq_txt_price_10);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //绑定数据
        holder.yhq_txt_name.setText(list.get(position).getName());
        holder.yhq_txt_info.setText(list.get(position).getIntroduce());
        holder.yhq_txt_time.setText("有效期：" + list.get(position).getExp());
        holder.yhq_txt_price.setText(list.get(position).getMoney());
        // Set on every bind, not just at inflation, so a reused row always shows the plain amount
        // and never the price_10 pair.
        holder.yhq_txt_price.setVisibility(View.VISIBLE);
        holder.yhq_txt_price_10_num.setVisibility(View.GONE);
        holder.yhq_txt_price_10.setVisibility(View.GONE);
        // The text is read back after setText, so it is whatever getMoney gave; "50.00" becomes
        // "50" and "9.90" is unchanged.
        String txt_yhq_money =holder.yhq_txt_price.getText().toString().replace(".00","");
        holder.yhq_txt_price.setText(txt_yhq_money);

        // A status other than "0", "1" or "2" sets none of the label, color or backgrounds,
        // leaving whatever the layout or the reused row already held.
        if(status.equals("0")){//未使用

            // Unused coupons get a "use now" label, the y93 name color and the _100 background
            // pair.
            holder.yhq_txt_state.setText("立即使用");
            holder.yhq_txt_name.setTextColor(holder.yhq_txt_name.getResources().getColor(R.color.y93));
            holder.yhq_ll_one.setBackgroundResource(R.mipmap.youhuiquan_zuo_100);
            holder.yhq_ll_two.setBackgroundResource(R.mipmap.youhuiquan_you_100);

        }else if (status.equals("1")){//已使用
            // Used and expired coupons share the gray name color and the same background pair;
            // only the label differs.
            holder.yhq_txt_state.setText("已使用");
            holder.yhq_txt_name.setTextColor(holder.yhq_txt_name.getResources().getColor(R.color.gray));
            holder.yhq_ll_one.setBackgroundResource(R.mipmap.yishiyong_zuo);
            holder.yhq_ll_two.setBackgroundResource(R.mipmap.yishiyong_you);
        }else if (status.equals("2")){//已过期
            holder.yhq_txt_state.setText("已过期");
            holder.yhq_txt_name.setTextColor(holder.yhq_txt_name.getResources().getColor(R.color.gray));
            holder.yhq_ll_one.setBackgroundResource(R.mipmap.yishiyong_zuo);
            holder.yhq_ll_two.setBackgroundResource(R.mipmap.yishiyong_you);
        }


        return convertView;
    }

    class ViewHolder {
        // 创建每个item对应的组件
        TextView yhq_txt_name,yhq_txt_info,yhq_txt_time,yhq_txt_price,yhq_txt_state,yhq_txt_price_10_num,yhq_txt_price_10;
        LinearLayout yhq_ll_one,yhq_ll_two;
    }
}
