/*
 * Singleton that keeps received push messages in a list mirrored as a JSON array in the
 * "bgbaccountant" preferences. handleMessage parses an incoming payload and gives it a new
 * persisted id. It drops stale or duplicate messages, keeps at most five notifications visible,
 * saves the list, and shows the message right away only outside the held hours of 1 to 7. Messages
 * received in those hours stay stored until showPendingMessages, called by PushService, posts up
 * to three of them. The list is loaded lazily, and saveMessages needs it loaded first. The id
 * counter, the request-code counter and the last push token are persisted in the same store, and
 * MLoginListener registers the push account again after a login.
 */
package com.baidu.acctbgbedu.push;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.push.sdk.TokenProvider;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.commonx.base.prefs.SAPrefs;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class PushManager {

    /**
     * Shared by every caller through getInstance, so all users see the same message list.
     */
    private static PushManager instance;
    /**
     * In-memory copy of the stored messages, oldest first because new ones are appended; null
     * until loadMessages runs, and each loadMessages call replaces it with a new list.
     */
    private List<PushMessage> messages;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Compares title and content only against messages still inside their 24-hour life, so the
     * same text can pass again once the earlier copy expires; the list must already be loaded or
     * size() throws.
     */
    private boolean isDuplicate(final PushMessage newMessage) {
        boolean result = false;
        for (int i = 0, count = messages.size(); i < count; i++) {
            PushMessage singleMessage = messages.get(i);
            if (singleMessage.isExpired() == false) {
                if (newMessage.title.equals(singleMessage.title)
                        && newMessage.content.equals(singleMessage.content)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Sets a one-shot alarm 24 hours of elapsed realtime ahead whose broadcast carries the
     * message's push id; ELAPSED_REALTIME does not wake the device, so the alarm fires at the next
     * wake after that point.
     */
    private void scheduleAlarm(final Context context, final PushMessage message) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_extra_id", message.pushId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                PushManager.getInstance().nextRequestCode(context), intent, PendingIntent.FLAG_ONE_SHOT);
        // One-shot alarm one day from now
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                + AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Hours 8 to 23 and hour 0 count as daytime, and hours 1 to 7 are held: 00:30 gives hour 0 and
     * true, 03:00 gives false, 08:00 gives true.
     */
    private boolean isDaytime() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        return hour > 7 || hour < 1;
    }

    /**
     * Loads only if the list was never loaded, then returns the first message with this id, or
     * null when none matches, which includes messages dropped at load because they expired.
     */
    public PushMessage findMessage(final Context context, int pushId) {
        if (messages == null) {
            loadMessages(context);
        }
        for (int i = 0, count = messages.size(); i < count; i++) {
            PushMessage msg = messages.get(i);
            if (msg.pushId == pushId) {
                return msg;
            }
        }
        return null;
    }

    /**
     * Reloads from storage on every call, so in-memory changes that were not saved are replaced.
     */
    public void showPendingMessages(final Context context) {
        loadMessages(context);
        if (messages != null) {
            int showCount = 0;
            for (int i = 0, count = messages.size(); i < count; i++) {
                PushMessage msg = messages.get(i);
                if (msg.isExpired() == false) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(msg.time);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    // Only messages stamped during the held hours wait here, because messages
                    // received in daytime were already shown when they arrived.
                    if (hour >= 1 && hour <= 7) {
                        // Posts only after the clock has left the held hours, and posts at most
                        // three per call; any others wait for a later service start.
                        if (isDaytime() == true && showCount < 3) {
                            PushNotifier.showNotification(context, msg);
                            // Stamped with the time shown, so it leaves the held hours and is not
                            // shown again; the stored list is kept.
                            msg.time = Calendar.getInstance().getTimeInMillis();
                            saveMessages(context);
                            showCount++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the "kspush" preference flag MainAcitityState is true; otherwise it starts
     * the launcher activity in a cleared new task, with the message's action as a serializable
     * extra and push_type 0.
     */
    public void openApp(final Context context, final PushMessage message) {
        if (message != null) {
            final PushAction action = message.action;
            boolean isRunning = false;
            SharedPreferences sp = context.getSharedPreferences("kspush", Context.MODE_PRIVATE);
            if (sp != null) {
                isRunning = sp.getBoolean("MainAcitityState", false);
            }
            if (!isRunning) {
                Intent launchIntent = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                launchIntent.putExtra("push_action_extra", action);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchIntent.putExtra("push_type", 0);
                context.startActivity(launchIntent);
            }
        }
    }

    public void handleMessage(final Context context, final String contents) {
        PushMessage newMessage = PushMessageJson.parseMessage(contents);
        if (newMessage != null) {
            // The id is taken from the persisted counter before the stale and duplicate checks, so
            // a message that is then dropped still advances the counter.
            newMessage.pushId = PushManager.getInstance().nextPushId(context);
            newMessage.time = Calendar.getInstance().getTimeInMillis();
            JSONObject statistic_obj = new JSONObject();
            try {
                statistic_obj.put("type", newMessage.action.type);
                statistic_obj.put("msgid", newMessage.msgId);
                statistic_obj.put("msgtitle", newMessage.title);
                statistic_obj.put("msgcontent", newMessage.content);
                statistic_obj.put("msg", newMessage.action.message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 1. Skip stale or duplicate messages
            if (newMessage.isStale() == false) {
                // The list is needed both by isDuplicate and by the edits below, so it is loaded
                // here if it was never loaded.
                if (messages == null) {
                    loadMessages(context);
                }
                if (isDuplicate(newMessage) == false) {
                    // Only messages that pass both checks are reported, and the raw payload string
                    // is sent.
                    reportPushLog(contents);
                    // 2. Message is valid
                    final int size = messages.size();
                    // Dismiss notifications of messages beyond the latest five
                    for (int i = 0, count = size - 5; i < count; i++) {
                        // With size 8 the count is 3 and indices 0 to 2 are dismissed; with size 5
                        // or less the count is zero or negative and the loop does not run.
                        PushNotifier.dismissNotification(context, messages.get(i));
                    }
                    // If the latest five messages are all visible,
                    // hide the oldest of them.
                    if (size >= 5) {
                        // With size 5, i runs from 1 to 5 and checks indices 4 down to 0; if all
                        // five are visible, index 0 is hidden, leaving four visible plus the new
                        // one.
                        int visibleCount = 0;
                        for (int i = 1; i < 6; i++) {
                            visibleCount += messages.get(size - i).visible > 0 ? 1 : 0;
                        }
                        if (visibleCount >= 5) {
                            messages.get(size - 5).visible = 0;
                            PushNotifier
                                    .dismissNotification(context, messages.get(size - 5));
                        }
                    }
                    // Add message to list
                    messages.add(newMessage);
                    // The flag is set on the same object already in the list, so the save below
                    // stores it as visible.
                    newMessage.visible = 1;
                    // Persist
                    saveMessages(context);
                    // Outside daytime the message is only stored and waits for
                    // showPendingMessages.
                    if (isDaytime() == true) {
                        PushNotifier.showNotification(context, newMessage);
                        scheduleAlarm(context, newMessage);
                    }
                }
            }
        }
    }

    /**
     * Sends the raw payload as a "pushreceiver" statistics event with id 6009.
     */
    public void reportPushLog(final String contents) {
        StatisticsService.getInstance().sendEvent("pushreceiver", "act_id", 6009, "message",
                contents);
    }

    /**
     * A missing "push_message" entry reads as "[]", which gives an empty list. The list is
     * replaced before parsing, so a JSON error leaves the entries read so far, possibly none,
     * instead of null. Expired entries are dropped here.
     */
    public void loadMessages(final Context context) {
        String content = SAPrefs.getInstance(context, "bgbaccountant").getString(
                "push_message", "[]");
        try {
            messages = new ArrayList<PushMessage>();
            JSONArray array = new JSONArray(content);
            for (int i = 0, count = array.length(); i < count; i++) {
                PushMessage message = PushMessageJson.fromJson(array.getJSONObject(i));
                if (message.isExpired() == false) {
                    messages.add(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only unexpired messages, so expired ones leave storage at the next save; the list
     * must be loaded first or size() throws NullPointerException.
     */
    public void saveMessages(final Context context) {
        JSONArray array = new JSONArray();
        for (int i = 0, count = messages.size(); i < count; i++) {
            PushMessage message = messages.get(i);
            if (message.isExpired() == false) {
                array.put(PushMessageJson.toJson(message));
            }
        }
        SAPrefs.getInstance(context, "bgbaccountant").putString(
                "push_message", array.toString());
    }

    /**
     * Read, increment and write on a persisted counter: from the default 89757 the first id is
     * 89758 and the next is 89759, and the count carries across restarts.
     */
    public int nextPushId(final Context context) {
        int mPushId = SAPrefs.getInstance(context, "bgbaccountant").getInt(
                "push_id", 89757);
        ++mPushId;
        SAPrefs.getInstance(context, "bgbaccountant").putInt(
                "push_id", mPushId);
        return mPushId;
    }

    /**
     * Uses the same scheme from 807280, so the first code is 807281. Separate codes matter because
     * PendingIntents that differ only in extras count as the same one, and FLAG_UPDATE_CURRENT
     * would overwrite an earlier push_extra_id.
     */
    public int nextRequestCode(final Context context) {
        int request_code = SAPrefs.getInstance(context, "bgbaccountant").getInt(
                "push_request_code", 807280);
        ++request_code;
        SAPrefs.getInstance(context, "bgbaccountant").putInt(
                "push_request_code", request_code);
        return request_code;
    }

    /**
     * Registers only when the current token is non-empty and differs from the stored one, using
     * the session's bduss or "" when no one is logged in. The token is stored after register, so
     * if register throws, the exception is printed and the next call tries again.
     */
    public void refreshPushRegistration(Context context) {
        try {
            String last_token = SAPrefs.getInstance(context, "bgbaccountant").getString("push_last_token",
                    "");
            String new_token = TokenProvider.getToken(context);
            if (!last_token.equals(new_token)) {
                if (!TextUtils.isEmpty(new_token)) {
                    String bduss = "";
                    SapiAccount account = SapiAccountManager.getInstance().getSession();
                    if (account != null) {
                        bduss = account.bduss;
                    }
                    KsPushServiceManager.register(bduss, "");
                    SAPrefs.getInstance(context, "bgbaccountant").putString("push_last_token", new_token);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login callback that registers the push service with the new session, keeping the Context it
     * needs for preference and token lookups.
     */
    public static class MLoginListener implements LoginActivity.ILoginListener {

        private Context context;

        public MLoginListener(Context context) {
            this.context = context;
        }

        /**
         * Needs a non-empty token and uid. Registration runs on every successful login, and the bduss
         * and uid are then stored under "push_bduss" and "push_uid".
         */
        @Override
        public void onLoginSuccess() {
            String token = TokenProvider.getToken(context);
            if (!TextUtils.isEmpty(token)) {
                SapiAccount account = SapiAccountManager.getInstance().getSession();
                if (account != null) {
                    String uid = account.uid;
                    if (!TextUtils.isEmpty(uid)) {
                        // Empty stored values mean nothing has been stored by this listener yet.
                        String lastBduss = SAPrefs.getInstance(context, "bgbaccountant").getString("push_bduss", "");
                        String lastUid = SAPrefs.getInstance(context, "bgbaccountant").getString("push_uid", "");
                        if (!TextUtils.isEmpty(lastBduss)) {
                            if (!account.bduss.equals(lastBduss) && !uid.equals(lastUid)) {
                                KsPushServiceManager.register(account.bduss, "");
                            }
                        }
                        KsPushServiceManager.register(account.bduss, "");
                        SAPrefs.getInstance(context, "bgbaccountant").putString("push_bduss",
                                account.bduss);
                        SAPrefs.getInstance(context, "bgbaccountant").putString("push_uid",
                                uid);
                    }
                }
            }
        }
    }
}
