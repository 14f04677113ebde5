/*
 * Writes DefaultQuickLink entities into an ObjectBox store through the native cursor. The Factory
 * builds a cursor for each transaction, and getId reads the id through the generated getter. put
 * sends the URL to the native collect call and then writes the returned id back into the entity.
 */
package com.oh.bro.db.QuickLinks;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DefaultQuickLinkCursor extends Cursor<DefaultQuickLink> {

	static final class Factory implements CursorFactory<DefaultQuickLink> {
		@Override
		public Cursor<DefaultQuickLink> createCursor(Transaction tx, long cursorPtr, BoxStore boxStore) {
			return new DefaultQuickLinkCursor(tx, cursorPtr, boxStore);
		}
	}

	private static final DefaultQuickLink_.DefaultQuickLinkIdGetter idProperty = DefaultQuickLink_.__ID_GETTER;
	private static final int urlProperty = DefaultQuickLink_.url.id;

	public DefaultQuickLinkCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, DefaultQuickLink_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(DefaultQuickLink entity) {
		return idProperty.getId(entity);
	}

	@Override
	public final long put(DefaultQuickLink entity) {
		long insertedId;
		String url = entity.getUrl();
		// A null URL becomes property id 0, so the native call gets no value for it.
		int urlProperty1 = url != null ? urlProperty : 0;

		// A property id of 0 marks the slot as unused; the native call returns the stored id.
		insertedId = collect313311(cursor, entity.getId(), 3, urlProperty1,
				url, 0, null, 0, null, 0, null, 0, 0L,
				0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

		// Storing the returned id on the entity keeps it in step with the stored record.
		entity.setId(insertedId);
		return insertedId;
	}


}
