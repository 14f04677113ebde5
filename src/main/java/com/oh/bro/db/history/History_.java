package com.oh.bro.db.history;

import com.jp.adblock.obfuscated.HistoryIdGetter;
import com.jp.adblock.obfuscated.al0;
import com.jp.adblock.obfuscated.is;
import com.jp.adblock.obfuscated.v30;
import com.jp.adblock.obfuscated.yf1;

import java.util.Date;

/**
 * Static model of the History entity: names, entity id 2, the property list and the cursor
 * factory.
 */
public final class History_ implements v30
{
    public static final String __DB_NAME = "History";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "History";
    public static final Class<History> __ENTITY_CLASS;
    public static final is __CURSOR_FACTORY;
    static final HistoryIdGetter __ID_GETTER;
    public static final History_ __INSTANCE;
    public static final yf1 id;
    public static final yf1 url;
    public static final yf1 title;
    public static final yf1 created;
    public static final yf1[] __ALL_PROPERTIES;
    public static final yf1 __ID_PROPERTY;

    static {
        __ENTITY_CLASS = History.class;
        __CURSOR_FACTORY = new HistoryCursor.Factory();
        __ID_GETTER = new HistoryIdGetter();
        // __INSTANCE must be created before the properties below, because each property is built
        // from it.
        __INSTANCE = new History_();
        id = new yf1(History_.__INSTANCE, 1);
        // The numbers here do not follow declaration order (url 3, title 2). Keep each value tied
        // to its property, not to its position.
        url = new yf1(History_.__INSTANCE, 3, String.class, "url", "url");
        title = new yf1(History_.__INSTANCE, 2, String.class, "title", "title");
        created = new yf1(History_.__INSTANCE, 4, Date.class, "created", "created");
        __ALL_PROPERTIES = new yf1[] { History_.id, History_.url, History_.title, History_.created };
        // __ID_PROPERTY must stay the same object as id, which is also first in __ALL_PROPERTIES.
        __ID_PROPERTY = History_.id;
    }

    @Override
    public yf1[] getAllProperties() {
        return History_.__ALL_PROPERTIES;
    }
    
    @Override
    public is getCursorFactory() {
        return History_.__CURSOR_FACTORY;
    }
    
    @Override
    public String getDbName() {
        // Repeats the __DB_NAME literal, so change both together.
        return "History";
    }
    
    @Override
    public Class<History> getEntityClass() {
        return History_.__ENTITY_CLASS;
    }
    
    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID, so change both together.
        return 2;
    }
    
    public String getEntityName() {
        return "History";
    }
    
    @Override
    public al0 getIdGetter() {
        return History_.__ID_GETTER;
    }
    
    public yf1 getIdProperty() {
        return History_.__ID_PROPERTY;
    }
}
