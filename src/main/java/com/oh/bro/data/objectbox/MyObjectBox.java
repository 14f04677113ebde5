package com.oh.bro.data.objectbox;

import com.jp.adblock.obfuscated.bj0;
import com.jp.adblock.obfuscated.dm;
import com.jp.adblock.obfuscated.im;
import com.jp.adblock.obfuscated.qd1;
import com.jp.adblock.obfuscated.sd1;
import com.jp.adblock.obfuscated.td1;

import java.nio.Buffer;
import java.util.ArrayList;

// Builds the ObjectBox model of the app's entities.
public class MyObjectBox {
  /**
   * The pair passed to d() repeats the pair of the highest property id. Here that is 11, which
   * matches parentUid. Ids 3, 5 and 7 do not occur in this entity.
   */
  private static void buildEntityBookmarkEntity(td1 fbb) {
    qd1 builder = new qd1(fbb, fbb.a, "BookmarkEntity");
    builder.c(1, 4500641096001998047L);
    builder.d(11, 7537641924958234900L);
    sd1 idProperty = builder.e(6, "id");
    idProperty.c(6, 1627244867631525279L);
    idProperty.a();
    idProperty.k = 1;
    builder.e(9, "title").c(1, 7009093895274899538L);
    sd1 urlProperty = builder.e(9, "url");
    urlProperty.c(2, 2349216860505702774L);
    urlProperty.a();
    urlProperty.k = 2048;
    urlProperty.a();
    urlProperty.i = 1;
    urlProperty.j = 8061597128788430461L;
    builder.e(10, "created").c(4, 1286743426474749849L);
    builder.e(5, "position").c(8, 2966512617143791931L);
    builder.e(5, "type").c(9, 831314701670044734L);
    builder.e(9, "uid").c(10, 6939871117020376758L);
    builder.e(9, "parentUid").c(11, 7537641924958234900L);
    builder.b();
  }

  private static void buildEntityHistoryEntity(td1 fbb) {
    qd1 builder = new qd1(fbb, fbb.a, "HistoryEntity");
    builder.c(2, 5797469642286859975L);
    builder.d(5, 1645451916961591157L);
    sd1 idProperty = builder.e(6, "id");
    idProperty.c(1, 4345304002186263244L);
    idProperty.a();
    idProperty.k = 1;
    builder.e(9, "title").c(2, 7387827978517557583L);
    sd1 urlProperty = builder.e(9, "url");
    urlProperty.c(3, 161055622583729054L);
    urlProperty.a();
    urlProperty.k = 2048;
    urlProperty.a();
    urlProperty.i = 2;
    urlProperty.j = 1320594974446584236L;
    builder.e(10, "created").c(4, 6792646147570395006L);
    builder.e(8, "frecency").c(5, 1645451916961591157L);
    builder.b();
  }

  /**
   * Property ids are listed as 1, 4, 3. d(4, ...) still names valueId, because it has the highest
   * id, not because it is listed last.
   */
  private static void buildEntityMyValuesEntity(td1 fbb) {
    qd1 builder = new qd1(fbb, fbb.a, "MyValuesEntity");
    builder.c(14, 1611678118267903827L);
    builder.d(4, 8584246476792044008L);
    sd1 idProperty = builder.e(6, "id");
    idProperty.c(1, 4503478898215568691L);
    idProperty.a();
    idProperty.k = 1;
    builder.e(5, "valueId").c(4, 8584246476792044008L);
    builder.e(9, "myValue").c(3, 1036119975551257545L);
    builder.b();
  }

  private static void buildEntitySiteSettingEntity(td1 fbb) {
    qd1 builder = new qd1(fbb, fbb.a, "SiteSettingEntity");
    builder.c(22, 3882532388358927233L);
    builder.d(19, 1577007386395448305L);
    sd1 idProperty = builder.e(6, "id");
    idProperty.c(1, 6569203920459395728L);
    idProperty.a();
    idProperty.k = 1;
    sd1 siteProperty = builder.e(9, "site");
    siteProperty.c(2, 8073899117780646630L);
    siteProperty.a();
    siteProperty.k = 2080;
    siteProperty.a();
    // Index ids in this model are 1 (Bookmark url), 2 (History url), 20 (SpeedDial url) and 21
    // (here). Since 21 is the highest, getModel copies this pair into its last-index fields.
    siteProperty.i = 21;
    siteProperty.j = 1864896309279973651L;
    builder.e(5, "zoom").c(3, 591377873265894895L);
    // The first argument follows the Java field type: 1 for the boolean fields, 5 for int and 9
    // for the String site.
    builder.e(1, "allowAds").c(4, 1173037590342962915L);
    builder.e(5, "desktopSite").c(5, 5555761237382749697L);
    builder.e(1, "readerMode").c(6, 3020478799154345850L);
    builder.e(5, "javascript").c(8, 4477239180439411929L);
    builder.e(5, "images").c(9, 7151890717823600791L);
    builder.e(5, "pullToRefresh").c(11, 8534267532288437011L);
    builder.e(5, "reachTop").c(12, 8610916229296267455L);
    builder.e(5, "minimizedToolbar").c(13, 729564521006309977L);
    builder.e(5, "cookiePopups").c(14, 3212794823737029915L);
    builder.e(5, "camera").c(15, 2066349272039569897L);
    builder.e(5, "microphone").c(16, 8542414302046103786L);
    builder.e(5, "location").c(17, 7059517177159918575L);
    builder.e(5, "notifications").c(18, 1452223119175352952L);
    builder.e(5, "sound").c(19, 1577007386395448305L);
    builder.b();
  }

