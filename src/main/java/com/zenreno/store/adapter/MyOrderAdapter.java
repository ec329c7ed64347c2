/*
 * Binds a list of OrderListBean orders into item_order_new rows, each with a nested ListView whose
 * MyOrderItemAdapter shows that order's goods. An order's getBefore value decides how its paid
 * state is shown: for "0" the layout follows the adapter-wide num given to the constructor,
 * otherwise it follows the order's own pay_status. In both cases pay_status "1" or "10" shows a
 * pending-payment bar whose button opens PayActivity. Row and goods taps open OrderDetailActivity.
 * The delete button asks for confirmation and then calls deleteOrder, which posts a cancel request
 * and removes the order from the shared list on success.
 */
package com.zenreno.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.zenreno.store.R;
import com.zenreno.store.activity.OrderDetailActivity;
import com.zenreno.store.activity.PayActivity;
import com.zenreno.store.adapter.myadapter.MyOrderItemAdapter;
import com.zenreno.store.datas.bean.CartListBean;
import com.zenreno.store.datas.bean.OrderListBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SelfDialog;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderAdapter extends BaseAdapter {

	public interface SubClickListener {
		public void OntopicClickListener(View item, String id, String userNick, int position);
	}

	private Context context;
	private List<OrderListBean> list;
	LayoutInflater inflater;
	/**
	 * Reassigned on every bind, so it refers only to the nested adapter of the row bound most
	 * recently.
	 */
	private MyOrderItemAdapter adapter;

	/**
	 * Rebuilt from scratch on each bind of a "0" row and shared by all rows, so it holds only the
	 * last such row's matches.
	 */
	private List<OrderListBean.GoodsInfoBean> list_g;
	private List<CartListBean> cartListBeans;
	private OrderListBean.GoodsInfoBean itemBean;

	private SubClickListener subClickListener;

	/**
	 * Status key shared by every row. In "0" rows it picks among the paid layouts and is compared
	 * with each goods status. It is also passed to every MyOrderItemAdapter.
	 */
	private String num = "00";

	/**
	 * stateNum must not be null, because getView calls num.equals on it.
	 */
	public MyOrderAdapter(Context context, List<OrderListBean> list, String stateNum) {
		this.context = context;
		this.list = list;
		this.num = stateNum;
		inflater = LayoutInflater.from(context);
		notifyDataSetChanged();
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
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

		ViewHolder holder = null;

		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_order_new, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		// The two branches set the same header texts. They differ in what selects the paid layout
		// (num here, pay_status below) and in the fourth argument given to the item adapter ("00"
		// here, pay_status below).
		if (list.get(position).getBefore().equals("0")) {
			holder.item_myorder_ll.setVisibility(View.GONE);
			holder.item_order_ginfo.setVisibility(View.VISIBLE);
			final String pay_status = list.get(position).getPay_status();
			holder.tvOrder.setText("订单号:" + list.get(position).getOut_trade_no());
			holder.tvTotal.setText("共" + list.get(position).getGoodsAllNum() + "件商品,总金额 ");
			holder.tvNum.setText("x" + list.get(position).getGoodsAllNum());
			// Only the text ".00" is stripped, so "128.00" shows as "128", while "128.50" stays
			// unchanged.
			holder.tvMoney.setText(list.get(position).getTotal_price().replace(".00", ""));

			// Statuses "1" and "10" both mean awaiting payment. The pay button, the delete button
			// and the button bar are shown, and the shipping-cycle views and is_seven are hidden.
			if (pay_status.equals("1") || pay_status.equals("10")) {
				holder.tvWait.setText("去付款");
				holder.item_order_state_zt.setText("待付款");
				holder.tvDelete.setVisibility(View.VISIBLE);
				holder.tvWait.setVisibility(View.VISIBLE);
				holder.item_order_state.setText(list.get(position).getOut_trade_no());
				holder.tv_fh.setVisibility(View.GONE);
				holder.fh_ll_jd.setVisibility(View.GONE);
				holder.fh_ll_button.setVisibility(View.VISIBLE);
				holder.is_seven.setVisibility(View.GONE);
				// The listener is set again on every bind because recycled rows keep the previous
				// one. It reads the order at click time through the captured position.
				holder.tvWait.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), PayActivity.class);
						intent.putExtra("order_id", list.get(position).getId());
						intent.putExtra("total_price", list.get(position).getTotal_price());
						getContext().startActivity(intent);
					}
				});
			} else {
				// For paid orders the button bar hides and the pay click is dropped; num "3", "4"
				// and "5" also hide the summary block, and any other num only sets the labels.
				holder.fh_ll_button.setVisibility(View.GONE);
				holder.tvWait.setOnClickListener(null);
				if (num.equals("4")) {
					holder.item_order_state_zt.setText("已付款");
					holder.item_order_state.setText(list.get(position).getOut_trade_no());
					holder.item_order_ginfo.setVisibility(View.VISIBLE);
					holder.item_order_all_info.setVisibility(View.GONE);
				} else if (num.equals("3")) {
					holder.item_order_state_zt.setText("已付款");
					holder.item_order_state.setText(list.get(position).getOut_trade_no());
					holder.item_order_ginfo.setVisibility(View.VISIBLE);
					holder.item_order_all_info.setVisibility(View.GONE);
				} else if (num.equals("5")) {
					holder.item_order_state_zt.setText("已付款");
					holder.item_order_state.setText(list.get(position).getOut_trade_no());
					holder.item_order_ginfo.setVisibility(View.VISIBLE);
					holder.item_order_all_info.setVisibility(View.GONE);
				} else {
					holder.item_order_state_zt.setText("已付款");
					holder.item_order_state.setText(list.get(position).getOut_trade_no());
					holder.item_order_ginfo.setVisibility(View.VISIBLE);
				}
			}

			// Collects the goods whose status equals num. For example, with num "3" and goods
			// statuses "3", "5", "3", list_g ends up holding the first and third goods.
			list_g = new ArrayList<>();
			for (int i = 0; i < list.get(position).getGoodsInfo().size(); i++) {
				if (list.get(position).getGoodsInfo().get(i).getStatus().equals(num) &&
						list.get(position).getGoodsInfo().size() > 0) {
					list_g.add(list.get(position).getGoodsInfo().get(i));
				}
			}

			// The item adapter gets the order's whole goods list together with num and a fixed
			// "00".
			adapter = new MyOrderItemAdapter(context, list.get(position).getGoodsInfo(), num, "00");
			holder.item_order_ginfo.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// The tapped goods index position1 is not used. Tapping any goods line opens the
			// detail screen for the whole order at this row's position.
			holder.item_order_ginfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
					Intent in = new Intent(context, OrderDetailActivity.class);
					in.putExtra("order", list.get(position));
					context.startActivity(in);
				}
			});

			holder.tvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The order object is captured when the dialog opens, and its index is looked
					// up only on confirm. If rows were removed in the meantime, the index passed
					// is the order's current one.
					final OrderListBean order = list.get(position);
					final SelfDialog selfDialog = new SelfDialog(parent.getContext());
					selfDialog.setTitle("提示");
					selfDialog.setMessage("确定要删除吗？");
					selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							// If the order is no longer in the list, indexOf returns -1.
							// deleteOrder then throws inside its try block, the exception is
							// swallowed, and no request is sent.
							deleteOrder(order.getId(), list.indexOf(order));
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

		} else {
			holder.item_myorder_ll.setVisibility(View.GONE);
			holder.item_order_ginfo.setVisibility(View.VISIBLE);
			final String pay_status = list.get(position).getPay_status();
			holder.tvOrder.setText("订单号:" + list.get(position).getOut_trade_no());
			holder.tvTotal.setText("共" + list.get(position).getGoodsAllNum() + "件商品,总金额 ");
			holder.tvNum.setText("x" + list.get(position).getGoodsAllNum());
			holder.tvMoney.setText(list.get(position).getTotal_price().replace(".00", ""));
			// Unlike "0" rows, the item adapter here receives the order's own pay_status, so goods
			// lines can reflect that status.
			adapter = new MyOrderItemAdapter(context, list.get(position).getGoodsInfo(), num, list.get(position).getPay_status());
			holder.item_order_ginfo.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			holder.item_order_ginfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
					Intent in = new Intent(context, OrderDetailActivity.class);
					in.putExtra("order", list.get(position));
					context.startActivity(in);
				}
			});

			// Only rows in this branch get the whole-row tap. It opens the same detail screen as
			// the goods lines do.
			holder.item_ll_myorder_main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(context, OrderDetailActivity.class);
					in.putExtra("order", list.get(position));
					context.startActivity(in);
				}
			});

			// "3", "4" and "5" hide the order's total, which a reused row shows again.
			holder.item_order_all_info.setVisibility(View.VISIBLE);
			if (pay_status.equals("1") || pay_status.equals("10")) {
				holder.tvWait.setText("去付款");
				holder.item_order_state_zt.setText("待付款");
				holder.tvDelete.setVisibility(View.VISIBLE);
				holder.tvWait.setVisibility(View.VISIBLE);
				holder.item_order_state.setText(list.get(position).getOut_trade_no());
				holder.tv_fh.setVisibility(View.GONE);
				holder.fh_ll_jd.setVisibility(View.GONE);
				holder.fh_ll_button.setVisibility(View.VISIBLE);
				holder.is_seven.setVisibility(View.GONE);
				holder.tvWait.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), PayActivity.class);
						intent.putExtra("order_id", list.get(position).getId());
						intent.putExtra("total_price", list.get(position).getTotal_price());
						getContext().startActivity(intent);
					}
				});
			} else {

				// A paid row starts with no button bar and no pay click; "5" shows the bar again.
				holder.fh_ll_button.setVisibility(View.GONE);
				holder.tvWait.setOnClickListener(null);
				// Statuses "4" and "3" hide the order total and leave the button bar hidden.
				// Status "4" also resets tvWait's text to the pay label.
				if (pay_status.equals("4")) {
					holder.tvWait.setText("去付款");
					holder.item_order_state_zt.setText("已付款");
					holder.item_order_state.setText(list.get(position).getOut_trade_no());
					holder.item_order_ginfo.setVisibility(View.VISIBLE);
					holder.item_order_all_info.setVisibility(View.GONE);
				} else if (pay_status.equals("3")) {
					holder.item_order_state_zt.setText("已付款");
					holder.item_order_state.setText(list.get(position).getOut_trade_no());
					holder.item_order_ginfo.setVisibility(View.VISIBLE);
					holder.item_order_all_info.setVisibility(View.GONE);
				} else if (pay_status.equals("5")) {
					holder.item_order_state_zt.setText("已付款");
					holder.item_order_state.setText(list.get(position).getOut_trade_no());
					holder.tvDelete.setVisibility(View.VISIBLE);
					holder.tvWait.setText("评价");
					holder.fh_ll_button.setVisibility(View.VISIBLE);
					holder.item_order_all_info.setVisibility(View.GONE);
				} else {
					holder.item_order_state_zt.setText("");
					holder.item_order_state.setText(list.get(position).getOut_trade_no());
					holder.item_order_ginfo.setVisibility(View.VISIBLE);
				}
			}

			holder.tvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final OrderListBean order = list.get(position);
					final SelfDialog selfDialog = new SelfDialog(parent.getContext());
					selfDialog.setTitle("提示");
					selfDialog.setMessage("确定要删除吗？");
					selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							deleteOrder(order.getId(), list.indexOf(order));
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

		}
		return convertView;
	}



	/**
	 * 固定viewId，避免重复加载
	 */
	static class ViewHolder {
		protected LinearLayout item_myorder_ll;//不需要显示的错误订单
		protected LinearLayout item_ll_myorder_main;//点击跳转到订单详情的主布局
		protected ImageView ivImg;
		protected TextView tvContent;
		protected TextView tvAttr;
		protected TextView tvShop;
		protected TextView tvMarket;
		protected TextView tvNum;
		protected TextView tvOrder;
		protected TextView tvTotal;
		protected TextView tvMoney;
		protected TextView tvWuliu;
		protected TextView tvWuliuname;
		protected RelativeLayout rlWuliu;
		protected TextView tvTime;
		protected TextView tvWait;
		protected TextView tvDelete;
		protected TextView item_order_state;//订单状态--不需要显示
		protected RoundProgressBar tv_time_order; //倒数时间
		protected TextView tv_fh; //是否显示发货周期
		protected LinearLayout fh_ll_jd;//是否显示发货周期
		protected TextView is_seven;//是否七天后显示
		protected ListView item_order_ginfo; // 多个店铺
		protected LinearLayout myorder_ll_next; // 跳转到评论
		protected LinearLayout fh_ll_button;
		private LinearLayout item_order_all_info;
		protected TextView item_order_state_zt;

		ViewHolder(View view) {
			initView(view);
		}

		/**
		 * Views are looked up once per inflation. An id that is missing from item_order_new leaves
		 * its field null, which would fail on first use in getView.
		 */
		private void initView(View view) {

			ivImg = (ImageView) view.findViewById(R.id.iv_img);
			tvContent = (TextView) view.findViewById(R.id.tv_content);
			tvAttr = (TextView) view.findViewById(R.id.tv_attr);
			tvShop = (TextView) view.findViewById(R.id.tv_shop);
			tvMarket = (TextView) view.findViewById(R.id.tv_market);
			tvNum = (TextView) view.findViewById(R.id.tv_num);
			tvOrder = (TextView) view.findViewById(R.id.tv_order);
			tvTotal = (TextView) view.findViewById(R.id.tv_total);
			tvMoney = (TextView) view.findViewById(R.id.tv_money);
			tvWuliu = (TextView) view.findViewById(R.id.tv_wuliu);
			tvWuliuname = (TextView) view.findViewById(R.id.tv_wuliuname);
			rlWuliu = (RelativeLayout) view.findViewById(R.id.rl_wuliu);
			tvTime = (TextView) view.findViewById(R.id.tv_time);
			tvWait = (TextView) view.findViewById(R.id.tv_wait);
			tvDelete = (TextView) view.findViewById(R.id.tv_delete);
			item_order_state = (TextView) view.findViewById(R.id.item_order_state);
			tv_time_order = (RoundProgressBar) view.findViewById(R.id.tv_time_order);
			tv_fh = (TextView) view.findViewById(R.id.tv_fh);
			fh_ll_jd = (LinearLayout) view.findViewById(R.id.fh_ll_jd);
			is_seven = (TextView) view.findViewById(R.id.is_seven);
			item_order_ginfo = (ListView) view.findViewById(R.id.item_order_ginfo);
			myorder_ll_next = (LinearLayout) view.findViewById(R.id.myorder_ll_next);
			item_myorder_ll = (LinearLayout) view.findViewById(R.id.item_myorder_ll);
			item_ll_myorder_main = (LinearLayout) view.findViewById(R.id.item_ll_myorder_main);
			fh_ll_button = (LinearLayout) view.findViewById(R.id.fh_ll_button);
			item_order_all_info = (LinearLayout) view.findViewById(R.id.item_order_all_info);
			item_order_state_zt = (TextView) view.findViewById(R.id.item_order_state_zt);
		}
	}


	public void setSubClickListener(SubClickListener topicClickListener) {
		subClickListener = topicClickListener;
	}

	/**
	 * Sends a cancel request for order_id. position is used only to fetch the order object up
	 * front, and the success callback later removes that object rather than an index.
	 */
	public void deleteOrder(String order_id, final int position){
		// An absent login gives an empty userid, which is still sent as "uid=".
		SharedPreferences sp_login = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		String userid = sp_login.getString("userid", "");
		Log.e("delete",order_id);
		String url = "https://api.shop.example/api/V3_0/Order/cancelOrder";
		try {
			// Fetching the order first means a bad position throws IndexOutOfBoundsException. The
			// outer catch absorbs it before any request is built.
			final OrderListBean order = list.get(position);
			// The uid and order id are joined into one query-style string, for example
			// "uid=42&order_id=7". That string is passed through RsaInfoUtils.jmInfo and sent as
			// the single postDatas parameter, alongside the device, version and sign headers.
			PostRequest request = OkHttpUtils.post(url)
					.headers("appType", "android")
					.headers("did", SystemUtil.getIMEI(context))
					.headers("mobileType", SystemUtil.getDeviceBrand())
					.headers("version", GetVersionUtils.version(context))
					.headers("sign", RsaInfoUtils.jmSign(context))
					.headers("Content-Type", "text/plain")
					.params("postDatas", RsaInfoUtils.jmInfo(context, "uid="+ userid + "&order_id=" + order_id));
			request.execute(new StringCallback() {
				@Override
				public void onSuccess(String s, Call call, Response response) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(s);
						// A reply missing "status" or "message" throws JSONException. The
						// exception is printed, and the list and toast are left untouched.
						String errorCode = jsonObject.getString("status");
						String content = jsonObject.getString("message");
						// Only the code "00000" counts as success. Any other code just shows the
						// server's message and keeps the order in the list.
						if (errorCode.equals("00000")) {
							Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
							// The order sent is removed wherever earlier replies have moved it.
							// notifyDataSetChanged rebinds the later rows so their listeners
							// capture the new indices.
							list.remove(order);
							notifyDataSetChanged();
						} else {
							Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}catch (Exception e){

		}

	}

}
