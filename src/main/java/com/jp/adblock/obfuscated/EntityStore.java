/*
 * Wraps one ObjectBox Box chosen by kind and converts between its entity class E and the type M
 * that the rest of the app uses. Reads go through getAll and toModel. Writes go through toEntity,
 * box.put and copyId, which writes the ids ObjectBox assigned back onto PersistentLink and
 * LinkItem objects. Bookmarks, speed dials and feeds are converted; history, site settings and
 * stored values pass through unchanged, so for those kinds M must be the entity class. The casts
 * to E and M are unchecked, so a kind that doesn't match the generic types fails with
 * ClassCastException at first use.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.data.objectbox.BookmarkEntity;
import com.oh.bro.data.objectbox.BookmarkEntity_;
import com.oh.bro.data.objectbox.HistoryEntity;
import com.oh.bro.data.objectbox.FeedEntity;
import com.oh.bro.data.objectbox.HistoryEntity_;
import com.oh.bro.data.objectbox.MyValuesEntity;
import com.oh.bro.data.objectbox.SiteSettingEntity;
import com.oh.bro.data.objectbox.SpeedDialEntity;
import com.oh.bro.data.objectbox.SpeedDialEntity_;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A repository over one entity box of the app's ObjectBox store, picked by kind: 0 bookmarks
 * (read and written as PersistentLink), 1 history (HistoryEntity), 2 speed dials (LinkItem),
 * 3 site settings (SiteSettingEntity), 4 stored values (MyValuesEntity) and 5 feed sources (read
 * and written as FeedSource). E is the entity class,
 * M the class the app reads and writes.
 */
@SuppressWarnings("unchecked")
public class EntityStore<E, M> {
    public static final int BOOKMARKS = 0;
    public static final int HISTORY = 1;
    public static final int SPEED_DIALS = 2;
    public static final int SITE_SETTINGS = 3;
    public static final int MY_VALUES = 4;
    public static final int FEEDS = 5;

    /**
     * Selects the entity class, the mappings and the url property, and is fixed for the life of
     * the store.
     */
    public final int kind;
    public final BoxStore store;
    public final BoxStore boxStore;
    public final BoxStore db;
    public final Box<E> box;
    public final Box<E> table;

    public EntityStore(BoxStore store, int kind) {
        this.kind = kind;
        // store, boxStore and db hold the same BoxStore, and box and table hold the same Box.
        this.store = store;
        this.boxStore = store;
        this.db = store;
        this.box = (Box<E>) store.boxFor(entityClass(kind));
        this.table = this.box;
    }

    public static Class<?> entityClass(int kind) {
        switch (kind) {
            case BOOKMARKS:
                return BookmarkEntity.class;
            case HISTORY:
                return HistoryEntity.class;
            case SPEED_DIALS:
                return SpeedDialEntity.class;
            case SITE_SETTINGS:
                return SiteSettingEntity.class;
            case FEEDS:
                return FeedEntity.class;
            // MY_VALUES and every kind outside 0 to 5 land here, so such a kind opens the
            // stored-values box.
            default:
                return MyValuesEntity.class;
        }
    }

    /** The url property of the kinds that have one, or null. */
    public final Property urlProperty() {
        switch (kind) {
            case BOOKMARKS:
                return BookmarkEntity_.url;
            case HISTORY:
                return HistoryEntity_.url;
            case SPEED_DIALS:
                return SpeedDialEntity_.url;
            // Site settings, stored values and feeds have no url property here, which makes
            // containsUrl return false for them.
            default:
                return null;
        }
    }

    /** Maps a stored entity to the object the app works with. */
    public final M toModel(E entity) {
        return (M) toModelObject(entity);
    }

    private Object toModelObject(Object entity) {
        switch (kind) {
            case BOOKMARKS:
                return toLink((BookmarkEntity) entity);
            case SPEED_DIALS:
                SpeedDialEntity dial = (SpeedDialEntity) entity;
                return new LinkItem(dial.getId(), dial.getTitle(), dial.getUrl(), dial.getCreated(), dial.getPosition());
            case FEEDS:
                FeedEntity feed = (FeedEntity) entity;
                // A null feed title becomes an empty string, so a FeedSource built here never has
                // a null title.
                return new FeedSource(feed.getUrl(), feed.getTitle() != null ? feed.getTitle() : "", feed.getEnabled());
            // History, site settings and stored values are handed back as the entity itself.
            default:
                return entity;
        }
    }

