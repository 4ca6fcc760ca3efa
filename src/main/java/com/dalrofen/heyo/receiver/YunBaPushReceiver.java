/*
 * Turns each push broadcast into a notification that opens MainActivity. onReceive handles only
 * intents whose action equals YunbaManager.d, logs the topic and raw message, and passes the
 * message to showNotification. That method parses the same JSON up to three times: loosely for the
 * push type, again with the matching type token for typed detail, and for type 5 once more by
 * system subtype. The typed detail supplies the notification text and goes to MainActivity as a
 * Serializable extra, together with both type numbers.
 */
package com.dalrofen.heyo.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.MainActivity;
import com.dalrofen.heyo.model.CommentPush;
import com.dalrofen.heyo.model.PlacePush;
import com.dalrofen.heyo.model.PushMessage;
import com.dalrofen.heyo.model.SystemMessage;
import com.dalrofen.heyo.model.TopicPush;
import com.dalrofen.heyo.model.TopicSysPush;
import com.dalrofen.heyo.model.WorldPush;
import com.dalrofen.heyo.model.WorldSysPush;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Random;

public class YunBaPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(io.yunba.android.b.YunbaManager.d)) {
            String topic = intent.getStringExtra(io.yunba.android.b.YunbaManager.h);
            String msg = intent.getStringExtra(io.yunba.android.b.YunbaManager.i);
            LogUtil.logInfo("Heyo", "Recv YunBa push msg from " + topic + "\n" + msg);
            showNotification(context, msg);
        }
    }

    /**
     * An unknown type at either level still posts a notification: the text stays empty, the
     * content extra stays null, and only the type numbers are passed on.
     */
    private void showNotification(Context context, String pushRawContent) {
        String contentTitle = context.getString(R.string.app_name);
        String contentText = "";
        int pushType = 0;
        int sysMsgType = 0;
        Serializable content = null;

        // Object as the detail type lets this parse succeed whatever shape the detail has; only
        // getType() is read, and the detail is replaced by the typed parse in each case below.
        Type pushMessageType = new GenericPushMessageTypeToken(this).getType();
        PushMessage<Serializable> pushMessage = GsonHolder.gson.fromJson(pushRawContent, pushMessageType);
        pushType = pushMessage.getType();

        switch (pushMessage.getType()) {
            case 1: {
                Type contentType = new CommentPushTypeToken(this).getType();
                // Reassigning pushMessage compiles because generic arguments are erased; after
                // this parse getDetail() holds a CommentPush, which the cast below relies on.
                pushMessage = GsonHolder.gson.fromJson(pushRawContent, contentType);
                contentText = ((CommentPush) pushMessage.getDetail()).getContent();
                content = pushMessage.getDetail();
                break;
            }
            case 2: {
                Type contentType = new WorldPushTypeToken(this).getType();
                pushMessage = GsonHolder.gson.fromJson(pushRawContent, contentType);
                contentText = ((WorldPush) pushMessage.getDetail()).getContent();
                content = pushMessage.getDetail();
                break;
            }
            case 3: {
                Type contentType = new TopicPushTypeToken(this).getType();
                pushMessage = GsonHolder.gson.fromJson(pushRawContent, contentType);
                contentText = ((TopicPush) pushMessage.getDetail()).getContent();
                content = pushMessage.getDetail();
                break;
            }
            case 4: {
                Type contentType = new PlacePushTypeToken(this).getType();
                pushMessage = GsonHolder.gson.fromJson(pushRawContent, contentType);
                contentText = ((PlacePush) pushMessage.getDetail()).getContent();
                content = pushMessage.getDetail();
                break;
            }
            case 5: {
                Type contentType = new SystemPushTypeToken(this).getType();
                // Parsed with Object detail first, like the outer message, only to read the system
                // message's own type.
                PushMessage<SystemMessage<Object>> sysPushMessage = GsonHolder.gson.fromJson(pushRawContent, contentType);
                sysMsgType = sysPushMessage.getDetail().getType();

                switch (sysPushMessage.getDetail().getType()) {
                    case 1: {
                        // A type 5 push whose system type is 1 lands here: the text is the world
                        // post's content and the WorldSysPush itself becomes the extra.
                        Type pushContentType = new WorldSysPushTypeToken(this).getType();
                        PushMessage<SystemMessage<WorldSysPush>> worldSysPushMessage =
                                GsonHolder.gson.fromJson(pushRawContent, pushContentType);
                        SystemMessage<WorldSysPush> sysContent = worldSysPushMessage.getDetail();
                        contentText = sysContent.getDetail().getPostContent();
                        content = sysContent.getDetail();
                        break;
                    }
                    case 2: {
                        // System type 2 does the same with TopicSysPush, using its topic content
                        // as the text.
                        Type pushContentType = new TopicSysPushTypeToken(this).getType();
                        PushMessage<SystemMessage<TopicSysPush>> topicSysPushMessage =
                                GsonHolder.gson.fromJson(pushRawContent, pushContentType);
                        SystemMessage<TopicSysPush> sysContent = topicSysPushMessage.getDetail();
                        contentText = sysContent.getDetail().getTopicContent();
                        content = sysContent.getDetail();
                        break;
                    }
                    // Other system subtypes leave text empty and content null, but sysMsgType
                    // keeps the received value.
                    default: {
                        break;
                    }
                }

                break;
            }
            default: {
                break;
            }
        }

        // Extras carry the outer type, the system subtype (0 unless the type is 5) and the parsed
        // detail, or null when no case matched.
        Intent openMainActivity = new Intent(context, MainActivity.class);
        openMainActivity.putExtra("push_type", pushType);
        openMainActivity.putExtra("push_sys_type", sysMsgType);
        openMainActivity.putExtra("push_content", content);
        // Extras are not part of PendingIntent matching, so with FLAG_UPDATE_CURRENT a shared
        // request code would let this intent's extras overwrite those of earlier notifications; a
        // random request code keeps each one separate unless two random values collide.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, new Random().nextInt(), openMainActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The vibrate pattern waits 500 ms, vibrates 500 ms, then pauses 500 ms; auto-cancel
        // removes the notification once it is tapped.
        Notification notification =
                new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setContentIntent(pendingIntent)
                        .setSound(uri)
                        .setVibrate(new long[] {500, 500, 500})
                        .setAutoCancel(true)
                        .build();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A random id gives each push its own entry instead of replacing the previous
        // notification.
        notificationManager.notify(new Random().nextInt(), notification);
    }

}
