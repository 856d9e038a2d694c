/*
 * Logs raw pen packets as hex text lines on a background thread. Producers call addData, which
 * drops packets that start with 0xE1 and queues the rest, each tagged online or offline. run
 * drains the queue about once a second and collects lines into a buffer. It flushes the buffer
 * when the text passes 10000 characters, when the next entry has a different flag, or when the
 * queue is empty. Each flush appends to a per-pen, per-day file, either dataOnline.txt or
 * dataOffline.txt. On API 30 and above the file goes in an app-specific folder once a context
 * exists; otherwise it goes in the TQL folder on external storage. The loop ends on interrupt or
 * after setThreadLive(false).
 */
package com.midera.tqlpencomm.pen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLEFileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WriteLogThread extends Thread {

    /**
     * 调式log 路径
     */
    private static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TQL/";

    /**
     * The yyyy-MM-dd part of this pattern becomes the date in each log file name.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set by writeLogDataToFile just before run reads it to build the media-scan path, so the scan
     * targets the file that was just written.
     */
    private String fileName;

    private ConcurrentLinkedQueue<DataLog> tempQueue = new ConcurrentLinkedQueue<>();

    /**
     * Volatile so that setThreadLive(false) called from another thread is seen by the run loop.
     */
    private volatile boolean isThreadLive = true;

    public boolean isThreadLive() {
        return isThreadLive;
    }

    public void setThreadLive(boolean threadLive) {
        isThreadLive = threadLive;
    }


    public void addData(byte[] data, boolean isOnLine) {

        //过滤0xe1数据不写到日志文件中
        if (data != null && data.length > 0 && data[0] == (byte) 0xE1) {
            return;
        }

        //在线点 离线点分开存储
        final DataLog dataLog = new DataLog(data, isOnLine);


        tempQueue.add(dataLog);
    }


    /**
     * Accumulates hex lines between flushes; only run reads or replaces it.
     */
    StringBuffer sb = new StringBuffer();

    @Override
    public void run() {
        try {

            // An interrupt during a sleep throws InterruptedException and ends run through the
            // catch.
            while (!Thread.currentThread().isInterrupted() && isThreadLive) {
                while (!tempQueue.isEmpty()) {
                    final DataLog dataLog = tempQueue.poll();
                    sb.append(BLEByteUtil.bytesToHexString(dataLog.data) + "\r\n");

                    //每10k数据写一次日志
                    // A batch ends where the online flag changes, so online and offline entries go
                    // to their own files.
                    if (!tempQueue.isEmpty() && sb.length() <= 10000 && tempQueue.peek().isOnline == dataLog.isOnline) {
                        // Example: the queue holds online A, online B, offline C. A is held back;
                        // B is flushed together with A to the online file because C has a
                        // different flag; then C is flushed alone to the offline file because the
                        // queue is now empty.
                        continue;
                    }
                    // The batch goes to the file chosen by its entries' online flag. On failure sb
                    // is kept and keeps growing, so the text is retried on the next flush.
                    if (writeLogDataToFile(sb.toString(), dataLog.isOnline)) {
                        // A fresh buffer only after a successful write, so a failed batch stays in
                        // the buffer for the next flush.
                        sb = new StringBuffer();

                        //发广播更新系统索引，为了让写的文件文件能在sdcard上显示出来
                        if (BLEFileUtil.mContext != null)
                            BLEFileUtil.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File((Build.VERSION.SDK_INT >= 30 && cachedLogDir != null ? cachedLogDir : path) + fileName))));

                    }
                }

                // New entries wait up to about one second before they are picked up.
                Thread.sleep(1000);

            }

            // After the loop exits, run sleeps ten more seconds before the thread ends.
            Thread.sleep(1000 * 10);

        } catch (InterruptedException e) {
            e.printStackTrace();

        }

    }


    private void writeLogDataToFile(final byte[] data, boolean isOnline) {


        String cutName = "null";
        if (!TextUtils.isEmpty(PenStatus.GetInstance().mPenMac)) {
            final String pureMac = PenStatus.GetInstance().mPenMac.replace(":", "");
            cutName = pureMac.substring(pureMac.length() - 4, pureMac.length()).toUpperCase();
        }
        fileName = cutName + format.format(new Date(System.currentTimeMillis())).substring(0, 10);
        if (isOnline)
            fileName += "dataOnline.txt";
        else fileName += "dataOffline.txt";
        String tempContent = BLEByteUtil.bytesToHexString(data) + "\r\n";
        try {
            BLEFileUtil.writeFile(path + fileName, tempContent, true);
        } catch (IOException e) {
            Log.e("存储原始数据", "前去写数据 发生异常 " + e.toString());

            e.printStackTrace();
        }
    }
    /**
     * Resolved once, on API 30 and above, the first time a write finds a context; run also uses it
     * for the scan path.
     */
    String cachedLogDir;
    private boolean writeLogDataToFile(String content, boolean isOnline) {
        if (Build.VERSION.SDK_INT >= 30) {
            //Android 11 及以上使用App专属文件夹
            if(BLEFileUtil.mContext != null && cachedLogDir == null){
                cachedLogDir = BLEFileUtil.mContext.getExternalFilesDir("journal").getAbsolutePath() + "/TQL/";

            }
        }

        // With no context there is no write; returning false keeps the pending text buffered.
        if(null == BLEFileUtil.mContext)
            return false;
        PackageManager pm = BLEFileUtil.mContext.getPackageManager();

        // The write is refused whenever this permission is not granted, also on API 30 and above
        // where the target is the app-specific folder.
        boolean permission = (pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", BLEFileUtil.mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        if (!permission)//判断是否拥有权限
            return false;


        // The prefix is "null" when no MAC is known; otherwise it is the last four characters of
        // the MAC with colons removed, in upper case.
        String cutName = "null";
        if (!TextUtils.isEmpty(PenStatus.GetInstance().mPenMac)) {
            final String pureMac = PenStatus.GetInstance().mPenMac.replace(":", "");
            cutName = pureMac.substring(pureMac.length() - 4, pureMac.length()).toUpperCase();
        }
        // Prefix plus date gives one file per pen, per day and per flag.
        fileName = cutName + format.format(new Date(System.currentTimeMillis())).substring(0, 10);

        if (isOnline)
            fileName += "dataOnline.txt";
        else fileName += "dataOffline.txt";

        try {
            // Goes to the cached app folder when it was resolved; otherwise to the external
            // storage path.
            if(Build.VERSION.SDK_INT >= 30 && cachedLogDir != null){
                return BLEFileUtil.writeFile(cachedLogDir + fileName, content, true);
            }
            return BLEFileUtil.writeFile(path + fileName, content, true);
        } catch (IOException e) {
            // An IOException counts as a failed write, so run keeps the batch and tries again
            // later.
            return false;
        }
    }


    /**
     * Pairs a packet with its online flag. The array is stored by reference, so changing it after
     * addData changes what gets logged.
     */
    static class DataLog {
        public byte[] data;
        public boolean isOnline;

        public DataLog(byte[] data, boolean isOnLine) {
            this.data = data;
            this.isOnline = isOnLine;
        }
    }


}
