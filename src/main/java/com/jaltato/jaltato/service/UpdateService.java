/*
 * Downloads an APK from a URL given in the start intent, shows its progress in a notification, and
 * then opens the system installer for it. onStartCommand reads the URL and the app name and calls
 * downloadUpdateFile. That method builds the notification and the connection on the calling
 * thread, then streams the body into the app's external files directory on a new worker thread.
 * When the copy ends, the worker stores the path in updateFile and signals the Handler, whose
 * callback runs installAPK. installAPK first checks that the archive has this app's package name
 * and signing certificates.
 */
package com.jaltato.jaltato.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.jaltato.jaltato.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 下载更新安装包，发送通知显示下载进度
 */

public class UpdateService extends Service {
    private static final String TAG = "UpdateService";

    /**
     * It is created with no Looper argument, so it uses the looper of the thread that constructs
     * the service, which is the main thread. The worker posts its toasts and its finish signal
     * through it.
     */
    Handler handler;
    /**
     * This field is never assigned, so it keeps its default of 0. The same field is used both to
     * send and to match the finish message, so the two values always agree.
     */
    private static int HANDLER_LABEL;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private String appUrl;  //下载路径
    private String appName; //app应用名
    private String updateFile;
    private HttpURLConnection connection;
    private static final String MESSAGES_CHANNEL = "messages";
    private final int NEW_MESSAGE_ID = 0;

