/*
 * Handles JPush broadcasts by logging each intent's extras and then branching on the action. A
 * received notification is stored through BaseDB.jPushMsgTable, and a local broadcast with
 * ThreeFragment.MESSAGE_REFRESH_ACTION follows only while MainNavigationActivity.isAppin is set. A
 * tapped notification is routed by the stored JmsId and the activity's isAppin and isForeground
 * flags. Custom messages are forwarded as a local broadcast only while isForeground is set. All
 * the work runs inside one try block, so any exception is printed and swallowed.
 */
package com.lc.ltourseller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.activity.MainNavigationActivity;
import com.lc.ltourseller.activity.MsglistActivity;
import com.lc.ltourseller.db.BaseDB;
import com.lc.ltourseller.db.JPushMsgDbEntity;
import com.lc.ltourseller.fragment.ThreeFragment;
import com.lc.ltourseller.util.Log;
import com.lc.ltourseller.util.Utils;

import java.util.Iterator;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // getExtras can return null; printBundle on the next line would then throw, the catch
            // below takes it, and no branch runs.
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Any other action is only logged.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                // processCustomMessage forwards the message only while
                // MainNavigationActivity.isForeground is set; otherwise it is dropped after this
                // log line.
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the id extra is absent.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // The row is written whether or not isAppin is set; only the refresh broadcast
                // depends on that flag.
                msg2Db(bundle);
                if (MainNavigationActivity.isAppin) {
                    Intent msgIntent = new Intent(ThreeFragment.MESSAGE_REFRESH_ACTION);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // If getJmsId equals "-1", the tap does nothing here; if it returned null, equals
                // would throw and the outer catch would take it.
                if (!BaseApplication.BasePreferences.getJmsId().equals("-1")) {
                    if (MainNavigationActivity.isAppin) {
                        if (MainNavigationActivity.isForeground) {
                            // While the main screen is in front, it is told by a local broadcast
                            // instead of starting a new activity.
                            Intent msgIntent = new Intent(MainNavigationActivity.MESSAGE_RECEIVED_ACTION);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                        } else {
                            // The app is running but not in front, so MsglistActivity is opened
                            // with the notification extras copied in.
                            Intent i = new Intent(context, MsglistActivity.class);
                            i.putExtras(bundle);
                            // NEW_TASK is required because a receiver's Context is not an
                            // Activity; CLEAR_TOP clears activities above an existing instance of
                            // the target.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(i);
                        }
                    } else {
                        // On a cold start, MainNavigationActivity is launched with index 2 and the
                        // notification extras are not passed on.
                        Intent i = new Intent(context, MainNavigationActivity.class);
                        i.putExtra("index", 2);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Failures from any branch end here, including null extras or a failed activity start;
            // they are only printed.
            e.printStackTrace();
        }

    }

    /**
     * 保存收到的消息至数据库，以供消息列表显示使用
     */
    private void msg2Db(Bundle bundle) {
        // Either value is null when its extra is absent.
        String msgid = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        String msg = bundle.getString(JPushInterface.EXTRA_ALERT);
        JPushMsgDbEntity jd = new JPushMsgDbEntity();
        jd.msgid = msgid;
        // Tags the row with the current JmsId, read at insert time.
        jd.uid = BaseApplication.BasePreferences.getJmsId();
        jd.msg = msg;//前台会被改变，(显示：标题+内容)
        jd.date = Utils.getCurrentDateTime();

        try {
            JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, ""));
            // optString returns an empty string for absent keys, so a payload without title stores
            // ":" and one without time replaces the local timestamp with empty text.
            jd.title = json.optString("title") + ":";
            jd.msg = json.optString("content");
            jd.type = json.optString("type");
            jd.url = json.optString("url");
            jd.date = json.optString("time");

        } catch (JSONException e) {
            // If EXTRA is missing or does not parse, the alert defaults stay and the row is still inserted.
            Log.e(TAG, "Get message extra JSON error!");
        }

        // Nothing here checks for a repeated msgid, so the same notification delivered twice is
        // inserted twice unless the table rejects it.
        BaseDB.jPushMsgTable.insert(jd);
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            switch (key) {
                // The id is an int and the connection flag a boolean, so they need typed getters;
                // getString on them would yield null.
                case JPushInterface.EXTRA_NOTIFICATION_ID:
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
                    break;
                case JPushInterface.EXTRA_CONNECTION_CHANGE:
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
                    break;
                case JPushInterface.EXTRA_EXTRA:
                    if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                        Log.i(TAG, "This message has no Extra data");
                        // continue writes nothing for this key when EXTRA is null or empty.
                        continue;
                    }

                    try {
                        JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        Iterator<String> it = json.keys();

                        while (it.hasNext()) {
                            String myKey = it.next();
                            // Each JSON field gets its own line; for example {"type":"1"} appends
                            // value: [type - 1] after the EXTRA key.
                            sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        // On a parse failure no line is written for EXTRA, and the loop moves on.
                        Log.e(TAG, "Get message extra JSON error!");
                    }

                    break;
                default:
                    // Other extras are read as String, so non-string values come back null and
                    // print as null.
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
                    break;
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        // When the flag is not set, nothing is queued and the message is lost.
        if (MainNavigationActivity.isForeground) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Intent msgIntent = new Intent(MainNavigationActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainNavigationActivity.KEY_MESSAGE, message);
            // KEY_EXTRAS is added only for text that parses to an object with at least one key;
            // "{}" or malformed text sends the message alone.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra(MainNavigationActivity.KEY_EXTRAS, extras);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Sent even when the extras failed to parse, carrying only KEY_MESSAGE then.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
