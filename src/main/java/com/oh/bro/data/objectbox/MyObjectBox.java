/*
 * Describes six entities to ObjectBox and returns a store builder that carries that description.
 * getModel() first records the highest entity, index and relation ids. It then calls one build
 * method per entity, and each of these names its entity, sets its id pair and highest property
 * pair, declares every property with a type code and id pair, and closes the entity with
 * entityDone(). builder() wraps the resulting bytes in a BoxStoreBuilder and registers each
 * entity's info object, whose entity and property ids are expected to agree with the pairs written
 * here.
 */
package com.oh.bro.data.objectbox;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.ModelBuilder.PropertyBuilder;

// Builds the ObjectBox model of the app's entities.
public class MyObjectBox {
  /**
   * The pair passed to lastPropertyId() repeats the pair of the highest property id. Here that is
   * 11, which matches parentUid. Ids 3, 5 and 7 do not occur in this entity.
   */
  private static void buildEntityBookmarkEntity(ModelBuilder fbb) {
    EntityBuilder builder = fbb.entity("BookmarkEntity");
    builder.id(1, 4500641096001998047L);
    builder.lastPropertyId(11, 7537641924958234900L);
    // The id field is declared first but carries property id 6, so a property's id does not follow
    // its position in this list. flags(1) appears only on the id property of each entity.
    PropertyBuilder idProperty = builder.property("id", 6);
    idProperty.id(6, 1627244867631525279L);
    idProperty.flags(1);
    builder.property("title", 9).id(1, 7009093895274899538L);
    PropertyBuilder urlProperty = builder.property("url", 9);
    urlProperty.id(2, 2349216860505702774L);
    urlProperty.flags(2048);
    // The index ids used across the model are 1, 2, 20 and 21, one per indexed property, and the
    // lastIndexId call in getModel copies the highest of them.
    urlProperty.indexId(1, 8061597128788430461L);
    builder.property("created", 10).id(4, 1286743426474749849L);
    builder.property("position", 5).id(8, 2966512617143791931L);
    builder.property("type", 5).id(9, 831314701670044734L);
    builder.property("uid", 9).id(10, 6939871117020376758L);
    builder.property("parentUid", 9).id(11, 7537641924958234900L);
    builder.entityDone();
  }

  /**
   * Property ids run 1 to 5 with no gap, so lastPropertyId repeats the pair of frecency, id 5; url
   * takes index id 2.
   */
  private static void buildEntityHistoryEntity(ModelBuilder fbb) {
    EntityBuilder builder = fbb.entity("HistoryEntity");
    builder.id(2, 5797469642286859975L);
    builder.lastPropertyId(5, 1645451916961591157L);
    PropertyBuilder idProperty = builder.property("id", 6);
    idProperty.id(1, 4345304002186263244L);
    idProperty.flags(1);
    builder.property("title", 9).id(2, 7387827978517557583L);
    PropertyBuilder urlProperty = builder.property("url", 9);
    urlProperty.id(3, 161055622583729054L);
    urlProperty.flags(2048);
    urlProperty.indexId(2, 1320594974446584236L);
    builder.property("created", 10).id(4, 6792646147570395006L);
    builder.property("frecency", 8).id(5, 1645451916961591157L);
    builder.entityDone();
  }

  /**
   * Property ids are listed as 1, 4, 3. lastPropertyId(4, ...) still names valueId, because it has
   * the highest id, not because it is listed last.
   */
  private static void buildEntityMyValuesEntity(ModelBuilder fbb) {
    EntityBuilder builder = fbb.entity("MyValuesEntity");
    // Entity id 14 reappears as __ENTITY_ID and in getEntityId() of MyValuesEntity_, and the two
    // are expected to agree.
    builder.id(14, 1611678118267903827L);
    builder.lastPropertyId(4, 8584246476792044008L);
    PropertyBuilder idProperty = builder.property("id", 6);
    idProperty.id(1, 4503478898215568691L);
    idProperty.flags(1);
    builder.property("valueId", 5).id(4, 8584246476792044008L);
    builder.property("myValue", 9).id(3, 1036119975551257545L);
    builder.entityDone();
  }

