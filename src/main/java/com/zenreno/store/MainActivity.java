/*
 * Hosts the four bottom tabs in one container and keeps each tab's fragment alive once it has been
 * created. showTab is the only way to switch tabs: label clicks, the first display in onCreate and
 * the redirects in onResume all go through it. The fragments array and the current index are
 * shared state. A slot is filled the first time its tab is shown, and after that the fragment is
 * only hidden or shown.
 */
package com.zenreno.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zenreno.store.fragment.CartFragment;
import com.zenreno.store.fragment.NewHomeFragment;
import com.zenreno.store.fragment.ShopFragment;
import com.zenreno.store.fragment.UserFragment;

/**
 * 主界面：首页、集市、购物车、我的四个标签，切换时显示/隐藏而不替换
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Slot i holds the fragment createTab(i) made; a null slot means that tab has not been shown
     * yet.
     */
    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    /**
     * Stays at -1 until onCreate shows tab 0, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_shop),
                (TextView) findViewById(R.id.tab_cart), (TextView) findViewById(R.id.tab_user)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the "shop" extra check in onResume, which runs after
        // this, sees the new intent's extras.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 其他页面写下的标记：empty 回首页，shop 去购物车
        SharedPreferences empty = getSharedPreferences("empty", MODE_PRIVATE);
        SharedPreferences shop = getSharedPreferences("shop", MODE_PRIVATE);
        // The empty flag wins when both are set. Each flag is cleared as soon as it is acted on,
        // so the jump happens once and not on every later resume.
        if (!empty.getString("empty", "").equals("")) {
            empty.edit().clear().commit();
            showTab(0);
        } else if (!shop.getString("is_shopcar", "").equals("") || getIntent().getStringExtra("shop") != null) {
            shop.edit().clear().commit();
            // Removed so that coming back to this activity later does not jump to the cart again.
            getIntent().removeExtra("shop");
            showTab(2);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new NewHomeFragment();
            case 1:
                return new ShopFragment();
            case 2:
                return new CartFragment();
            case 3:
                return new UserFragment();
            default:
                return new Fragment();
        }
    }

    private void showTab(int index) {
        // Selecting the visible tab again does nothing, so the same fragment is not hidden and
        // shown again.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            ft.add(R.id.main_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        // Allows the switch even when it runs after the activity state was saved, instead of
        // throwing.
        ft.commitAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.red_04 : R.color.b6_color));
        }
    }
}
