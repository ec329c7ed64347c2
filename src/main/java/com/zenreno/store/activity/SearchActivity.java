/*
 * A search screen. initView looks up the views and routes clicks on the search view to onClick,
 * which opens GoodListActivity with the typed text as the words extra. getMessage posts that text
 * as content and branches on the ErrorCode in the reply. It either fills the grid with a
 * SearchAdapter whose items open GoodsDetailActivity, or shows the reply's Content as a toast
 * together with the empty layout.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.adapter.SearchAdapter;
import com.zenreno.store.datas.SearchData;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    protected EditText etGoods;
    protected TextView tvSearch;
    protected ImageView ivImg;
    protected LinearLayout llEmpty;
    protected GridView gvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_search);
        initView();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            Intent in = new Intent(SearchActivity.this,GoodListActivity.class);
            in.putExtra("words",etGoods.getText().toString());
            startActivity(in);
        }
    }

    public void getMessage(){
        String url = "https://test.store.example/index.php/home/index/search";
        // The text is read when getMessage runs, not when the response arrives.
        OkHttpUtils.post(url).params("content", etGoods.getText().toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    String errorCode = json.getString("ErrorCode");
                    // Only the codes "0000" and "0001" change the screen; any other ErrorCode
                    // leaves the grid and the empty layout as they were.
                    if(errorCode.equals("0000")) {
                        Gson gson = new Gson();
                        // The whole body, not only its content, is parsed into SearchData.
                        SearchData searchData = gson.fromJson(s, SearchData.class);
                        // Declared final so the item listener below can read it; a grid position
                        // indexes into this same list.
                        final List<SearchData.ContentBean> list = searchData.getContent();
                        gvList.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                        final SearchAdapter adapter = new SearchAdapter();
                        adapter.setList(list);
                        gvList.setAdapter(adapter);
                        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                String goods_id = list.get(position).getId();
                                Intent intent = new Intent(SearchActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goods_id",goods_id);
                                startActivity(intent);
                            }
                        });

                    }else if(errorCode.equals("0001")) {
                        String content = json.getString("Content");
                        Toast.makeText(SearchActivity.this, content, Toast.LENGTH_SHORT).show();
                        gvList.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // A body that is not JSON or lacks ErrorCode ends up here, and the only result
                    // is a printed stack trace.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        etGoods = (EditText) findViewById(R.id.et_goods);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        // Only the search view gets a click listener here; grid item clicks are set up in
        // getMessage once results arrive.
        tvSearch.setOnClickListener(this);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        gvList = (GridView) findViewById(R.id.gv_list);
    }
}