  /**
   * Seventeen properties are spread over ids 1 to 19, with 7 and 10 absent, so lastPropertyId
   * repeats the pair of sound, id 19, which is not the count of properties.
   */
  private static void buildEntitySiteSettingEntity(ModelBuilder fbb) {
    EntityBuilder builder = fbb.entity("SiteSettingEntity");
    builder.id(22, 3882532388358927233L);
    builder.lastPropertyId(19, 1577007386395448305L);
    PropertyBuilder idProperty = builder.property("id", 6);
    idProperty.id(1, 6569203920459395728L);
    idProperty.flags(1);
    PropertyBuilder siteProperty = builder.property("site", 9);
    siteProperty.id(2, 8073899117780646630L);
    // site's flags 2080 differ from the 2048 given to the url properties by the bit 32. Its index
    // id 21 is the highest in the model.
    siteProperty.flags(2080);
    siteProperty.indexId(21, 1864896309279973651L);
    builder.property("zoom", 5).id(3, 591377873265894895L);
    builder.property("allowAds", 1).id(4, 1173037590342962915L);
    builder.property("desktopSite", 5).id(5, 5555761237382749697L);
    builder.property("readerMode", 1).id(6, 3020478799154345850L);
    builder.property("javascript", 5).id(8, 4477239180439411929L);
    builder.property("images", 5).id(9, 7151890717823600791L);
    builder.property("pullToRefresh", 5).id(11, 8534267532288437011L);
    builder.property("reachTop", 5).id(12, 8610916229296267455L);
    builder.property("minimizedToolbar", 5).id(13, 729564521006309977L);
    builder.property("cookiePopups", 5).id(14, 3212794823737029915L);
    builder.property("camera", 5).id(15, 2066349272039569897L);
    builder.property("microphone", 5).id(16, 8542414302046103786L);
    builder.property("location", 5).id(17, 7059517177159918575L);
    builder.property("notifications", 5).id(18, 1452223119175352952L);
    builder.property("sound", 5).id(19, 1577007386395448305L);
    builder.entityDone();
  }

  /**
   * Property ids run 1 to 5, so lastPropertyId repeats the pair of position; url takes index id
   * 20, one below the site index of SiteSettingEntity.
   */
  private static void buildEntitySpeedDialEntity(ModelBuilder fbb) {
    EntityBuilder builder = fbb.entity("SpeedDialEntity");
    builder.id(21, 8701870252338286622L);
    builder.lastPropertyId(5, 2074672559824939735L);
    PropertyBuilder idProperty = builder.property("id", 6);
    idProperty.id(1, 8822667871565856689L);
    idProperty.flags(1);
    PropertyBuilder urlProperty = builder.property("url", 9);
    urlProperty.id(2, 2678856483307903586L);
    urlProperty.flags(2048);
    urlProperty.indexId(20, 3805757153462118098L);
    builder.property("title", 9).id(3, 418012508051552452L);
    builder.property("created", 10).id(4, 3869284470556546453L);
    builder.property("position", 5).id(5, 2074672559824939735L);
    builder.entityDone();
  }

  /**
   * Property ids run 1 to 4 without a gap, so lastPropertyId repeats the pair of enabled.
   */
  private static void buildEntityFeedEntity(ModelBuilder fbb) {
    EntityBuilder builder = fbb.entity("FeedEntity");
    builder.id(23, 5721119243250191561L);
    builder.lastPropertyId(4, 498349592332123681L);
    PropertyBuilder idProperty = builder.property("id", 6);
    idProperty.id(1, 2406413647361320795L);
    idProperty.flags(1);
    // Unlike the url properties of the other entities, this one gets no flags and no index.
    builder.property("url", 9).id(2, 3207510130594958414L);
    builder.property("title", 9).id(3, 3146725053947260979L);
    builder.property("enabled", 1).id(4, 498349592332123681L);
    builder.entityDone();
  }

  /**
   * Each call builds the model bytes anew and returns a fresh builder. The six info instances
   * registered name the same six entities that getModel describes, in the same order.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(BookmarkEntity_.__INSTANCE);
    builder.entity(HistoryEntity_.__INSTANCE);
    builder.entity(MyValuesEntity_.__INSTANCE);
    builder.entity(SiteSettingEntity_.__INSTANCE);
    builder.entity(SpeedDialEntity_.__INSTANCE);
    builder.entity(FeedEntity_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder fbb = new ModelBuilder();
    // These pairs copy the highest entity id (23, FeedEntity) and the highest index id (21, the
    // site index of SiteSettingEntity). Adding an entity or index with a higher id means updating
    // them. No relation exists, so the relation pair is 0/0.
    fbb.lastEntityId(23, 5721119243250191561L);
    fbb.lastIndexId(21, 1864896309279973651L);
    fbb.lastRelationId(0, 0L);
    buildEntityBookmarkEntity(fbb);
    buildEntityHistoryEntity(fbb);
    buildEntityMyValuesEntity(fbb);
    buildEntitySiteSettingEntity(fbb);
    buildEntitySpeedDialEntity(fbb);
    buildEntityFeedEntity(fbb);
    // Writes the model table and finishes the buffer.
    return fbb.build();
  }
}
