/*
 * Lists tasks from MyWorkBean and ties each row's button to an action chosen by the task's type.
 * getView styles a row by its completion flag, sets the icon, texts and click listener for task
 * types "1" to "7", then removes the listener again when the flag is "1". A click runs the action
 * (a share sheet, the market page, or one of two activities), and okTask then posts the user id
 * and task type. share, called from each getView, fetches share content for goods_id and stores it
 * in the text, img, title and shareUrl fields, which showShare later reads; showShareNew uses only
 * fixed values.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.LiuyanActivity;
import com.zenreno.store.activity.WJDCActivity;
import com.zenreno.store.datas.Recommemddata;
import com.zenreno.store.datas.ShareData;
import com.zenreno.store.datas.bean.MyWorkBean;
import com.zenreno.store.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWorkAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private Context context;
    /**
     * Row data; each entry's getComplete and getTask_type strings drive the row's look and its
     * action.
     */
    private List<MyWorkBean.ContentBean> list;
    /**
     * Sent with each share request; share may replace the constructor's value with "".
     */
    private String goods_id;
    private Recommemddata data;
    private List<Recommemddata.ContentBean> recommendlist;

    public MyWorkAdapter(Context context, List<MyWorkBean.ContentBean> list, String goods_id) {
        this.context = context;
        this.list = list;
        this.goods_id = goods_id;
        inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use, item_work is inflated and its six views are cached in a holder on the tag;
        // later calls take the holder back from the recycled view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_work, parent, false);
            holder = new ViewHolder();
            holder.is_ok = (ImageView) convertView.findViewById(R.id.is_ok);
            holder.work_img_icon = (ImageView) convertView.findViewById(R.id.work_img_icon);
            holder.work_txt_name = (TextView) convertView.findViewById(R.id.work_txt_name);
            holder.work_txt_title = (TextView) convertView.findViewById(R.id.work_txt_title);
            holder.work_txt_info = (TextView) convertView.findViewById(R.id.work_txt_info);
            holder.work_txt_go = (TextView) convertView.findViewById(R.id.work_txt_go);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each row draw starts a new request. The fields it fills are written later, from the
        // response callback, not before this method returns.
        share();

        // Both branches set visibility, text colour and background, so a recycled row shows the
        // look of its current item rather than the previous one.
        if (list.get(position).getComplete().equals("1")) {
            holder.is_ok.setVisibility(View.VISIBLE);
            holder.work_txt_go.setTextColor(holder.work_txt_go.getResources().getColor(R.color.b3_color));
            holder.work_txt_go.setBackgroundResource(R.mipmap.wancheng_icon);
            holder.work_txt_go.setClickable(false);
            holder.work_txt_go.setOnClickListener(null);
        } else {
            holder.is_ok.setVisibility(View.GONE);
            holder.work_txt_go.setTextColor(holder.work_txt_go.getResources().getColor(R.color.b78_color));
            holder.work_txt_go.setBackgroundResource(R.mipmap.anniu_icon);

        }


        // Types "1", "2" and "4" open showShareNew, "3" opens showShare with the fetched content,
        // "5" the market page, "6" LiuyanActivity and "7" WJDCActivity; every branch then calls
        // okTask with the type. Example: a row of type "5" with complete "0" shows the type-5
        // texts, and a tap opens the market page for the given package and posts taskType "5".
        if (list.get(position).getTask_type().equals("1")) {
            holder.work_img_icon.setImageResource(R.mipmap.pengyouquan_icon);
            holder.work_txt_name.setText("分享APP");
            holder.work_txt_info.setText("将示例小店APP分享到朋友圈");
            holder.work_txt_go.setText("去分享");
            holder.work_txt_title.setText("任务一");
            holder.work_txt_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // okTask runs straight after the sheet opens, so the task is reported without
                    // waiting for the share callback.
                    showShareNew();
                    okTask(list.get(position).getTask_type());

                }
            });
        } else if (list.get(position).getTask_type().equals("2")) {
            holder.work_img_icon.setImageResource(R.mipmap.haoyou_icon);
            holder.work_txt_name.setText("分享APP");
            holder.work_txt_info.setText("分享示例小店APP到朋友圈或者好友");
            holder.work_txt_go.setText("去分享");
            holder.work_txt_title.setText("任务二");
            holder.work_txt_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareNew();


                    okTask(list.get(position).getTask_type());

                }
            });
        } else if (list.get(position).getTask_type().equals("3")) {
            holder.work_img_icon.setImageResource(R.mipmap.haoyou_icon);
            holder.work_txt_name.setText("分享产品");
            holder.work_txt_info.setText("分享一款产品到朋友圈或者好友");
            holder.work_txt_go.setText("去分享");
            holder.work_txt_title.setText("任务三");
            holder.work_txt_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                    okTask(list.get(position).getTask_type());

                }
            });
        } else if (list.get(position).getTask_type().equals("4")) {
            holder.work_img_icon.setImageResource(R.mipmap.xiazai_icon);
            holder.work_txt_name.setText("下载APP");
            holder.work_txt_info.setText("邀请5个人完成下载注册");
            holder.work_txt_go.setText("去邀请");
            holder.work_txt_title.setText("任务四");
            holder.work_txt_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareNew();

                    okTask(list.get(position).getTask_type());
                }
            });
        } else if (list.get(position).getTask_type().equals("5")) {
            holder.work_img_icon.setImageResource(R.mipmap.haoping_icon);
            holder.work_txt_name.setText("评价APP");
            holder.work_txt_info.setText("评价示例小店APP");
            holder.work_txt_go.setText("去评价");
            holder.work_txt_title.setText("任务五");
            holder.work_txt_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToMarket(context, "com.zenreno.store");
                    okTask(list.get(position).getTask_type());

                }
            });
        } else if (list.get(position).getTask_type().equals("6")) {
            holder.work_img_icon.setImageResource(R.mipmap.pingjia_icon);
            holder.work_txt_name.setText("填写用户反馈");
            holder.work_txt_info.setText("方便更好的为您提供服务");
            holder.work_txt_go.setText("去反馈");
            holder.work_txt_title.setText("任务六");
            holder.work_txt_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The task type goes along as the "is_ok" extra for LiuyanActivity to read.
                    Intent intent = new Intent(context, LiuyanActivity.class);
                    intent.putExtra("is_ok", list.get(position).getTask_type());
                    context.startActivity(intent);
                    okTask(list.get(position).getTask_type());

                }
            });
        } else if (list.get(position).getTask_type().equals("7")) {
            holder.work_img_icon.setImageResource(R.mipmap.wenjuan_icon);
            holder.work_txt_name.setText("问卷七");
            holder.work_txt_info.setText("方便更好的为您提供更好的商品和服务");
            holder.work_txt_go.setText("去填写");
            holder.work_txt_title.setText("任务七");
            holder.work_txt_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WJDCActivity.class);
                    context.startActivity(intent);
                    okTask(list.get(position).getTask_type());

                }
            });
        }
        // A finished task takes no taps: the branch above has just given its button a listener.
        if (list.get(position).getComplete().equals("1")) {
            holder.work_txt_go.setOnClickListener(null);
            holder.work_txt_go.setClickable(false);
        }


        return convertView;
    }

    public static void goToMarket(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the four fields set by share; they stay null until a share response with ErrorCode
     * "0000" has been parsed. SinaWeibo is hidden from the platform list.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        oks.addHiddenPlatform(SinaWeibo.NAME);

        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(text);
        // imageUrl是图片的网络路径
        oks.setImageUrl(img);
        oks.setUrl(shareUrl);
        // comment是我对这条分享的评论
        oks.setComment(title);
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // 启动分享GUI
        oks.show(context);

        // The listener only logs and toasts fixed strings for complete, error and cancel; none of
        // these callbacks reports the task.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("complete_work", "oooooo");
                Toast.makeText(context, "oooooo", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("complete_eeoorr", "11111111111");
                Toast.makeText(context, "11111111111", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("complete_cancel", "222222222222");
                Toast.makeText(context, "222222222222", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Posts uid and taskType as form fields; uid is "" when the "login" preferences hold no
     * "userid". The response body is not read.
     */
    private void okTask(String task_type) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);


        final String uid = sharedpreferences.getString("userid", "");
        int id = new Random().nextInt(62);

        String url = "https://test.shop.example/index.php/home/index/completeTask";


        OkHttpUtils.post(url)
                .params("uid", uid)
                .params("taskType", task_type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {


                    }
                });


    }



    private String text; // 分享的内容
    private String shareUrl; // 点击图文进入的页面
    private String title; // 分享的标题
    private String img; // 分享图文的图片

    /**
     * Plain view cache for item_work rows, filled once per inflated view in getView.
     */
    class ViewHolder {
        ImageView is_ok;
        ImageView work_img_icon;
        TextView work_txt_name;
        TextView work_txt_info;
        TextView work_txt_go;
        TextView work_txt_title;
    }

    /**
     * 分享
     */
    public void share() {

        String url = "https://test.shop.example/index.php/home/index/share";
        int id = new Random().nextInt(62);
        // When StringUtils.isEmpty holds for goods_id, the field is set to "" before it is posted.
        if (StringUtils.isEmpty(goods_id)) {

            goods_id = "";
        }


        OkHttpUtils.post(url)
                .params("goods_id", goods_id)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // The fields are overwritten only for ErrorCode "0000". Any other
                            // code, or a response that throws JSONException, leaves the previous
                            // share content in place.
                            if (jsonObject.getString("ErrorCode").equals("0000")) {

                                Log.e("数据结果", response);
                                // Gson maps the same response again into ShareData, whose content
                                // object supplies the four share fields.
                                Gson gson = new Gson();
                                ShareData shareData = gson.fromJson(response, ShareData.class);

                                ShareData.ContentBean contentBean = shareData.getContent();
                                text = contentBean.getContent();
                                img = contentBean.getImg();
                                title = contentBean.getTitle();
                                shareUrl = contentBean.getUrl();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }
    /**
     * Shares with a fixed image and site name and no title, text or link, hiding SinaWeibo as
     * showShare does; its callback shows the same fixed-string toasts.
     */
    private void showShareNew() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.addHiddenPlatform(SinaWeibo.NAME);
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://img.shop.example/Public/Uploads/download.png");
        // site是分享此内容的网站名称
        oks.setSite("示例小店");
        // 启动分享GUI
        oks.show(context);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("complete_work", "oooooo");
                Toast.makeText(context, "oooooo", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("complete_eeoorr", "11111111111");
                Toast.makeText(context, "11111111111", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("complete_cancel", "222222222222");
                Toast.makeText(context, "222222222222", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
