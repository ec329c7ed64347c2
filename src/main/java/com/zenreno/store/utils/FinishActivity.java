/*
 * Keeps a static list of registered activities so clearActivity can finish them all in one call
 * and then empty the list.
 */
package com.zenreno.store.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FinishActivity {

    private static List<Activity> activityList = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void clearActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
