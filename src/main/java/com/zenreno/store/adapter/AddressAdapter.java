/*
 * Shows a user's shipping addresses as list rows and lets each row be marked, edited or deleted.
 * getView fills a row, reads the signed-in user id from the "login" preferences into u_id, and
 * wires three click handlers. The default-marker area reports to an optional SubClickListener. The
 * edit link opens UpdateAddressActivity with the address fields. The delete link asks for
 * confirmation in a dialog, then calls delete and drops the row. delete posts the removal using
 * u_id, so it depends on getView having stored that id first.
 */
package com.zenreno.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.zenreno.store.R;
import com.zenreno.store.activity.UpdateAddressActivity;
import com.zenreno.store.datas.bean.MyAdressBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SelfDialog;
import com.zenreno.store.utils.SystemUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAdapter extends BaseAdapter {
    public List<MyAdressBean> list;
    private Context context;
    /**
     * Holds the user id read during getView; delete sends whichever value was stored last, or the
     * empty-string default when the preference is missing.
     */
    private  String u_id;

    public List<MyAdressBean> getList() {
        return list;
    }

    public void setList(List<MyAdressBean> list) {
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // This is refreshed on every row bind, so the id reflects the preferences at the time the
        // row is shown.
        u_id = parent.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", "");

        viewHolder.tvName.setText(list.get(position).getShr_name());
        viewHolder.tvTel.setText(list.get(position).getShr_tel());
        // The region text (pct) and the street address are joined with no separator.
        viewHolder.tvAddress.setText(list.get(position).getPct() + list.get(position).getShr_address());
        // Status "1" marks the default address and gets the selected icon, and any other status
        // gets the unselected icon. Visibility and text color are the same in both branches. A
        // null status throws here.
        if (list.get(position).getStatus().equals("1")) {
            viewHolder.defult_ll.setVisibility(View.VISIBLE);
            viewHolder.defult_txt.setTextColor(parent.getContext().getResources().getColor
                    (R.color.b3_color));
            viewHolder.defult_img.setImageResource(R.drawable.xuanzhong_gwc);
        } else {
            viewHolder.defult_ll.setVisibility(View.VISIBLE);
            viewHolder.defult_txt.setTextColor(parent.getContext().getResources().getColor(R.color
                    .b3_color));
            viewHolder.defult_img.setImageResource(R.drawable.weixuan_gwc);
        }


        // Listeners are re-attached on every bind because the holder may be reused for another
        // position; each listener captures the position and id current at bind time. With no
        // SubClickListener registered, the tap does nothing.
        viewHolder.defult_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subClickListener != null) {
                    subClickListener.OntopicClickListener(view, list.get(position).getId(),
                            position);
                }
            }
        });


        viewHolder.txt_delete_adress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final SelfDialog selfDialog = new SelfDialog(parent.getContext());
                selfDialog.setTitle("提示");
                selfDialog.setMessage("确定要删除吗？");
                // On confirm the delete request is sent, and the row is removed from the list at
                // once without waiting for the server's answer. notifyDataSetChanged then rebinds
                // the rows so their listeners capture the shifted positions.
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                            delete(list.get(position).getId(),parent.getContext());
                            list.remove(position);
                            notifyDataSetChanged();
                        selfDialog.dismiss();
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();


            }
        });
        viewHolder.txt_edit_adress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                    // Copies six fields of this address into intent extras under matching names
                    // and starts UpdateAddressActivity from the list's own context.
                    String address_id=list.get(position).getId();
                    String status=list.get(position).getStatus();
                    String shr_name=list.get(position).getShr_name();
                    String shr_tel= list.get(position).getShr_tel();
                    String shr_address= list.get(position).getShr_address();
                    String shr_pct=list.get(position).getPct();
                    Intent intent = new Intent(parent.getContext(), UpdateAddressActivity.class);
                    intent.putExtra("address_id", address_id);
                    intent.putExtra("status", status);
                    intent.putExtra("shr_name", shr_name);
                    intent.putExtra("shr_tel", shr_tel);
                    intent.putExtra("shr_address", shr_address);
                    intent.putExtra("shr_pct", shr_pct);
                    parent.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that a recycled row avoids repeated lookups.
     */
    static class ViewHolder {
        protected TextView tvName;
        protected TextView tvTel;
        protected TextView tvAddress;
        protected TextView txt_edit_adress;
        protected TextView txt_delete_adress;
        protected CheckBox cb_box;
        protected TextView defult_txt;
        protected ImageView defult_img;
        protected LinearLayout defult_ll;


        ViewHolder(View v) {
            initView(v);
        }

        //find view
        private void initView(View v) {
            this.tvName = (TextView) v.findViewById(R.id.tv_name);
            this.tvTel = (TextView) v.findViewById(R.id.tv_tel);
            this.tvAddress = (TextView) v.findViewById(R.id.tv_address);
            this.txt_edit_adress = (TextView) v.findViewById(R.id.txt_edit_adress);
            this.txt_delete_adress = (TextView) v.findViewById(R.id.txt_delete_adress);
            this.cb_box = (CheckBox) v.findViewById(R.id.cb_box);
            this.defult_txt = (TextView) v.findViewById(R.id.defult_txt);
            this.defult_img = (ImageView) v.findViewById(R.id.defult_img);
            this.defult_ll = (LinearLayout) v.findViewById(R.id.defult_ll);

        }
    }


// 删除收货地址接口

    public  void delete(String address_id, final Context context) {
        // Sends the delete request for address_id asynchronously and shows the server's message as
        // a toast. Status "00000" and any other status both show that message.
        String url = "https://api.shop.example/api/V3_0/AddressInformation/delAddress";

        try {
            // Device id, brand, app version and a signature go in headers. The uid and address_id
            // are joined as a query-style string, such as uid=42&address_id=7, which
            // RsaInfoUtils.jmInfo turns into the single postDatas parameter.
            PostRequest postRequest = OkHttpUtils
                    .post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(context))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(context))
                    .headers("sign", RsaInfoUtils.jmSign(context))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmInfo(context, "uid=" + u_id + "&address_id=" + address_id));
            // The callback runs after the request finishes, by which time the row has already left
            // the list.
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("del_ssss", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Both fields must be present, or getString throws; the JSONException is
                        // only printed and no toast appears.
                        String errorCode = jsonObject.getString("status");
                        String content = jsonObject.getString("message");
                        if (errorCode.equals("00000")) {
                            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();

                        } else {

                            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Lets the owner react to a tap on a row's default-marker area, receiving the tapped view, the
     * address id and the row position.
     */
    public interface SubClickListener {
        void OntopicClickListener(View view, String address_id, int position);
    }

    private AddressAdapter.SubClickListener subClickListener;

    /**
     * This replaces any listener set earlier; passing null makes the default-marker taps do
     * nothing.
     */
    public void setSubClickListener(SubClickListener topicClickListener) {
        subClickListener = topicClickListener;
    }
}
