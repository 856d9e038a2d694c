/*
 * Carries one pen dot's raw values field for field: counter, section, owner, book and page ids,
 * time, x and y with fx and fy, force, angle and type, plus two store dates. The filled form comes
 * from the sixteen-argument constructor. The empty form plus setters serves code that builds a dot
 * step by step. DotTypeConvert adds nothing to the converter it inherits.
 */
package com.soltania.dev.faenote.data;

import com.midera.tqlpencomm.bean.Dot;

import java.util.Date;

/**
 * Stored entity: a pen dot kept as it came, while no editor was there to draw it. ObjectBox builds
 * it through the all-properties constructor, in the order of MyObjectBox.
 */
public class TempDotEntity {
    private long id;
    private int counter;
    private int sectionID;
    private int ownerID;
    private int bookID;
    private int pageID;
    /**
     * A long, unlike the int fields around it, so it can hold values beyond the int range.
     */
    private long time;
    private int x;
    private int y;
    private int fx;
    private int fy;
    private int force;
    private int angle;
    /**
     * An object field, so it is null after the empty constructor until setType is called.
     */
    private Dot.DotType type;
    /**
     * Both default to construction time, but the full constructor overwrites them with whatever it
     * is passed, null included.
     */
    private Date updatedAt = new Date();
    private Date createdAt = new Date();

    /**
     * Every number starts at 0 and type at null. The dates keep their construction-time defaults.
     */
    public TempDotEntity() {
    }

    /**
     * Takes every field, id and both dates included, in declaration order. Many neighbouring
     * parameters are ints, so swapping two of them compiles and silently swaps the values. For
     * example, passing y in x's place stores the point mirrored across the diagonal.
     */
    public TempDotEntity(long id, int counter, int sectionID, int ownerID, int bookID, int pageID, long time, int x, int y,
                         int fx, int fy, int force, int angle, Dot.DotType type, Date updatedAt, Date createdAt) {
        this.id = id;
        this.counter = counter;
        this.sectionID = sectionID;
        this.ownerID = ownerID;
        this.bookID = bookID;
        this.pageID = pageID;
        this.time = time;
        this.x = x;
        this.y = y;
        this.fx = fx;
        this.fy = fy;
        this.force = force;
        this.angle = angle;
        this.type = type;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getSectionID() {
        return sectionID;
    }

    public void setSectionID(int sectionID) {
        this.sectionID = sectionID;
    }

    public int getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(int ownerID) {
        this.ownerID = ownerID;
    }

    public int getBookID() {
        return bookID;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public int getPageID() {
        return pageID;
    }

    public void setPageID(int pageID) {
        this.pageID = pageID;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getFx() {
        return fx;
    }

    public void setFx(int fx) {
        this.fx = fx;
    }

    public int getFy() {
        return fy;
    }

    public void setFy(int fy) {
        this.fy = fy;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public Dot.DotType getType() {
        return type;
    }

    public void setType(Dot.DotType type) {
        this.type = type;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * The same ordinal mapping as DotEntity's.
     */
    public static class DotTypeConvert extends DotEntity.DotTypeConvert {
    }
}
