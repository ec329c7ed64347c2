/*
 * Runs a search screen with a text box and two rows of tappable word labels; submitting the box by
 * the keyboard's search action or the search button opens GoodListActivity with the text in the
 * "words" extra. The first row is filled from a TopSearch GET request whose reply is checked,
 * decrypted and parsed; the second comes from keywords kept as one comma-joined string in the
 * private "input" preferences. Every search path calls save() first, which reads the text box, so
 * label taps copy their word into the box before calling it. onCreate must run initUI,
 * initFlowView and initHistoryView in that order, because later steps use the views and inflater
 * that earlier ones set.
 */
package com.zenreno.store.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.utils.FlowLayout;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the shared click listener for the search button, the history delete icon and clean_hot;
 * the back icon ends up with its own listener.
 */
public class NewSearchActivity  extends AppCompatActivity implements View.OnClickListener{
    private ListView lv_search_history;
    private EditText input;
    private TextView tv_search;
    private ImageView iv_delete_history_record,clean_hot,iv_back;
    private LinearLayout mSearchHistoryLl;
    /**
     * Extras read from the launching intent: the keyword one pre-fills the box, the type one is
     * stored in mType.
     */
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    /**
     * Preference key whose value holds every saved keyword, newest first, joined by commas.
     */
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
    private String keywords;
    private SharedPreferences mPref;
    private String mType;
    /**
     * In-memory copy of the history, newest first; its size decides whether save() may add another
     * word.
     */
    private List<String> mHistoryKeywords;
    private ArrayAdapter<String> mArrAdapter;
    private List<String> searchHistoryList=new ArrayList<>();
    private List<String> searchHotList=new ArrayList<>();
    //标签
    private LayoutInflater mInflater;
    /**
     * flowlayout_hot holds the server's labels and flowlayout_hot_two the history labels.
     */
    private FlowLayout flowlayout_hot,flowlayout_hot_two;
    private String color[] = {"#ebf2fb", "#faf2e7", "#ffe7e7", "#f4f9ef"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        initUI();
        initFlowView();
        initHistoryView();
    }

