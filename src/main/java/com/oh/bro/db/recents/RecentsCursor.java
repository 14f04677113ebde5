/*
 * Writes Recents entities into an ObjectBox store through the native cursor. The Factory makes a
 * cursor for each transaction. put gathers the URL, title and creation time, marks each null one
 * with property id 0, and sends all of them in one collect call. It then stores the returned id on
 * the entity.
 */
package com.oh.bro.db.recents;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class RecentsCursor extends Cursor<Recents> {

	static final class Factory implements CursorFactory<Recents> {
		@Override
		public Cursor<Recents> createCursor(Transaction tx, long cursorPtr, BoxStore boxStore) {
			return new RecentsCursor(tx, cursorPtr, boxStore);
		}
	}

	private static final Recents_.RecentsIdGetter idProperty = Recents_.__ID_GETTER;
	private static final int urlProperty = Recents_.url.id;
	private static final int titleProperty = Recents_.title.id;
	private static final int createdProperty = Recents_.created.id;

	public RecentsCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, Recents_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(Recents entity) {
		return idProperty.getId(entity);
	}

	@Override
	public final long put(Recents entity) {
		long insertedId;
		String url = entity.getUrl();
		int urlProperty1 = url != null ? urlProperty : 0;
		String title = entity.getTitle();
		int titleProperty1 = title != null ? titleProperty : 0;

		Date created = entity.getCreated();
		int createdProperty1 = created != null ? RecentsCursor.createdProperty : 0;
		// The date goes to the native call as epoch milliseconds. For example, a null date gives
		// property id 0 and the value 0L.
		long createdProperty = createdProperty1 != 0 ? created.getTime() : 0L;

		// A property id of 0 marks the slot as unused; the native call returns the stored id.
		insertedId = collect313311(cursor, entity.getId(), 3, urlProperty1,
				url, titleProperty1, title, 0, null, 0, null, createdProperty1,
				createdProperty, 0, 0L, 0, 0L, 0, 0, 0,
				0, 0, 0, 0, 0.0F, 0, 0.0);

		// Writes back the id returned by the native store, so the caller can read it from the
		// entity after put.
		entity.setId(insertedId);
		return insertedId;
	}


}
