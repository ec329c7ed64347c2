/*
 * An activity with no behavior of its own beyond AppCompatActivity.
 */
package com.zenreno.store.activity;

import android.support.v7.app.AppCompatActivity;

public class PublishTwoActivity extends AppCompatActivity {
}
