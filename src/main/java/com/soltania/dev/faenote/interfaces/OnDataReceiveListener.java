package com.soltania.dev.faenote.interfaces;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.PenStatus;

/**
 * 笔触网络数据接收接口
 */

public interface OnDataReceiveListener {

    void onConnectSuccess(); //连接成功

    void onConnectFailed(); //连接失败

    void onDisconnect(); //连接断开

    void onReceiveOIDSize(int size); //OID 长度

    void onReceivePenAllStatus(PenStatus status);   //笔状态

    void onReceivePenBattery(int battery, boolean ischarging);  //笔电量

    void onReceivePenMac(String mac);   //收到的笔mac 地址

    void onReceivePenLED(int ledState); //笔LED 闪状态

    void onReceivePenColor(int colorInt); //笔颜色

    void onReceivePenType(String type);  //收到的笔类型

    void onReceivePenBtFirmware(String firmware);    //固件版本

    /**
     * Live dots arrive here; dots downloaded from the pen's stored notes come through
     * onOfflineDataReceive instead.
     */
    void onDataReceive(Dot dot); //点数据，主要用于在线书写

    /**
     * Download start, stop and finish report their outcome through these boolean flags.
     */
    void onStartOfflineDownload(boolean isSuccess); //启动后台数据下载

    void onStopOfflineDownload(boolean isSuccess); //停止后台数据下载

    void onOfflineDataNum(int offlineNum);   //后台数据量

    void onOfflineDataReceive(Dot dot);  //后台笔记点接收

    void onReceiveOfflineProgress(int percentage); //后台笔记点下载进度

    void onFinishedOfflineDown(boolean isFinish);    //后台笔记点下载完成

    void onWriteCmdResult(int value);    //写命令状态
}
