/*
 * Holds per-pen-type settings in public static fields shared by the whole process, with no
 * locking. setPenDisTanceAndAngle records the pen type and picks a nib distance and angle offset
 * for it. outputForce rescales a raw pressure reading by pen type, and getPenTypeString maps a
 * type code to a model name. The remaining statics are mutable parameters and flags that hold
 * their initial values until other code assigns them. Until setPenDisTanceAndAngle is called,
 * mPenType, PENLEN_DISTANCE and ANGLEOFFSET keep their initial values.
 */
package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.Constants;

public class PenUtils {
    /**
     * Angle offset for the current pen type; setPenDisTanceAndAngle sets it to either 17 or 180.
     */
    public static int ANGLEOFFSET = 180;
    public static double PENLEN_DISTANCE = 2.9431;
    /**
     * Last pen type passed to setPenDisTanceAndAngle; it starts at 16.
     */
    public static int mPenType = 16;
    public static boolean is130GetPenAllStatus = false;

    //设置笔型信息
    public static void setPenDisTanceAndAngle(int penType) {
        mPenType = penType;
        switch (penType) {
            case 0:
                PENLEN_DISTANCE = 3.3641;
                ANGLEOFFSET = 17;
                break;
            case 1:
                PENLEN_DISTANCE = 2.9431;
                ANGLEOFFSET = 180;
                break;
            case 2:
                PENLEN_DISTANCE = 2.9431;
                ANGLEOFFSET = 180;
                break;
            case 3:
                PENLEN_DISTANCE = 3.3641;
                ANGLEOFFSET = 17;
                break;
            case 4:
                PENLEN_DISTANCE = 2.9431;
                ANGLEOFFSET = 180;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                PENLEN_DISTANCE = 2.8;
                ANGLEOFFSET = 180;
                break;
            case 16:
                PENLEN_DISTANCE = 2.5;
                ANGLEOFFSET = 180;
                break;
            case 22:
                PENLEN_DISTANCE = 3.3641;
                ANGLEOFFSET = 180;
                break;
            default:
                PENLEN_DISTANCE = 2.9431;
                ANGLEOFFSET = 180;
                break;
        }
    }

    /**
     * 根据笔型获取设置对应笔压范围进入输出笔压范围
     */
    public static int outputForce(int pentype, int inputforce) {
        // Types 0 and 1 scale the reading up and cap it at 1023: type 0 input 200 becomes 800, and
        // 256 becomes 1023; type 1 input 511 becomes 1022. Types 3 and 4 divide it down, and every
        // other type returns the input unchanged.
        int outForce = inputforce;
        switch (pentype) {
            case 0:
                //总输入的笔压0~255，超出范围输出1023
                if (inputforce > 255) {
                    outForce = 1023;
                } else {
                    outForce = inputforce * 4;
                }
                break;
            case 1:
                //输入的笔压0~511，超出范围输出1023
                if (inputforce > 511) {
                    outForce = 1023;
                } else {
                    outForce = inputforce * 2;
                }
                break;
            case 3:
                // Zero stays zero, so no pressure still reads as none. A nonzero reading that
                // divides to 0 is raised to 1: type 3 input 1 gives 1, and type 4 input 3 gives 1.
                if (inputforce == 0) {
                    break;
                } else {
                    outForce = inputforce / 2;
                    if (outForce == 0) {
                        //不为0，强制为1
                        outForce = 1;
                    }
                    break;
                }
            case 4:
                if (inputforce == 0) {
                    break;
                } else {
                    outForce = inputforce / 4;
                    if (outForce == 0) {
                        //不为0，强制为1
                        outForce = 1;
                    }
                    break;
                }
            // Type 2 and all unlisted types return the input as given.
            default:
                break;
        }
        return outForce;
    }


    /**
     * 获得笔的型号名称
     */
    public static String getPenTypeString(int pentype) {
        // Codes 12 to 15 and any code other than those listed return "Unknown".
        String lastPenType = "Unknown";
        switch (pentype) {
            case 0:
                //"00"
                lastPenType = "TQL-101";
                break;
            case 1:
                //"01"
                lastPenType = "TQL-111";
                break;
            case 2:
                //"02"
                lastPenType = "TQL-112";
                break;
            case 3:
                //"03"
                lastPenType = "TQL-101A";
                break;
            case 4:
                //"04"
                lastPenType = "TQL-Q01";
                break;
            case 5:
                //"05"
                lastPenType = "PE14-M01";
                break;
            case 6:
                //"06"
                lastPenType = "WB-101";
                break;
            case 7:
                //"07"
                lastPenType = "PT14-WF101";
                break;
            case 8:
                //"08"
                lastPenType = "130-T41A";
                break;
            case 9:
                //"09"
                lastPenType = "130-T31A";
                break;
            case 10:
                //"0A"
                lastPenType = "130-T41";
                break;
            case 11:
                //"0B"
                lastPenType = "130-T31";
                break;
            case 16:
                // 0x10
                lastPenType = "YX-201";
                break;
        }
        return lastPenType;
    }

    public static int mPenSensitivity = 2;
    /**
     * The two distance-per-unit values are copied from Constants once, at class load; later
     * changes there are not seen here unless these fields are reassigned.
     */
    public static double XDIST_PERUNIT = Constants.getXdistPerunit();
    public static double YDIST_PERUNIT = Constants.getYdistPerunit();
    /**
     * Starts at -1, which is not one of the values setPenDisTanceAndAngle handles.
     */
    public static int penDotType = -1;
    //计算笔尖位置的偏差值参数
    public static double PENLEN_DISTANCEX = 0;
    public static double PENLEN_DISTANCEY = 0;
    public static boolean is8ClockAlgorithm = true;
    public static boolean is5ClockAlgorithm = true;
    public static boolean isMcuUpgrade= false;
    public static boolean isNewMcuUpgrade = false;
    public static boolean isReqOfflineData = false;
}