    /** Maps an app object back to the entity stored for it. */
    public final E toEntity(M model) {
        return (E) toEntityObject(model);
    }

    private Object toEntityObject(Object model) {
        switch (kind) {
            case BOOKMARKS:
                // An entity passed in is stored as it is, which also lets copyId skip it, because
                // item and entity are then the same object.
                if (model instanceof BookmarkEntity) {
                    return model;
                }
                return toBookmarkEntity((PersistentLink) model);
            case SPEED_DIALS:
                if (model instanceof SpeedDialEntity) {
                    return model;
                }
                LinkItem item = (LinkItem) model;
                return new SpeedDialEntity(item.id, item.url, item.title, item.created, item.position);
            case FEEDS:
                if (model instanceof FeedEntity) {
                    return model;
                }
                FeedSource source = (FeedSource) model;
                // ObjectBox inserts a new row for id 0, so every FeedSource put adds a row; copyId
                // writes nothing back for feeds.
                return new FeedEntity(0L, source.url, source.title, source.enabled);
            default:
                return model;
        }
    }

    /**
     * Shared by toModelObject and getAllBookmarks, so both build links the same way.
     */
    public static PersistentLink toLink(BookmarkEntity entity) {
        return new PersistentLink(entity.getId(), entity.getTitle(), entity.getUrl(), entity.getCreated(),
                entity.getType(), entity.getPosition(), entity.getParentUid(), entity.getUid());
    }

    public static BookmarkEntity toBookmarkEntity(PersistentLink link) {
        return new BookmarkEntity(link.id, link.title, link.url, link.created, link.position, link.state,
                link.getUuid(), link.getParentId());
    }

    /** Every stored row of this kind, mapped to app objects. */
    public List<M> getAll() {
        List<E> entities = box.getAll();
        ArrayList<M> result = new ArrayList<>(entities.size());
        for (E entity : entities) {
            result.add(toModel(entity));
        }
        return result;
    }

    /** Stores the given app objects in one transaction and copies the assigned ids back. */
    public void putAll(Collection<? extends M> items) {
        // All conversions run before the put, so a failing cast stops before anything is written.
        ArrayList<E> entities = new ArrayList<>(items.size());
        for (M item : items) {
            entities.add(toEntity(item));
        }
        box.put(entities);
        // Ids are paired with items by iteration order, so items must not change between the two
        // loops.
        int i = 0;
        for (M item : items) {
            copyId(item, entities.get(i++));
        }
    }

    /** Stores one app object and returns its id. */
    public long insert(M item) {
        E entity = toEntity(item);
        // ObjectBox's put returns the id it assigned, or the entity's existing id when it already
        // had one.
        long id = box.put(entity);
        copyId(item, entity);
        return id;
    }

    private static void copyId(Object item, Object entity) {
        // An entity that was stored directly already carries its new id.
        if (item == entity) {
            return;
        }
        // Only PersistentLink and LinkItem get ids back; feed sources and the pass-through kinds
        // are left as they are.
        if (item instanceof PersistentLink) {
            ((PersistentLink) item).id = ((BookmarkEntity) entity).getId();
        } else if (item instanceof LinkItem) {
            ((LinkItem) item).id = ((SpeedDialEntity) entity).getId();
        }
    }

    public boolean delete(long id) {
        // True only when a row with that id existed and was removed.
        return box.remove(id);
    }

    public long count() {
        return box.count();
    }

    /** Whether a row of this kind has exactly this url. */
    public boolean containsUrl(String url) {
        Property<E> property = (Property<E>) urlProperty();
        if (property == null) {
            return false;
        }
        Query<E> query = box.query().equal(property, url, QueryBuilder.StringOrder.CASE_SENSITIVE).build();
        try {
            return query.count() > 0;
        } finally {
            query.close();
        }
    }

    /** Every bookmark and folder of the same store, as PersistentLink. */
    public ArrayList<PersistentLink> getAllBookmarks() {
        // Reads the bookmark box of the shared store, whatever this instance's kind is.
        List<BookmarkEntity> entities = store.boxFor(BookmarkEntity.class).getAll();
        ArrayList<PersistentLink> links = new ArrayList<>(entities.size());
        for (BookmarkEntity entity : entities) {
            links.add(toLink(entity));
        }
        return links;
    }
}