    //搜索框
    protected void initUI() {
        flowlayout_hot=(FlowLayout)findViewById(R.id.flowlayout_hot);
        flowlayout_hot_two=(FlowLayout) findViewById(R.id.flowlayout_hot_two);
        iv_delete_history_record=(ImageView)findViewById(R.id.iv_delete_history_record);
        mSearchHistoryLl=(LinearLayout)findViewById(R.id.ll_search_history);
        lv_search_history=(ListView)findViewById(R.id.lv_search_history);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        input=(EditText)findViewById(R.id.et_input);
        tv_search=(TextView)findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_delete_history_record.setOnClickListener(this);
        mSearchHistoryLl.setVisibility(View.VISIBLE);
        clean_hot=(ImageView)findViewById(R.id.clean_hot);
        iv_back.setOnClickListener(this);
        // This listener replaces the one set on the line above, so tapping back only closes the
        // screen.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        clean_hot.setOnClickListener(this);
        // Starts the request here; its reply handler inflates labels with mInflater, which
        // initFlowView sets after initUI returns.
        initData();
        //监听回车键
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keywords=input.getText().toString();
                    if(!TextUtils.isEmpty(keywords)){
                        save();
                        Intent search = new Intent(NewSearchActivity.this, GoodListActivity.class);
                        search.putExtra("words", keywords);//搜索词
                        startActivity(search);
                    }else{
                        Toast.makeText(NewSearchActivity.this,"请输入搜索内容",Toast.LENGTH_LONG).show();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    private void initFlowView() {
        mInflater = LayoutInflater.from(this);
        flowlayout_hot = (FlowLayout) findViewById(R.id.flowlayout_hot);
        flowlayout_hot_two = (FlowLayout) findViewById(R.id.flowlayout_hot_two);
    }

    //热门搜索数据
    protected void initData() {
        final String url= "https://api.store.example/api/V3_0/TopSearch";
        try{
            // The headers carry the app type, device id, brand, app version and a value from
            // RsaInfoUtils.jmSign; the only parameter, getDatas, is RsaInfoUtils.jmInfo applied to
            // the fixed text.
            OkHttpUtils.get(url)
                    .headers("appType","android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType",SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this,"topsearch=topsearch"))
                    .execute(new StringCallback() {
                         @Override
                         public void onSuccess(String s, Call call, Response response) {
                       try {
                                JSONObject jsonObject=new JSONObject(s);
                                String result=jsonObject.getString("status");
                                // Any other status leaves the row empty; parse or decrypt errors
                                // fall into the empty catch below, as do errors while building the
                                // request.
                                if(result.equals("00000")){
                                    // Each "null" in the data string becomes "0" in quotes before
                                    // decryption with the jmSha1Key key; the result must be a JSON
                                    // object with a "contents" array, whose elements become label
                                    // text by string concatenation.
                                    String json= Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data").replace("null", "\"0\""));
                                    Log.e("search_ssss",json);
                                    JSONObject object=new JSONObject(json);
                                    JSONArray jsonArray=object.getJSONArray("contents");
                                    for (int i=0;i<jsonArray.length();i++){
                                        // Inflated with attachToRoot false so the layout's
                                        // parameters apply, then attached by addView below.
                                        TextView label = (TextView) mInflater.inflate(R.layout.item_search_label,
                                                flowlayout_hot, false);
                                        label.setText(jsonArray.get(i)+"");
                                        //随机设置背景色
                                        int randomColor = new Random().nextInt(4) + 1;
                                        if(randomColor==1){
                                            label.setBackgroundResource(R.drawable.shape_serch_one);
                                        }else if(randomColor==2){
                                            label.setBackgroundResource(R.drawable.shape_serch_two);
                                        }else if(randomColor==3){
                                            label.setBackgroundResource(R.drawable.shape_serch_three);
                                        }else if(randomColor==4){
                                            label.setBackgroundResource(R.drawable.shape_serch_four);
                                        }
                                        flowlayout_hot.addView(label);
                                        // Captured per label, so each click listener searches for
                                        // its own trimmed word.
                                        final String keyword=label.getText().toString().trim();
                                        //点击实现搜索
                                        label.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // save() records the text in the input box, so the
                                                // label's text is put there first.
                                                input.setText(keyword);
                                                save();
                                                Intent search = new Intent(NewSearchActivity.this, GoodListActivity.class);
                                                search.putExtra("words", keyword);//搜索词
                                                startActivity(search);
                                            }
                                        });
                                    }
                                 }
                              }catch (Exception e){

                                }
                              }
                    });
        }catch (Exception e){

        }
    }

       //历史记录
    private void initHistoryView() {
        // mType keeps the launching intent's type extra; a non-empty keyword extra is shown in the
        // box.
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mType = getIntent().getStringExtra(EXTRA_KEY_TYPE);
        String keyword = getIntent().getStringExtra(EXTRA_KEY_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            input.setText(keyword);
        }
        // Starts as an empty list so that a missing preference leaves it empty rather than null;
        // save() and cleanHistory() both use it.
        mHistoryKeywords = new ArrayList<>();
        initSearchHistory();
    }

        //设置历史记录标签
    public void initSearchHistory() {
        String history = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(history)) {
            List<String> list = new ArrayList<String>();
            // split drops trailing empty strings, so a stored "shoes,bags," yields ["shoes",
            // "bags"].
            for (String o : history.split(",")) {
                list.add(o);
            }
            mHistoryKeywords = list;
        }
        //标签
       for (int i=0;i<mHistoryKeywords.size();i++){
            TextView label = (TextView) mInflater.inflate(R.layout.item_search_label,
                    flowlayout_hot_two, false);
           label.setText(mHistoryKeywords.get(i)+"");
           flowlayout_hot_two.addView(label);
           final String keyword=label.getText().toString().trim();
           //点击实现搜索
           label.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   input.setText(keyword);
                   save();
                   Intent search = new Intent(NewSearchActivity.this, GoodListActivity.class);
                   search.putExtra("words", keyword);//搜索词
                   startActivity(search);
               }
           });
       }
    }

    /**
     * 保存搜索记录至文件
     */
    public void save() {
        // Saves whatever the text box holds, which is why callers set the box before calling.
        String text = input.getText().toString();
        String oldText = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        Log.e("tag", oldText + "");
        Log.e("Tag", text + "");
        Log.e("Tag", oldText.contains(text) + "");
        if (!TextUtils.isEmpty(text)) {
            // The duplicate check runs on the whole stored string, so with "shoes," stored, typing
            // "shoe" counts as present and is not added. A word is added while the list has at
            // most 20 entries, so it can grow to 21 before adding stops.
            if (!oldText.contains(text) && mHistoryKeywords.size() <= 20) {
                SharedPreferences.Editor edit = mPref.edit();
                // Prepending keeps newest-first order; commit writes the change synchronously
                // before returning.
                edit.putString(KEY_SEARCH_HISTORY_KEYWORD, text + "," + oldText);
                edit.commit();
                // Only the list and preference change; labels already on screen are not rebuilt,
                // so a new word shows in the history row only when initSearchHistory runs again.
                mHistoryKeywords.add(0, text);
            }
        }
    }

    //清除历史记录
    public void cleanHistory() {
        // Removing the key makes the next initSearchHistory find no history; clearing the list
        // resets save()'s size check, and the history labels are removed from the screen.
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mPref.edit().remove(KEY_SEARCH_HISTORY_KEYWORD).commit();
        mHistoryKeywords.clear();
        flowlayout_hot_two.removeAllViews();
        Toast.makeText(this, "已清空历史记录", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same check and steps as the keyboard search action: empty text shows a toast,
            // otherwise save and open the result list.
            case R.id.tv_search:
                String keywords=input.getText().toString();
                if(!TextUtils.isEmpty(keywords)){
                    save();
                    Intent search = new Intent(this, GoodListActivity.class);
                    search.putExtra("words", keywords);//搜索词
                    startActivity(search);
                }else{
                    Toast.makeText(this,"请输入搜索内容",Toast.LENGTH_LONG).show();
                }
                break;
            // Both this icon and clean_hot ask for confirmation, and only the positive button
            // clears the history.
            case R.id.iv_delete_history_record:
                new AlertDialog.Builder(this)
                        .setMessage("是否清空历史记录")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cleanHistory();
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
                break;
            case R.id.clean_hot:
                new AlertDialog.Builder(this)
                        .setMessage("是否清空历史记录")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cleanHistory();
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
                break;
            default:
                break;
        }
    }
}
