/*
 * Draws a strip of cells whose look depends on two parallel lists, and can send a request carrying
 * an entry id to the server. The list field supplies each cell's label and list_num its status
 * code. getView picks the image and label from the cell's code, then colours the left and right
 * connector bars from the codes of that cell and its neighbours. Positions 0 and 6 are treated as
 * the two ends of the strip. getRemedy reads the stored user id, sends a signed GET request with
 * encoded parameters, and shows the server's message in a toast.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MySignAdapter extends BaseAdapter {


    /**
     * Label shown per position; getCount is derived from this list alone, so it decides how many
     * cells are drawn.
     */
    public List<String> list;
    /**
     * Status codes parallel to list, compared as the strings "0", "1" and "2". It must be set
     * before the first getView and hold an entry for each drawn position plus the next one,
     * because positions 0 to 5 also read position+1 (drawing position 5 reads index 6).
     */
    public List<String> list_num;

    public List<String> getList_num() {
        return list_num;
    }

    public void setList_num(List<String> list_num) {
        this.list_num = list_num;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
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
    public View getView(final int position, View convertView, final ViewGroup parent){

        View rowView = convertView;
        ViewHolder viewHolder = null;

        // The holder is reused only when the recycled view carries one; otherwise a fresh
        // item_sign row is inflated and tagged with a new holder.
        if (rowView != null && rowView.getTag() instanceof ViewHolder) {
            // Get holder
            viewHolder = (ViewHolder) rowView.getTag();
        } else {
            // Inflate view
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign, null);
            // Set holder
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);

        }
        // The ends of the strip hide their outer connector: the first cell has no left bar and the
        // cell at position 6 has no right bar.
        if(position==0){
            viewHolder.item_sign_left.setVisibility(View.INVISIBLE);
        }else if(position==6){
            viewHolder.item_sign_right.setVisibility(View.INVISIBLE);
        }
        // A code other than "0", "1" or "2" matches none of these branches, so the image and text
        // stay as the view already had them.
        if(list_num.get(position).equals("0")){
            viewHolder.item_sign_img.setImageResource(R.drawable.tuoyuaner);
            viewHolder.item_sign_time.setText(list.get(position));
        }else if(list_num.get(position).equals("2")){
            viewHolder.item_sign_img.setImageResource(R.drawable.tuoyuaner);
            viewHolder.item_sign_time.setText("补签");
        }else if(list_num.get(position).equals("1")){
            viewHolder.item_sign_img.setImageResource(R.drawable.tuoyuanqiandao);
            viewHolder.item_sign_time.setText(list.get(position));
        }
        // For middle cells with code "1", a bar turns b9_color only where the neighbour on that
        // side has code "0" or "2"; for any other code both bars do. Example: with codes
        // "1","1","0", position 1 leaves its left bar alone and colours its right bar.
        if(position>0 && position<6){
            if(list_num.get(position).equals("1")){
                if(list_num.get(position-1).equals("0") || list_num.get(position-1).equals("2") ){
                    viewHolder.item_sign_left.setBackgroundResource(R.color.b9_color);
                }
                if((list_num.get(position+1).equals("0")||list_num.get(position+1).equals("2"))){
                    viewHolder.item_sign_right.setBackgroundResource(R.color.b9_color);
                }
            }else{
                viewHolder.item_sign_left.setBackgroundResource(R.color.b9_color);
                viewHolder.item_sign_right.setBackgroundResource(R.color.b9_color);
            }
        }
        // The first cell has only a right bar to colour, and takes its decision from the code at
        // position 1.
        if(position==0){
            if(list_num.get(position+1).equals("0")|| list_num.get(position+1).equals("2") ){
                viewHolder.item_sign_right.setBackgroundResource(R.color.b9_color);
            }
        }
        // The cell at position 6 swaps its text for the image, and colours its left bar only for
        // its own code "0" or "2".
        if(position==6){
            viewHolder.item_sign_time.setVisibility(View.GONE);
            viewHolder.item_sign_time_img.setVisibility(View.VISIBLE);
            if(list_num.get(position).equals("0")|| list_num.get(position).equals("2") ){
                viewHolder.item_sign_left.setBackgroundResource(R.color.b9_color);
            }
        }


        return rowView;
    }


    static class ViewHolder {

        protected ImageView item_sign_img;
        protected TextView item_sign_left;
        protected TextView item_sign_right;
        protected TextView item_sign_time;
        protected LinearLayout item_sign_ll_qd;
        protected ImageView item_sign_time_img;


        ViewHolder( View view) {
            this.initView(view);
        }

        private void initView( View view){
            item_sign_img = (ImageView) view.findViewById(R.id.item_sign_img);
            item_sign_left = (TextView) view.findViewById(R.id.item_sign_left);
            item_sign_right = (TextView) view.findViewById(R.id.item_sign_right);
            item_sign_time = (TextView) view.findViewById(R.id.item_sign_time);
            item_sign_ll_qd = (LinearLayout) view.findViewById(R.id.item_sign_ll_qd);
            item_sign_time_img = (ImageView) view.findViewById(R.id.item_sign_time_img);
        }
    }


    /**
     * 补签
     */
    private void getRemedy(final ViewGroup parent, final int id){

        // The context comes from parent. A missing "userid" entry in the "login" preferences gives
        // an empty uid.
        SharedPreferences sharedpreferences = parent.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
     final   String uid = sharedpreferences.getString("userid", "");
        try {
                String url =  "https://officaltest.api.shop.example/api/V3_0/signIn/remedy";
            // Headers carry the platform, device id, brand, app version and a sign from
            // RsaInfoUtils. The query string "uid=...&remdy_id=<id>" goes through
            // RsaInfoUtils.jmInfo and is sent as the single getDatas parameter.
            OkHttpUtils.get(url)
                    .headers("appType",  "android")
                    .headers("did", SystemUtil.getIMEI(parent.getContext()))
                    .headers("mobileType",  SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(parent.getContext()))
                    .headers("sign",  RsaInfoUtils.jmSign(parent.getContext()))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas",  RsaInfoUtils.jmInfo(parent.getContext(),"uid="+uid+"&remdy_id="+id))

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String response, Call call, Response response1) {

                            try {

                               JSONObject jsonObject = new JSONObject(response);

                                // Both branches toast the server's message field, so status
                                // "00000" changes nothing visible here.
                                if(jsonObject.getString("status").equals("00000")){

                                    Toast.makeText(parent.getContext(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();

                                }else{

                                    Toast.makeText(parent.getContext(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();

                                }


                            } catch (Exception e) {
                                // A reply that is not JSON, or that lacks status or message, ends
                                // here with a log line and no toast.
                                Log.e("eeee_add", e.getMessage().toString());
                            }
                        }

                    });


        }catch (Exception e){


            Log.e("goods_eee", e.getMessage().toString());
        }

    }



}