    public UpdateService() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Because of the updateFile check, the message leads to an install only after the
                // worker has stored the downloaded path.
                if (message.what == HANDLER_LABEL && !TextUtils.isEmpty(updateFile)) {
                    installAPK();
                }
                return false;
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 安装应用
     */
    private void installAPK() {
        try {
            // The file is rebuilt from appName, giving the same path the worker wrote: the
            // external files directory plus appName and .apk.
            File f = new File(getApplicationContext().getExternalFilesDir(null).getPath());
            File apkFile = new File(f, appName + ".apk");
            // On a mismatch the installer is never opened. Notification 0, which is
            // NEW_MESSAGE_ID, is removed and the service stops.
            if (!isSignedLikeThisApp(apkFile)) {
                Log.e(TAG, "installAPK: package signature does not match");
                notificationManager.cancel(0);
                stopSelf();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android 7.0 a file URI cannot be handed to another app, so a content URI from
            // the FileProvider authority is used, with read permission granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果在Android7.0以上,使用FileProvider获取Uri
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri = FileProvider.getUriForFile(this, "com.jaltato.jaltato.FileProvider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
                Log.e(TAG, "installAPK: "+contentUri );
            } else {
                intent.setDataAndType(Uri.parse("file://" + updateFile), "application/vnd.android.package-archive");
            }
            startActivity(intent);
            notificationManager.cancel(0);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验安装包与当前应用的包名和签名是否一致
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package. That
        // case falls into the false branch together with a missing signature list or a different
        // package name.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing sets makes certificate order irrelevant, but both sides must hold exactly
            // the same certificates. For example, an archive signed with the app's single
            // certificate passes, while one with an extra or different certificate fails.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * service 每次启动都会调用 onStartCommand
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts the service after a kill. With nothing
        // to download, the service stops and asks not to be restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Callers must put the download URL under FileSrc and the file base name under AppName;
        // appName also names the saved APK.
        Bundle extras = intent.getExtras();
        appUrl = extras.getString("FileSrc");
        appName = extras.getString("AppName");

        downloadUpdateFile(appUrl);
        // This returns the Service default, not a download result, because the download carries on
        // in its own thread.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载安装包 通过 URL 对象初始化 打开 HttpURLConnection 连接
     *
     * @param path 下载地址
     */
    private int downloadUpdateFile(String path) {
        try {
            // This must come first, because it sets notificationManager, which the progress loop,
            // the failure path and installAPK all use.
            createMessageNotificationChannel();   //创建一个notificaitonchannel
            builder = new NotificationCompat.Builder(this, MESSAGES_CHANNEL);
            builder.setSmallIcon(R.mipmap.icon_logo)
                    .setContentTitle("正在下载")
                    .setContentText("正在更新APP")
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true);    // 通知只响一次
            //设置允许运行在主线程中
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // The policy is relaxed for the calling thread. The connect and the read loop run on
            // the worker thread.
            StrictMode.setThreadPolicy(threadPolicy);
            /**
             * 创建URL
             */
            URL url = new URL(path);
            /**
             * 创建连接
             */
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(50000);      //50秒超时
            // Asking for the identity encoding keeps the body uncompressed, so Content-Length
            // matches the bytes actually read for the percentage.
            connection.setRequestProperty("Accept-Encoding", "identity");
            new Thread(new Runnable() {
                public void run() {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    BufferedInputStream bufferedInputStream = null;

                    try {
                        /**
                         * 获得输入流
                         */
                        connection.connect();
                        // Any status other than 200 is thrown as an IOException, so it goes
                        // through the same cleanup as a network error.
                        if (connection.getResponseCode() == 200) {
                            inputStream = connection.getInputStream();
                            bufferedInputStream = new BufferedInputStream(inputStream);
                            // 创建暂存目录
                            File f = new File(getApplicationContext().getExternalFilesDir(null).getPath());
                            if (!f.exists()) {
                                //创建目录
                                f.mkdirs();
                            }
                            File apkFile = new File(f, appName + ".apk");
                            if (!apkFile.exists()) {
                                apkFile.createNewFile();  //创建这个文件
                            }
                            String sdCard = Environment.getExternalStorageState();
                            // A storage state other than mounted only raises a toast; the write
                            // below still goes ahead.
                            if (!sdCard.equals(Environment.MEDIA_MOUNTED)) {
                                handler.post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(UpdateService.this, "SD卡不可用~", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            fileOutputStream = new FileOutputStream(apkFile);
                            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                            byte[] arr = new byte[1024 * 8];
                            /**
                             * 从输入流中读取数据到最小单元长度,再写到输出流中
                             */
                            int len;
                            int total = 0;
                            // getContentLength gives -1 when the server sends no length, and then
                            // the check below skips every progress update.
                            long fileLength = connection.getContentLength();
                            while ((len = bufferedInputStream.read(arr)) != -1) {
                                bufferedOutputStream.write(arr, 0, len);
                                total += len;
                                // For example, after 4096 of 16384 bytes, 4096 / 16384f is 0.25,
                                // which times 100 gives a progress of 25.
                                if (fileLength > 0) {
                                    //print current progress
                                    int progress = (int) ((total / (float) fileLength) * 100);
                                    builder.setProgress(100, progress, false);
                                    builder.setContentText("下载" + progress + "%");
                                    //更新通知消息
                                    notificationManager.notify(NEW_MESSAGE_ID, builder.build());
                                }
                            }
                            //设置下载完成后显示的文本
                            builder.setStyle(new NotificationCompat.BigTextStyle().bigText("下载完成,点击安装"));
                            // 重新显示通知消息
                            notificationManager.notify(NEW_MESSAGE_ID, builder.build());
                            updateFile = apkFile.getAbsolutePath();
                            Log.e(TAG, "下载路径:" + updateFile);
                            // Sending through the handler makes installAPK run on the handler's
                            // thread rather than on this worker.
                            handler.sendEmptyMessage(HANDLER_LABEL);
                        } else {
                            throw new IOException("HTTP " + connection.getResponseCode());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the partial APK is deleted and the progress notification
                        // removed. A toast is posted through the handler because this worker has
                        // no looper, and the service stops.
                        new File(getApplicationContext().getExternalFilesDir(null), appName + ".apk").delete();
                        notificationManager.cancel(NEW_MESSAGE_ID);
                        handler.post(new Runnable() {
                            public void run() {
                                Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        stopSelf();
                    } finally {
                        // Closing each buffered stream also closes the stream it wraps, and the
                        // output side writes out any bytes still in its buffer.
                        if (bufferedInputStream != null) {
                            try {
                                bufferedInputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (bufferedOutputStream != null) {
                            try {
                                bufferedOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This always returns 0. Errors while building the notification or opening the connection
        // are only printed, and then no worker thread starts.
        return 0;
    }

    private void createMessageNotificationChannel() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android 8.0 a notification on a channel that does not exist is not shown, so the
        // channel is created here and named after the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0
            String channelName = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(MESSAGES_CHANNEL, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