  private static void buildEntitySpeedDialEntity(td1 fbb) {
    qd1 builder = new qd1(fbb, fbb.a, "SpeedDialEntity");
    builder.c(21, 8701870252338286622L);
    builder.d(5, 2074672559824939735L);
    sd1 idProperty = builder.e(6, "id");
    idProperty.c(1, 8822667871565856689L);
    idProperty.a();
    idProperty.k = 1;
    sd1 urlProperty = builder.e(9, "url");
    urlProperty.c(2, 2678856483307903586L);
    urlProperty.a();
    urlProperty.k = 2048;
    urlProperty.a();
    urlProperty.i = 20;
    urlProperty.j = 3805757153462118098L;
    builder.e(9, "title").c(3, 418012508051552452L);
    builder.e(10, "created").c(4, 3869284470556546453L);
    builder.e(5, "position").c(5, 2074672559824939735L);
    builder.b();
  }

  /**
   * Every entity built in getModel needs its info added to this list.
   */
  public static im builder() {
    im builder = new im(getModel());
    ArrayList entityInfos = builder.h;
    entityInfos.add(BookmarkEntity_.__INSTANCE);
    entityInfos.add(HistoryEntity_.__INSTANCE);
    entityInfos.add(MyValuesEntity_.__INSTANCE);
    entityInfos.add(SiteSettingEntity_.__INSTANCE);
    entityInfos.add(SpeedDialEntity_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    td1 fbb = new td1();
    // These pairs copy the highest entity id (22, SiteSettingEntity) and the highest index id (21,
    // its site index). Adding an entity or index with a higher id means updating them. No relation
    // exists, so the relation pair is 0/0.
    fbb.c_2 = 22;
    fbb.d = 3882532388358927233L;
    fbb.e = 21;
    fbb.f = 1864896309279973651L;
    fbb.g = 0;
    fbb.h = 0L;
    buildEntityBookmarkEntity(fbb);
    buildEntityHistoryEntity(fbb);
    buildEntityMyValuesEntity(fbb);
    buildEntitySiteSettingEntity(fbb);
    buildEntitySpeedDialEntity(fbb);
    // Writes the model table and finishes the buffer.
    bj0 bufferBuilder = fbb.a;
    // The name and the entity list are created before the table starts, because the table fields
    // only refer to them by offset.
    int nameOffset = bufferBuilder.f("default");
    int entitiesOffset = fbb.a(fbb.b);
    bufferBuilder.m(9);
    bufferBuilder.c(1, nameOffset);
    bufferBuilder.a(0, 2);
    bufferBuilder.b(2, 1L);
    bufferBuilder.c(3, entitiesOffset);
    Integer lastEntityId = fbb.c_2;
    // All three Integers are set at the top of getModel, so each branch runs, and even the 0/0
    // relation pair is written.
    if (lastEntityId != null) {
      bufferBuilder.e(4, dm.d(bufferBuilder, lastEntityId.intValue(), fbb.d));
    }
    Integer lastIndexId = fbb.e;
    if (lastIndexId != null) {
      bufferBuilder.e(5, dm.d(bufferBuilder, lastIndexId.intValue(), fbb.f));
    }
    Integer lastRelationId = fbb.g;
    if (lastRelationId != null) {
      bufferBuilder.e(7, dm.d(bufferBuilder, lastRelationId.intValue(), fbb.h));
    }
    int modelEnd = bufferBuilder.g();
    bufferBuilder.i(bufferBuilder.c_2, 4);
    bufferBuilder.i(4, 0);
    bufferBuilder.j(bufferBuilder.h() - modelEnd + 4);
    ((Buffer) bufferBuilder.a).position(bufferBuilder.b);
    bufferBuilder.g = true;
    return bufferBuilder.k();
  }
}
