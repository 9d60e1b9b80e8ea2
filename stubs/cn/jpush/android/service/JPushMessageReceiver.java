/*
 * Stand-in for the JPush SDK's message receiver base (cn.jpush.android.service.JPushMessageReceiver),
 * which is not served: a plain receiver that logs what it gets.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("JPushMessageReceiver", "received " + intent.getAction());
    }
}
