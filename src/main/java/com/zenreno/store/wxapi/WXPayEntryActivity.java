/*
 * Receives WeChat SDK callbacks in this activity and reacts to payment results. onCreate and
 * onNewIntent pass each incoming intent to the IWXAPI, which calls back into onResp. On a
 * successful payment, onResp sends two POST requests, a task report and a coupon use, both built
 * from the "login" and "wx_info" shared preferences. A successful task report, or a coupon use
 * that returns the expected code, clears "wx_info" entirely. Every payment response, whatever its
 * outcome, ends by opening MyOrderActivity.
 */
package com.zenreno.store.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenreno.store.R;
import com.zenreno.store.activity.user.MyOrderActivity;
import com.zenreno.store.utils.FinishActivity;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	private String APP_ID = "YOUR_WECHAT_APP_ID";
	
	private String order_id = "";
	private String yhq_id = "";
	private String num = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.empty);
		FinishActivity.addActivity(this);
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest launch, so later reads do not see the
		// original intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other command type are ignored and do not navigate anywhere.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				fbOrder();
				// Coupon use is wrapped so that an exception while building the request does not
				// stop the navigation below.
				try{
					useYHQ();
				}catch(Exception e){}
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
			} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				Toast.makeText(this, "错误", Toast.LENGTH_SHORT).show();
			}
			// Reached for every pay response, including error codes that show no toast, so the
			// order list also opens after a cancel or failure and always carries result "true".
			Intent intent = new Intent(this, MyOrderActivity.class);
			intent.putExtra("result", "true");
			startActivity(intent);
		}
	}
	
	/*
	 * 微信支付完毕反馈任务
	 */
	private void fbOrder() {
		SharedPreferences loginPrefs = getSharedPreferences("login", Context.MODE_PRIVATE);
		String userid = loginPrefs.getString("userid", "");
		String url = "https://test.shop.example/index.php/home/index/task";
		SharedPreferences wxInfoPrefs = getSharedPreferences("wx_info", Context.MODE_PRIVATE);
		String info = wxInfoPrefs.getString("num", "");
		// A missing preference becomes an empty string in the posted uid or taskNum, since both
		// reads default to "".
		OkHttpUtils.post(url)
				.params("uid", userid)
				.params("taskNum", info)
		        .execute(new StringCallback() {
        @Override
        public void onSuccess(String s, Call call, Response response) {
            // Clears every key in wx_info, including the coupon and order ids that useYHQ reads.
            cleanYhqAndOrder();
        }
        });

    }
	
	/*
	 * 微信支付完毕之后使用优惠券
	 */
	private void useYHQ(){
		SharedPreferences loginPrefs = getSharedPreferences("login", Context.MODE_PRIVATE);
		String userid = loginPrefs.getString("userid", "");
		String url = "https://test.shop.example/index.php/home/index/useCoupon";
		SharedPreferences wxInfoPrefs = getSharedPreferences("wx_info", Context.MODE_PRIVATE);
		String info_yhq = wxInfoPrefs.getString("yhq_id", "");
		String info_order = wxInfoPrefs.getString("order_id", "");
		try{
			OkHttpUtils.post(url)
					.params("id", info_yhq)
					.params("orderId", info_order)
                    .params("uid", userid)
			        .execute(new StringCallback() {
	        @Override
	        public void onSuccess(String s, Call call, Response response) {
	            try {
	                if (s != null) {
	                    // A body that is not JSON or lacks ErrorCode throws and is swallowed,
	                    // leaving wx_info untouched.
	                    JSONObject result = new JSONObject(s);
	                    String status = result.getString("ErrorCode");
	                    // Only the exact string "0000" counts; any other code keeps the stored
	                    // coupon and order ids.
	                    if (status.equals("0000")) {
	                        cleanYhqAndOrder();
	                    }
	                }
	            } catch (Exception e) {
	            }
	        }
	        });
			}catch(Exception e){}
	}
	
	// 微信支付成功之后，清空本地信息
	private void cleanYhqAndOrder() {
		SharedPreferences wxInfoPrefs = getSharedPreferences("wx_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = wxInfoPrefs.edit();
		// commit writes synchronously and removes every key in the file, not just the coupon and
		// order entries.
		editor.clear().commit();
	}
}
