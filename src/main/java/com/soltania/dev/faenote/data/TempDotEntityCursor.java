/*
 * Writes TempDotEntity objects into ObjectBox through a native cursor handle. put splits one
 * entity across three collect calls: the first, flagged PUT_FLAG_FIRST, carries the time and date
 * longs plus counter, sectionID and ownerID; the second carries the remaining position ints; the
 * last, flagged PUT_FLAG_COMPLETE, carries force, angle and the converted type and returns the id
 * the store assigned. The property ids come from TempDotEntity_, and Factory is how that metadata
 * builds instances of this cursor.
 */
package com.soltania.dev.faenote.data;

import com.midera.tqlpencomm.bean.Dot;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for "TempDotEntity". Implements methods to insert, read, and delete entity data in ObjectBox.
 */
public final class TempDotEntityCursor extends Cursor<TempDotEntity> {
	private final static TempDotEntity_.TempDotEntityIdGetter ID_GETTER = TempDotEntity_.__ID_GETTER;

	private final static int __ID_counter = TempDotEntity_.counter.id;
	private final static int __ID_sectionID = TempDotEntity_.sectionID.id;
	private final static int __ID_ownerID = TempDotEntity_.ownerID.id;
	private final static int __ID_bookID = TempDotEntity_.bookID.id;
	private final static int __ID_pageID = TempDotEntity_.pageID.id;
	private final static int __ID_time = TempDotEntity_.time.id;
	private final static int __ID_x = TempDotEntity_.x.id;
	private final static int __ID_y = TempDotEntity_.y.id;
	private final static int __ID_fx = TempDotEntity_.fx.id;
	private final static int __ID_fy = TempDotEntity_.fy.id;
	private final static int __ID_force = TempDotEntity_.force.id;
	private final static int __ID_angle = TempDotEntity_.angle.id;
	private final static int __ID_type = TempDotEntity_.type.id;
	private final static int __ID_updatedAt = TempDotEntity_.updatedAt.id;
	private final static int __ID_createdAt = TempDotEntity_.createdAt.id;

	/**
	 * Turns a Dot.DotType into the int stored for the type property; each cursor holds its own
	 * converter.
	 */
	private final TempDotEntity.DotTypeConvert typeConverter = new TempDotEntity.DotTypeConvert();

	public TempDotEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, TempDotEntity_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(TempDotEntity entity) {
		return ID_GETTER.getId(entity);
	}

	@Override
	public final long put(TempDotEntity entity) {
		Date updatedAt = entity.getUpdatedAt();
		// A property id of 0 tells collect to skip the slot, so a null date is left unset rather
		// than stored as 0; otherwise the date is written as epoch milliseconds from getTime.
		int __id14 = updatedAt != null ? __ID_updatedAt : 0;
		Date createdAt = entity.getCreatedAt();
		int __id15 = createdAt != null ? __ID_createdAt : 0;

		collect313311(cursor, 0, PUT_FLAG_FIRST, 
				0, null, 0, null, 0, null, 0, null, 
				__ID_time, entity.getTime(), __id14, __id14 != 0 ? updatedAt.getTime() : 0, __id15, __id15 != 0 ? createdAt.getTime() : 0, 
				__ID_counter, entity.getCounter(), __ID_sectionID, entity.getSectionID(), __ID_ownerID, entity.getOwnerID(), 0, 0, 0, 0);

		collect313311(cursor, 0, 0, 
				0, null, 0, null, 0, null, 0, null, 
				__ID_bookID, entity.getBookID(), __ID_pageID, entity.getPageID(), 
				__ID_x, entity.getX(), __ID_y, entity.getY(), 
				__ID_fx, entity.getFx(), __ID_fy, entity.getFy(), 0, 0, 0, 0);

		Dot.DotType type = entity.getType();
		int __id13 = type != null ? __ID_type : 0;

		// The entity's id is passed only in this closing call, so the store either inserts (an id
		// of 0 gets a new id) or overwrites an existing row; the returned id is then written back
		// onto the entity.
		long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, 
				__ID_force, entity.getForce(), __ID_angle, entity.getAngle(), 
				__id13, __id13 != 0 ? typeConverter.convertToDatabaseValue(type) : 0, 0, 0);

		entity.setId(__assignedId);
		return __assignedId;
	}

	@Internal
	static final class Factory implements CursorFactory<TempDotEntity> {
		@Override
		public Cursor<TempDotEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
			return new TempDotEntityCursor(tx, cursorHandle, boxStoreForEntities);
		}
	}
}
