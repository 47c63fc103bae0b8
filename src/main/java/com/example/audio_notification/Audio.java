/*
 * Shows an ongoing media-control notification for a script-side player and reports its button taps
 * back through a callback. showView must run first, because it creates the notification manager,
 * builder and custom RemoteViews that setImage, setPlayStatus, play and pause all reuse, and it
 * registers one broadcast receiver for the four button actions. Each tap broadcasts an action that
 * the receiver maps to a button number, and a play/pause tap also flips status and reposts the
 * notification. hideView unregisters the receiver and cancels the app's notifications, while
 * destroy unregisters only if the receiver is still registered. Every update is posted under
 * notification id 1, so it replaces the one shown before.
 */
package com.example.audio_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONObject;
import com.zenbefen.hoosdk.R;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Audio extends WXSDKEngine.DestroyableModule {
    /**
     * Created on the first showView and reused afterwards, so later showView calls never build a
     * second receiver.
     */
    private BroadcastReceiver mReceiver = null;
    private Context mContext;
    /**
     * Read by the receiver to decide whether a play tap plays or pauses, and written only by
     * setPlayStatus.
     */
    private int status = 0; // 0 暂停 1 播放
    private Notification.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private RemoteViews mRemoteViews;
    /**
     * Written on the background thread by the download; a non-200 response leaves the previous
     * value here, and doInBackground returns that value.
     */
    private Bitmap bitmap = null;
    /**
     * True while the receiver is registered with mContext; it stops showView from registering
     * twice and destroy from unregistering after hideView.
     */
    private boolean receiverRegistered;
    /**
     * Kept alive by invokeAndKeepAlive, so the same callback can report any number of taps.
     */
    private JSCallback mCallback;
    /**
     * Needs mRemoteViews, mBuilder and mNotificationManager from showView, which calls this only
     * after creating mRemoteViews.
     */
    public void setImage(final String imageUrl) {
     new AsyncTask<String, Void, Bitmap>(){
         @Override
         public Bitmap doInBackground(String... params) {
             try {
                 URL url1 = new URL(params[0]);
                 HttpURLConnection conn = (HttpURLConnection) url1
                         .openConnection();
                 // The 6000 ms limit bounds only the connect; no read timeout is set.
                 conn.setConnectTimeout(6000);
                 conn.setDoInput(true);
                 conn.setUseCaches(false);
                 conn.connect();
                 int code = conn.getResponseCode();
                 // Only a 200 response is decoded; any other code skips decoding.
                 if (code == 200) {
                     try (InputStream is = conn.getInputStream()) {
                         // decodeStream yields null when the bytes are not an image, and
                         // onPostExecute then leaves the notification unchanged.
                         bitmap = BitmapFactory.decodeStream(is);
                     }
                 }
                 conn.disconnect();
                 return bitmap;
             } catch (MalformedURLException e) {
                 e.printStackTrace();
             } catch (IOException e) {
                 e.printStackTrace();
             }
             // Reached after a malformed URL or an I/O failure; the image view keeps whatever it
             // showed before.
             return null;
         }

         @Override
         public void onPostExecute(Bitmap bitmap) {
             super.onPostExecute(bitmap);
             // Runs on the UI thread, where the view is changed and the notification reposted; a
             // null result changes nothing.
             if(bitmap != null){
                 mRemoteViews.setImageViewBitmap(R.id.image,bitmap);
                 mNotificationManager.notify(1, mBuilder.build());
             }
         }
     }.execute(imageUrl);
    }

    /*
     * 设置播放状态
     */
    public void setPlayStatus(String val) {
        // Only the literals passed by play, pause and the receiver switch the state; any other
        // value keeps status and icon but still reposts. Playing shows the pause icon and paused
        // shows the play icon.
        if(val == "PLAY") {
            status = 1;
            mRemoteViews.setImageViewResource(R.id.iv_play,R.mipmap.pause);
        }else if(val == "PAUSE"){
            status = 0;
            mRemoteViews.setImageViewResource(R.id.iv_play,R.mipmap.play);
        }
        // Changes to mRemoteViews reach the shown notification only when it is rebuilt and posted
        // again under the same id.
        mNotificationManager.notify(1, mBuilder.build());
    }

    /*
     * 播放
     */
    @JSMethod(uiThread = true)
    public void play() {
        // Needs showView to have run first, because setPlayStatus uses the views and manager it
        // created.
        setPlayStatus("PLAY");
    }

    /*
     * 暂停
     */
    @JSMethod(uiThread = true)
    public void pause() {
        setPlayStatus("PAUSE");
    }


    /*
     * 显示通知栏
     */
    @JSMethod(uiThread = true)
    public void showView(JSONObject option, final JSCallback callback) {
        // Each call rebuilds the builder, views and pending intents from scratch, so a second call
        // replaces the whole notification content.
        mContext = this.mWXSDKInstance.getContext();
        mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(mContext);
        //Android8.0（API 26）及以上版本使用NotificationChannel来设置通知属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1";
            String channelName = "乱七八糟的其他信息";
            // IMPORTANCE_MIN keeps the notification silent and out of the status bar on Android 8
            // and later.
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(channelId);
        }
        // A missing key gives null.
        String title = option.getString("title");
        String singer = option.getString("singer");
        String image = option.getString("image");

        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.normal_notification);



        // The download is asynchronous, so the notification is first posted without the image and
        // is reposted once the bitmap arrives.
        setImage(image);
        mRemoteViews.setTextViewText(R.id.title,title);
        mRemoteViews.setTextViewText(R.id.desc,singer);

        mBuilder.setContent(mRemoteViews);
        //通知显示图标
        mBuilder.setSmallIcon(R.mipmap.banner);
        //设置通知常驻
        mBuilder.setOngoing(true);
        //设置通知的图标
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.banner));
        //设置自动清除
        mBuilder.setAutoCancel(true);

        Intent Intentplay = new Intent();
        Intentplay.setAction("ONPLAY");//action与接收器相同
        String playName= "iv_play";
        Intentplay.putExtra("name", playName);
        // All four pending intents share request code 1 but differ in action, so they stay
        // distinct; FLAG_UPDATE_CURRENT refreshes their extras when showView runs again.
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(mContext, 1, Intentplay, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_play, playPendingIntent);

        Intent IntentNext = new Intent();
        IntentNext.setAction("ONNEXT");//action与接收器相同
        String nextName= "iv_next";
        IntentNext.putExtra("name", nextName);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(mContext, 1, IntentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_next, nextPendingIntent);

        Intent IntentPre = new Intent();
        IntentPre.setAction("ONPRE");//action与接收器相同
        String preName= "iv_pre";
        IntentPre.putExtra("name", preName);
        PendingIntent prePendingIntent = PendingIntent.getBroadcast(mContext, 1, IntentPre, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_pre, prePendingIntent);

        Intent IntentClose = new Intent();
        IntentClose.setAction("ONCLOSE");//action与接收器相同
        String closeName= "iv_close";
        IntentClose.putExtra("name", closeName);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(mContext, 1, IntentClose, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_close, closePendingIntent);

        // The receiver is built and registered only once; its taps go to the latest showView's
        // callback.
        mCallback = callback;
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action= intent.getAction();
                    // Codes sent to script are previous 0, pause 1, play 2, next 3 and close 4; an
                    // unknown action also reports 0.
                    int btn = 0;
                    if ("ONPLAY".equals(action)) {//按钮监听广播活动
                        // The tap toggles the state: with status 0 it plays and reports 2, and
                        // with status 1 it pauses and reports 1.
                        if(status == 0) {
                            btn = 2;
                            setPlayStatus("PLAY");
                        }else{
                            btn = 1;
                            setPlayStatus("PAUSE");
                        }
                    }else if("ONPRE".equals(action)){
                        btn = 0;
                    }else if("ONNEXT".equals(action)){
                        btn = 3;
                    }else if("ONCLOSE".equals(action)){
                        btn = 4;
                    }
                    String name = intent.getStringExtra("name");
                    JSONObject ret = new JSONObject();
                    ret.put("btn",btn);
                    // The callback is kept alive so that each later tap can report through it too.
                    mCallback.invokeAndKeepAlive(ret);
                }
            };
        }

        IntentFilter filterplay = new IntentFilter("ONPLAY");//播放
        IntentFilter filternext = new IntentFilter("ONNEXT");//下一首
        IntentFilter filterpre = new IntentFilter("ONPRE");//上一首
        IntentFilter filterclose = new IntentFilter("ONCLOSE");//关闭
        // One unregisterReceiver call in hideView removes all four filter registrations of this
        // receiver.
        if (!receiverRegistered) {
            mContext.registerReceiver(mReceiver, filterplay);
            mContext.registerReceiver(mReceiver, filternext);
            mContext.registerReceiver(mReceiver, filterpre);
            mContext.registerReceiver(mReceiver, filterclose);
        }
        receiverRegistered = true;
        // Posting under id 1 replaces any earlier notification from this module.
        mNotificationManager.notify(1, mBuilder.build());
    }

    /*
     * 隐藏通知栏
     */
    @JSMethod(uiThread = true)
    public void hideView() {
        mContext.unregisterReceiver(mReceiver);
        receiverRegistered = false;
        // cancelAll removes every notification this app posted, not just id 1.
        mNotificationManager.cancelAll();
    }

    /**
     * Called when the module instance is destroyed; it leaves any shown notification in place.
     */
    @Override
    public void destroy() {
        // A hidden notification has unregistered the receiver already.
        if (receiverRegistered) {
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
