package com.midera.tqlpencomm.bean;

/**
 * Stand-in for the pen SDK's dot (the SDK is not served): one sample of the pen on the paper.
 * x + fx/100 and y + fy/100 are the position in pen units on page PageID of notebook BookID,
 * force is the pressure and timelong the pen's clock in milliseconds.
 */
public class Dot {
    /**
     * The order is stored (DotEntity.DotTypeConvert keeps the ordinal), so it must not change.
     */
    public enum DotType {
        PEN_DOWN, PEN_MOVE, PEN_UP
    }

    public int Counter;
    public int SectionID;
    public int OwnerID;
    public int BookID;
    public int PageID;
    public long timelong;
    public int x;
    public int y;
    public int fx;
    public int fy;
    public int force;
    public int angle;
    public int color;
    public float ab_x;
    public float ab_y;
    public DotType type;

    public Dot() {
    }
}
