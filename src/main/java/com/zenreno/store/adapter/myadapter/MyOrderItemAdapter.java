/*
 * Binds the goods of one order into list rows and picks each row's action buttons from a status
 * code. getView fills the common fields, then resolves the row's status: either the item's own
 * status or the adapter-wide override. It then sets visibility, labels and click listeners for
 * that status. Those listeners open the payment, resale, review or tracking screens, or call
 * confirmGoods and deleteOrder. Both of those methods share the list with getView: each removes
 * the row and refreshes, then sends a signed request carrying the user id from the "login"
 * preferences, and on reply only shows a toast with the server's message.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.content.Intent;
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
import com.squareup.picasso.Picasso;
import com.zenreno.store.R;
import com.zenreno.store.activity.AppraiseActivity;
import com.zenreno.store.activity.CommitOrderActivity;
import com.zenreno.store.activity.WuliuActivity;
import com.zenreno.store.activity.user.PublishReSellActivity;
import com.zenreno.store.datas.bean.OrderListBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SelfDialog;
import com.zenreno.store.utils.SystemUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderItemAdapter extends BaseAdapter {
    /**
     * Used to start screens, read preferences and show toasts; setContext replaces it for every
     * later click and request.
     */
    private Context context;
    LayoutInflater inflater;
    /**
     * Backing rows: getCount treats null as empty, but getItem, getView and both request methods
     * index into it directly.
     */
    private List<OrderListBean.GoodsInfoBean> list;
    private String num;
    private String statusOverride;


    /**
     * statusOverride must be non-null because getView calls equals on it. "00" means each row uses its
     * own status; any other value is used as the status of every row.
     */
    public MyOrderItemAdapter(Context context, List<OrderListBean.GoodsInfoBean> list, String num, String statusOverride) {
        this.context = context;
        this.list = list;
        this.num = num;
        this.statusOverride = statusOverride;
        inflater = LayoutInflater.from(context);
        this.notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {


        ViewHolder viewHolder = null;
        // Reuse the holder only when the recycled view carries one; otherwise inflate a fresh row
        // and store its holder as the tag, so later binds skip the view lookups.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_order_ginfo, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }


        Picasso.with(parent.getContext()).load(list.get(position).getGoods_pic()).into(viewHolder.ivImg);
        viewHolder.tvContent.setText(list.get(position).getGoods_name());
        // A whole-unit price such as "128.00" shows as "128元", while "128.50" is left unchanged.
        viewHolder.tvShop.setText(list.get(position).getGoods_all_price().replace(".00", "") + "元");
        viewHolder.tvNum.setText("x" + list.get(position).getGoods_num());
        // The item's time value is shown as a number of weeks until shipping.
        viewHolder.tv_content_zq.setText(list.get(position).getTime() + "周发货");
        viewHolder.tvAttr.setText(list.get(position).getGoods_attr_value());


        list.get(position).getStatus();

        // "00" means each item shows its own status; otherwise the list's status applies
        String pay_status;
        if (statusOverride.equals("00")) {
            // The chosen status is compared with equals below, so a null item status throws
            // NullPointerException when no override applies.
            pay_status = list.get(position).getStatus();
        } else {
            pay_status = statusOverride;
        }


        // Rows are recycled, so any view a branch does not set keeps the state left by the last
        // row bound to it. A new branch should set every view it relies on. Only "3" shows tracking.
        viewHolder.tv_wuliu_ginfo.setVisibility(View.GONE);
        // Statuses "1" and "10" hide the label, the countdown area and every action view, leaving
        // only the goods details visible.
        if (pay_status.equals("1")||pay_status.equals("10")) {
            viewHolder.fh_ll_jd_g.setVisibility(View.GONE);
            viewHolder.tv_wait_ginfo.setText("去付款");
            viewHolder.tv_delete_ginfo.setVisibility(View.GONE);
            viewHolder.tv_wait_ginfo.setVisibility(View.GONE);
            viewHolder.tv_fh_ginfo.setVisibility(View.GONE);
            viewHolder.fh_ll_jd_g.setVisibility(View.GONE);
            viewHolder.item_ginfo_ll_g.setVisibility(View.GONE);
            viewHolder.is_seven_ginfo.setVisibility(View.GONE);

            viewHolder.tv_wait_ginfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears the "commit_info" preferences, then opens the order screen with this
                    // row's id and a payurl of "0".
                    Intent intent = new Intent(getContext(), CommitOrderActivity.class);

                    SharedPreferences sp = getContext().getSharedPreferences("commit_info",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // commit writes the cleared store synchronously, so it is empty before the new
                    // screen starts.
                    editor.clear().commit();


                    intent.putExtra("order_id", list.get(position).getId());
                    intent.putExtra("payurl", "0");

                    getContext().startActivity(intent);
                }
            });


        } else if (pay_status.equals("4")) {
            // Status "4" shows the shipping-countdown area along with the wait and fh labels.
            viewHolder.tv_content_zq.setVisibility(View.VISIBLE);
            viewHolder.tv_delete_ginfo.setVisibility(View.GONE);
            viewHolder.tv_wait_ginfo.setVisibility(View.VISIBLE);
            viewHolder.tv_fh_ginfo.setVisibility(View.VISIBLE);
            viewHolder.fh_ll_jd_g.setVisibility(View.VISIBLE);
            viewHolder.item_ginfo_ll_g.setVisibility(View.GONE);
            viewHolder.is_seven_ginfo.setVisibility(View.GONE);

            // A countdown of "0" shows the in-shipment label; any other value is shown as a number
            // of remaining days, e.g. "5" shows a countdown of 5 days.
            if (list.get(position).getFh_djs().equals("0")) {
                viewHolder.tv_time_g.setText("出货中");
            } else {
                viewHolder.tv_time_g.setText("发货倒计时：" + list.get(position).getFh_djs() + "天");
            }


            viewHolder.tv_delete_gsale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The countdown is parsed on click. Resale opens only at three days or fewer:
                    // "2" opens the resale screen and "5" shows a not-yet toast. A non-numeric
                    // value throws NumberFormatException.
                    if (Integer.parseInt(list.get(position).getFh_djs()) <= 3) {

                        Intent in = new Intent(context, PublishReSellActivity.class);
                        in.putExtra("goods_id", list.get(position).getGoods_id());
                        context.startActivity(in);

                    } else {
                        Toast.makeText(context, "未到转卖日期", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else if (pay_status.equals("3")) {
            // Status "3" offers confirm-receipt together with the tracking link.
            viewHolder.tv_wait_ginfo.setText("确认收货");
            viewHolder.tv_wait_ginfo.setVisibility(View.VISIBLE);
            viewHolder.tv_delete_ginfo.setVisibility(View.GONE);
            viewHolder.tv_wuliu_ginfo.setVisibility(View.VISIBLE);
            viewHolder.tv_fh_ginfo.setVisibility(View.GONE);
            viewHolder.fh_ll_jd_g.setVisibility(View.GONE);
            viewHolder.item_ginfo_ll_g.setVisibility(View.VISIBLE);
            viewHolder.is_seven_ginfo.setVisibility(View.GONE);


            viewHolder.tv_wait_ginfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // confirmGoods removes this row from the list and reports delivery to the
                    // server.
                    confirmGoods(list.get(position).getId(), position);
                }
            });


            viewHolder.tv_wuliu_ginfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, WuliuActivity.class);
                    // Passes the logistics number, carrier type and goods image to the tracking
                    // screen.
                    in.putExtra("order_num", list.get(position).getLogistic_sn());
                    in.putExtra("order_type", list.get(position).getLogistic_type());
                    in.putExtra("logo", list.get(position).getGoods_pic());
                    context.startActivity(in);
                }
            });
        } else if (pay_status.equals("5")) {
            // Status "5" offers review and delete.
            viewHolder.tv_wait_ginfo.setText("评价");
            viewHolder.tv_wait_ginfo.setVisibility(View.VISIBLE);
            viewHolder.item_ginfo_ll_g.setVisibility(View.VISIBLE);
            viewHolder.tv_fh_ginfo.setVisibility(View.GONE);
            viewHolder.fh_ll_jd_g.setVisibility(View.GONE);
            viewHolder.tv_delete_ginfo.setVisibility(View.VISIBLE);
            viewHolder.is_seven_ginfo.setVisibility(View.GONE);

            viewHolder.tv_wait_ginfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AppraiseActivity.class);
                    // The review screen receives the order id, not the row id that the pay and
                    // confirm actions send.
                    intent.putExtra("order_id", list.get(position).getOrder_id());
                    intent.putExtra("goods_id", list.get(position).getGoods_id());
                    getContext().startActivity(intent);
                }
            });

            viewHolder.tv_delete_ginfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is built from the list's own context. Only the confirm button
                    // calls deleteOrder; cancel just dismisses.
                    final SelfDialog selfDialog = new SelfDialog(parent.getContext());
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("确定要删除吗？");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            deleteOrder(list.get(position).getOrder_id(), position);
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

        } else if (pay_status.equals("6")) {
            viewHolder.tv_wait_ginfo.setText("已评价");
            viewHolder.tv_wait_ginfo.setVisibility(View.VISIBLE);
            // Clears the listener so the reviewed label does not keep a handler left by a reused
            // row.
            viewHolder.tv_wait_ginfo.setOnClickListener(null);
            viewHolder.tv_fh_ginfo.setVisibility(View.GONE);
            viewHolder.fh_ll_jd_g.setVisibility(View.GONE);
            viewHolder.item_ginfo_ll_g.setVisibility(View.VISIBLE);
            viewHolder.tv_delete_ginfo.setVisibility(View.VISIBLE);
            viewHolder.is_seven_ginfo.setVisibility(View.GONE);

            viewHolder.tv_delete_ginfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SelfDialog selfDialog = new SelfDialog(parent.getContext());
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("确定要删除吗？");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            deleteOrder(list.get(position).getOrder_id(), position);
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
        } else if (pay_status.equals("7")) {
            // Status "7" hides the label and every action view and shows only is_seven_ginfo.
            viewHolder.tv_delete_ginfo.setVisibility(View.GONE);
            viewHolder.tv_wuliu_ginfo.setVisibility(View.GONE);

            viewHolder.tv_wuliu_ginfo.setVisibility(View.GONE);
            viewHolder.tv_fh_ginfo.setVisibility(View.GONE);
            viewHolder.fh_ll_jd_g.setVisibility(View.GONE);
            viewHolder.item_ginfo_ll_g.setVisibility(View.GONE);
            viewHolder.is_seven_ginfo.setVisibility(View.VISIBLE);
            viewHolder.tv_wait_ginfo.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Formats to exactly two decimals, rounding toward negative infinity: 3.999 gives "3.99", 2.5
     * gives "2.50" and -1.234 gives "-1.24". The decimal separator follows the default locale.
     */
    public static String cutDoubleNumber(Double number) {

        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(number);

    }


    /**
     * Drops the row from the list and refreshes before posting the user id and order id. The
     * payload is passed through jmAES with backslashes stripped and sent as the postDatas form
     * field.
     */
    public void deleteOrder(String order_id, int position) {
        SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        // A missing user id becomes an empty string, and the request is still sent with "uid=".
        String userid = sp.getString("userid", "");

        String url = "https://api.shop.example/api/V3_0/Order/cancelOrder";

        // position must be a valid index into list, and the row is removed whatever the server
        // later answers.
        list.remove(position);
        notifyDataSetChanged();
        try {
            // Both request methods send the same device headers: IMEI, brand, app version and a
            // jmSign signature.
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(context))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(context))
                    .headers("sign", RsaInfoUtils.jmSign(context))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmAES(context, "uid=" + userid + "&order_id=" + order_id).replace("\\", ""))

                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {


                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                String content = jsonObject.getString("message");
                                // A "00000" status and any other status both end in a toast of the
                                // server's message; the reply never changes the list.
                                if (errorCode.equals("00000")) {
                                    Toast.makeText(context, content, Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                                }


                            } catch (JSONException e) {
                                // A reply that is not JSON, or that lacks status or message, is
                                // only printed.
                                e.printStackTrace();
                            }


                        }
                    });
        } catch (Exception e) {
        }

    }


    private SubClickListener subClickListener;

    public void setSubClickListener(SubClickListener topicClickListener) {
        this.subClickListener = topicClickListener;
    }


    public interface SubClickListener {

        void OntopicClickListener(View v, String create_man, String refer, int position);
    }


    /**
     * Looks up the child views once, when a row is inflated, so rebinding a recycled row only sets
     * values.
     */
    static class ViewHolder {
        protected ImageView ivImg;
        protected TextView tvContent, tvShop, tvMarket, tvNum, tvAttr;
        protected TextView tvTotal, tvMoney;
        protected LinearLayout fh_ll_jd_g;
        protected LinearLayout item_ginfo_ll_g;
        protected LinearLayout item_ginfo_ll;
        protected LinearLayout item_order_info_main;
        protected TextView tv_time_g, tv_delete_ginfo, tv_fh_ginfo, tv_wait_ginfo, tv_wuliu_ginfo, is_seven_ginfo;
        protected TextView tv_content_zq;
        protected TextView tv_delete_gsale;

        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            ivImg = (ImageView) rootView.findViewById(R.id.iv_img_g);
            tvContent = (TextView) rootView.findViewById(R.id.tv_content_g);
            tvAttr = (TextView) rootView.findViewById(R.id.tv_attr_g);
            tvShop = (TextView) rootView.findViewById(R.id.tv_shop_g);
            tvMarket = (TextView) rootView.findViewById(R.id.tv_market_g);
            tvNum = (TextView) rootView.findViewById(R.id.tv_num_g);
            fh_ll_jd_g = (LinearLayout) rootView.findViewById(R.id.fh_ll_jd_g);
            item_ginfo_ll_g = (LinearLayout) rootView.findViewById(R.id.item_ginfo_ll_g);
            tv_time_g = (TextView) rootView.findViewById(R.id.tv_time_g);
            tv_delete_ginfo = (TextView) rootView.findViewById(R.id.tv_delete_ginfo);
            tv_fh_ginfo = (TextView) rootView.findViewById(R.id.tv_fh_ginfo);
            tv_wait_ginfo = (TextView) rootView.findViewById(R.id.tv_wait_ginfo);

            tv_wuliu_ginfo = (TextView) rootView.findViewById(R.id.tv_wuliu_ginfo);
            is_seven_ginfo = (TextView) rootView.findViewById(R.id.is_seven_ginfo);

            tv_content_zq = (TextView) rootView.findViewById(R.id.tv_content_zq);

            item_order_info_main = (LinearLayout) rootView.findViewById(R.id.item_order_info_main);
            tv_delete_gsale = (TextView) rootView.findViewById(R.id.tv_delete_gsale);

        }

    }


    /**
     * Works like deleteOrder, removing the row and refreshing before the request, but sends the
     * row id to the delivered endpoint; the reply only drives a toast.
     */
    public void confirmGoods(String order_id, int position) {

        SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        String userid = sp.getString("userid", "");

        String url = "https://api.shop.example/api/V3_0/Order/delivered";

        Log.e("cccccccccccccc", "uid=" + userid + "&id=" + order_id);
        list.remove(position);
        notifyDataSetChanged();

        try {
            // Unlike deleteOrder, the payload is keyed "id", encrypted with jmInfo, and sent as
            // the "getDatas" query parameter.
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(context))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(context))
                    .headers("sign", RsaInfoUtils.jmSign(context))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(context, "uid=" + userid + "&id=" + order_id))

                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {
                                JSONObject jsonObject = new JSONObject(s);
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

}
