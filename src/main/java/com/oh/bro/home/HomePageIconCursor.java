/*
 * Writes HomePageIcon entities into an ObjectBox store through the native cursor. The Factory
 * builds one cursor for each transaction, and getId reads the id through the generated getter. put
 * collects the URL, title, icon string and creation time into a single collect call. It then
 * copies the returned id back onto the entity.
 */
package com.oh.bro.home;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class HomePageIconCursor extends Cursor<HomePageIcon> {

	static final class Factory implements CursorFactory<HomePageIcon> {
		@Override
		public Cursor<HomePageIcon> createCursor(Transaction tx, long cursorPtr, BoxStore boxStore) {
			return new HomePageIconCursor(tx, cursorPtr, boxStore);
		}
	}

	private static final HomePageIcon_.HomePageIconIdGetter idProperty = HomePageIcon_.__ID_GETTER;
	private static final int urlProperty = HomePageIcon_.url.id;
	private static final int titleProperty = HomePageIcon_.title.id;
	private static final int createdProperty = HomePageIcon_.created.id;
	private static final int base64IconStringProperty = HomePageIcon_.base64IconString.id;

	public HomePageIconCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, HomePageIcon_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(HomePageIcon entity) {
		return idProperty.getId(entity);
	}

	@Override
	public final long put(HomePageIcon entity) {
		long insertedId;
		String url = entity.getUrl();
		int urlProperty1 = url != null ? urlProperty : 0;
		String title = entity.getTitle();
		int titleProperty1 = title != null ? titleProperty : 0;

		Date created = entity.getCreated();
		int createdProperty1 = created != null ? HomePageIconCursor.createdProperty : 0;
		// Creation time is passed as epoch milliseconds; with no date, both the property id and
		// the value are 0.
		long createdProperty = createdProperty1 != 0 ? created.getTime() : 0L;
		String base64IconString = entity.getBase64IconString();
		// A null icon string is sent as property id 0 in the third string slot, which
		// RecentsCursor leaves empty.
		int base64IconStringProperty1 = base64IconString != null ? base64IconStringProperty : 0;

		// A property id of 0 marks the slot as unused; the native call returns the stored id.
		insertedId = collect313311(cursor, entity.getId(), 3, urlProperty1,
				url, titleProperty1, title, base64IconStringProperty1, base64IconString, 0, null, createdProperty1,
				createdProperty, 0, 0L, 0, 0L, 0, 0, 0,
				0, 0, 0, 0, 0.0F, 0, 0.0);

		// Keeps the entity's id equal to the id of the stored record.
		entity.setId(insertedId);
		return insertedId;
	}


}
