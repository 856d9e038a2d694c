/*
 * Callback contract for a pen connection. An implementation is told about connection state changes
 * and errors, each decoded point, the pen properties the pen reports, the success of each settings
 * command, and the progress of offline stroke download. Most values arrive already decoded as
 * beans, strings, ints or flags, but a few callbacks hand over raw byte arrays.
 */
package com.midera.tqlpencomm.listener;

import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;

public interface TQLPenSignal {

    //定义状态转换的回调函数
    void onConnected();

    void onDisconnected();

    void onConnectFailed();

    void onException(BLEException e);

    //收到数据的回调函数
    void onReceiveDot(Dot dot);

    /**
     * The pen type comes both as a string (this callback) and as an int code (the next one).
     */
    void onReceivePenType(String type);

    void onReceivePenTypeInt(int penTypeInt);

    void onReceivePenCustomer(String customer);

    void onReceivePenEnableLed(boolean enable);

    void onReceivePenLedConfig(int ledConfig);

    //显示点阵类型
    void onReceivePenDotType(int dottype);

    void onReceivePenDataType(byte datatype);

    void onReceivePenFlashType(int flashtype);

    /**
     * Battery level and charging state arrive together in one call, not as two separate callbacks.
     */
    void onReceivePenBattery(int level, boolean charging);

    void onReceivePenMemory(int percent);

    void onReceivePenTime(long time);

    void onReceivePenHandwritingColor(int color);

    void onReceivePenBtFirmware(String version);

    void onReceivePenMcuVersion(String version);

    /**
     * Carries the raw test code together with its pass/fail result and a text description of the
     * test.
     */
    void onReceivePenMcuTestCode(String code, boolean passTest, String testInfo);

    void onReceivePenName(String name);

    void onReceivePenMac(String mac);

    void onReceivePenAutoPowerOnModel(boolean model);

    void onReceivePenAutoOffTime(int time);

    void onReceivePenBeepModel(boolean model);

    void onReceivePenSensitivity(int degree);

    //收到笔全部状态
    void onReceivePenAllStatus(PenStatus penStatus);


    //各种配置设置回调函数
    void onPenNameSetupResponse(boolean success);

    void onPenAutoPowerOnSetUpResponse(boolean success);

    void onPenAutoShutdownSetUpResponse(boolean success);

    void onPenTimetickSetupResponse(boolean success);

    void onPenBeepSetUpResponse(boolean success);

    void onPenDotTypeResponse(boolean success);

    void onPenLedConfigResponse(boolean success);

    void onPenFactoryResetSetUpResponse(boolean success);

    void onPenSensitivitySetUpResponse(boolean success);

    void onPenPauseOfflineDataTransferResponse(boolean success);

    void onPenContinueOfflineDataTransferResponse(boolean success);

    void onPenDeleteOfflineDataResponse(boolean success);

    void onPenWriteCustomerIDResponse(boolean success);

    //获取所有离线点的结束回调
    void onFinishedOfflineDownload(boolean completesuccess);

    void onPenChangeLedColorResponse(boolean success);

    //其他响应
    void onReceivePenBuzzerBuzzes(boolean success);

    void onStartOfflineDownload(boolean success);

    void onStopOfflineDownload(boolean stopsuccess);

    /**
     * Reports a command write result as an int, unlike the boolean setup responses above.
     */
    void onWriteCmdResult(int success);

    ///离线点数据传输的监听
    void onReceiveOfflineStrokes(Dot dot);

    /// onReceiveOfflineProgress: 读取离线笔迹的过程中的进度更新的提示
    void onReceiveOfflineProgress(int iCurrentNoteCount);

    // 获取离线数据总数量
    void onOfflineDataList(int iNoteCount);

    //笔尖压力
    void onReceivePresssureValue(int sequenceNo, int pressureValue);

    //收到离线点接口中的元素数据的回调
    void onReceiveElementCode(ElementCode elementCode, long timestamp);

    /**
     * Receives a flag about an invalid request code; the next callback does the same for set
     * codes.
     */
    void onReceiveInvalidReqCode(boolean isInvalidReqCode);

    void onReceiveInvalidSetCode(boolean isInvalidSetCode);

    /**
     * These two callbacks pass bytes through unparsed, so the receiver has to know their layout.
     */
    void onReceivePenBothCommandData(byte[] commandBothData);

    void onReceiveInvalidCodeReportingRange(byte[] data);

}
