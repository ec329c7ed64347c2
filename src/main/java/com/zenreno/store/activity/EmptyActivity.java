/*
 * Shows the activity_set layout and loads the user id from the private "login" preferences,
 * defaulting to an empty string when none is stored.
 */
package com.zenreno.store.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenreno.store.R;

public class EmptyActivity extends AppCompatActivity {


    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_set);

        SharedPreferences sp = getSharedPreferences("login",
                Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");

    }

}
