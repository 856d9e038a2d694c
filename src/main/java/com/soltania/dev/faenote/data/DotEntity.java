/*
 * Holds one pen dot: the book and page it fell on, its x, y and z, drawing mode, width and color
 * indexes, dot type and timestamps, plus a one-to-one link to the NoteEntity it belongs to.
 * DotEntityCursor reads these getters to write a dot. The two nested converters turn mode and dot
 * type into the integers the store keeps. toString and formatDrewAt render the dot using a
 * per-object date pattern with milliseconds.
 */
package com.soltania.dev.faenote.data;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.midera.tqlpencomm.bean.Dot;

import io.objectbox.BoxStore;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.relation.ToOne;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class DotEntity {
    /**
     * 内部ID
     */
    private long id;

    private int bookId;
    private int pageId;
    /**
     * Defaults to BRUSH, so a dot built with the no-argument constructor has a mode before any
     * setter runs.
     */
    private DotMode mode = DotMode.BRUSH;
    private int widthIndex;
    private int colorIndex;
    private String objectID;
    private float width;

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    private Dot.DotType dotType;

    private float x, y, z;

    private Date drewAt;
    /**
     * Both stamps are set when the object is built, so a new dot carries non-null dates unless a
     * setter or the full constructor replaces them.
     */
    private Date updatedAt = new Date();
    private Date createdAt = new Date();

    /**
     * Each dot owns its own formatter. SimpleDateFormat is not thread-safe, so one dot should not
     * be formatted from several threads at once.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * The relation stores only the target note's ID, in the noteId property. DotEntityCursor puts
     * an unsaved target first so that ID exists.
     */
    public ToOne<NoteEntity> note = new ToOne<>(this, DotEntity_.note);

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    /**
     * Transient, so it is not persisted. DotEntityCursor fills it in after a put.
     */
    transient BoxStore __boxStore;

    public DotEntity() {
    }

    /**
     * Leaves id at 0 and keeps the default timestamps, so the store assigns an ID on the first
     * put.
     */
    public DotEntity(int bookId, int pageId, DotMode mode, int widthIndex, int colorIndex, Dot.DotType dotType, float x, float y, float z, Date drewAt) {
        this.bookId = bookId;
        this.pageId = pageId;
        this.mode = mode;
        this.widthIndex = widthIndex;
        this.colorIndex = colorIndex;
        this.dotType = dotType;
        this.x = x;
        this.y = y;
        this.z = z;
        this.drewAt = drewAt;
    }

    /**
     * Sets id and both timestamps along with the drawing fields, so it can rebuild a dot that
     * already has a stored record. It does not set width, objectID or the note link.
     */
    public DotEntity(long id, int bookId, int pageId, DotMode mode, int widthIndex, int colorIndex, Dot.DotType dotType, float x, float y, float z, Date drewAt, Date updatedAt, Date createdAt) {
        this.id = id;
        this.bookId = bookId;
        this.pageId = pageId;
        this.mode = mode;
        this.widthIndex = widthIndex;
        this.colorIndex = colorIndex;
        this.dotType = dotType;
        this.x = x;
        this.y = y;
        this.z = z;
        this.drewAt = drewAt;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public DotMode getMode() {
        return mode;
    }

    public void setMode(DotMode mode) {
        this.mode = mode;
    }

    public int getWidthIndex() {
        return widthIndex;
    }

    public void setWidthIndex(int widthIndex) {
        this.widthIndex = widthIndex;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public Dot.DotType getDotType() {
        return dotType;
    }

    public void setDotType(Dot.DotType dotType) {
        this.dotType = dotType;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public Date getDrewAt() {
        return drewAt;
    }

    public void setDrewAt(Date drewAt) {
        this.drewAt = drewAt;
    }

    /**
     * Expects drewAt to be set. Two dots drawn within the same second still format differently
     * when their milliseconds differ.
     */
    public String formatDrewAt() {
        return format.format(drewAt);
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

    public NoteEntity getNote() {
        return note.getTarget();
    }

    public void setNote(NoteEntity noteEntity) {
        this.note.setTarget(noteEntity);
    }

    @Override
    public String toString() {
        // A linked map keeps insertion order, so the JSON keys come out in the order they are put
        // here. drewAt appears both raw and formatted, which again needs drewAt to be set.
        Map<String, Object> attrs = Maps.newLinkedHashMap();
        attrs.put("id", id);
        attrs.put("bookId", bookId);
        attrs.put("pageId", pageId);
        attrs.put("mode", mode);
        attrs.put("widthIndex", widthIndex);
        attrs.put("colorIndex", colorIndex);
        attrs.put("dotType", dotType);
        attrs.put("x", x);
        attrs.put("y", y);
        attrs.put("z", z);
        attrs.put("drewAt", drewAt);
        attrs.put("drewAtFmt", format.format(drewAt));
        attrs.put("updatedAt", updatedAt);
        attrs.put("createdAt", createdAt);
        attrs.put("note", note);
        return JSON.toJSONString(attrs);
    }

    public static class DotModeConvert implements PropertyConverter<DotMode, Integer> {

        @Override
        public DotMode convertToEntityProperty(Integer databaseValue) {
            // A missing database value stays null. An integer no DotMode carries, such as 7, falls
            // back to BRUSH instead of failing, while 1 maps to ERASER through its id field.
            if (databaseValue == null) {
                return null;
            }
            for (DotMode mode : DotMode.values()) {
                if (mode.id == databaseValue) {
                    return mode;
                }
            }
            return DotMode.BRUSH;
        }

        @Override
        public Integer convertToDatabaseValue(DotMode entityProperty) {
            return entityProperty == null ? null : entityProperty.id;
        }
    }

    public static class DotTypeConvert implements PropertyConverter<Dot.DotType, Integer> {

        @Override
        public Dot.DotType convertToEntityProperty(Integer databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // Values are matched against enum ordinals, so stored data depends on the declaration
            // order of Dot.DotType. An unknown integer falls back to PEN_DOWN.
            for (Dot.DotType dotType : Dot.DotType.values()) {
                if (dotType.ordinal() == databaseValue) {
                    return dotType;
                }
            }
            return Dot.DotType.PEN_DOWN;
        }

        @Override
        public Integer convertToDatabaseValue(Dot.DotType entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }
}
