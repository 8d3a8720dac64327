package ua.com.wl.dlp.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ua.com.wl.dlp.data.db.dao.AddressDao;
import ua.com.wl.dlp.data.db.dao.AddressDao_Impl;
import ua.com.wl.dlp.data.db.dao.BookingDao;
import ua.com.wl.dlp.data.db.dao.BookingDao_Impl;
import ua.com.wl.dlp.data.db.dao.CartDao;
import ua.com.wl.dlp.data.db.dao.CartDao_Impl;
import ua.com.wl.dlp.data.db.dao.CitiesDao;
import ua.com.wl.dlp.data.db.dao.CitiesDao_Impl;
import ua.com.wl.dlp.data.db.dao.ConsumerDao;
import ua.com.wl.dlp.data.db.dao.ConsumerDao_Impl;
import ua.com.wl.dlp.data.db.dao.LastPreOrderDao;
import ua.com.wl.dlp.data.db.dao.LastPreOrderDao_Impl;
import ua.com.wl.dlp.data.db.dao.NotificationsDao;
import ua.com.wl.dlp.data.db.dao.NotificationsDao_Impl;
import ua.com.wl.dlp.data.db.dao.OffersDao;
import ua.com.wl.dlp.data.db.dao.OffersDao_Impl;
import ua.com.wl.dlp.data.db.dao.OrdersDao;
import ua.com.wl.dlp.data.db.dao.OrdersDao_Impl;
import ua.com.wl.dlp.data.db.dao.ShopsDao;
import ua.com.wl.dlp.data.db.dao.ShopsDao_Impl;
import ua.com.wl.dlp.data.db.dao.StoriesDao;
import ua.com.wl.dlp.data.db.dao.StoriesDao_Impl;

/**
 * Room database with 19 tables at schema version 2. DAOs are created lazily, and on open the
 * stored schema is checked table by table against the expected one.
 */
public final class UployalDatabase_Impl extends UployalDatabase {
    /**
     * The DAO fields are volatile so that the unlocked first read in each getter sees an instance
     * that was fully constructed under the lock by another thread.
     */
    public volatile AddressDao_Impl addressDao;
    public volatile BookingDao_Impl bookingDao;
    public volatile CartDao_Impl cartDao;
    public volatile CitiesDao_Impl citiesDao;
    public volatile ConsumerDao_Impl consumerDao;
    public volatile LastPreOrderDao_Impl lastPreOrderDao;
    public volatile NotificationsDao_Impl notificationsDao;
    public volatile OffersDao_Impl offersDao;
    public volatile OrdersDao_Impl ordersDao;
    public volatile ShopsDao_Impl shopsDao;
    public volatile StoriesDao_Impl storiesDao;

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction: if any statement fails, the finally block ends
            // the transaction without it being marked successful, and every table keeps its rows.
            beginTransaction();
            // With foreign-key checks deferred to commit, the deletes below need not follow
            // parent-before-child order. By commit time every table is empty, so no violation
            // remains.
            writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // The tables cleared here are the same 19 as in createInvalidationTracker and
            // createAllTables. A table added to the schema needs its own DELETE here, or its rows
            // survive a clear.
            writableDatabase.execSQL("DELETE FROM `rank`");
            writableDatabase.execSQL("DELETE FROM `profile`");
            writableDatabase.execSQL("DELETE FROM `notifications`");
            writableDatabase.execSQL("DELETE FROM `cities`");
            writableDatabase.execSQL("DELETE FROM `chains`");
            writableDatabase.execSQL("DELETE FROM `shops`");
            writableDatabase.execSQL("DELETE FROM `cities_chains_shops`");
            writableDatabase.execSQL("DELETE FROM `offers`");
            writableDatabase.execSQL("DELETE FROM `cart`");
            writableDatabase.execSQL("DELETE FROM `orders`");
            writableDatabase.execSQL("DELETE FROM `bookings`");
            writableDatabase.execSQL("DELETE FROM `indices_in_rubric`");
            writableDatabase.execSQL("DELETE FROM `indices_in_search`");
            writableDatabase.execSQL("DELETE FROM `indices_in_promos`");
            writableDatabase.execSQL("DELETE FROM `indices_in_novelties`");
            writableDatabase.execSQL("DELETE FROM `indices_in_favourites`");
            writableDatabase.execSQL("DELETE FROM `last_pre_order`");
            writableDatabase.execSQL("DELETE FROM `stories`");
            writableDatabase.execSQL("DELETE FROM `Address`");
            setTransactionSuccessful();
        } finally {
            // Runs even after an exception. Without setTransactionSuccessful the deletes are
            // rolled back.
            endTransaction();
            // A full WAL checkpoint copies the logged changes into the main file so that VACUUM
            // can shrink it. The cursor is closed at once because only the side effect is needed.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. When a caller still holds an outer
            // transaction, endTransaction only closes the nested one, so VACUUM is skipped.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views. The table names must
        // match those in createAllTables exactly, including the capital A in Address.
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "rank", "profile", "notifications", "cities", "chains", "shops", "cities_chains_shops", "offers", "cart", "orders", "bookings", "indices_in_rubric", "indices_in_search", "indices_in_promos", "indices_in_novelties", "indices_in_favourites", "last_pre_order", "stories", "Address");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 2 is the schema version. Any change to tables, columns, keys or indices must change this
        // version and the two hashes passed at the end together, or the checks on open fail.
        RoomOpenHelper openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(2) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Parent tables are created before the tables whose foreign keys point at them:
                // rank before profile, profile before notifications, cities before chains, and
                // chains and shops before cities_chains_shops.
                db.execSQL("CREATE TABLE IF NOT EXISTS `rank` (`currentRank` TEXT, `nextRank` TEXT, `currentRankOffersCount` INTEGER, `nextRankOffersCount` INTEGER, `neededBonuses` INTEGER, `currentPercent` INTEGER, `nextPercent` INTEGER, `currentRankId` INTEGER NOT NULL, `nextRankId` INTEGER, PRIMARY KEY(`currentRankId`))");
                // rankId is NOT NULL, so every profile must reference a rank. Deleting that rank
                // deletes the profile, which in turn deletes its notifications.
                db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER NOT NULL, `phoneNumber` TEXT, `name` TEXT, `surname` TEXT, `bonuses` INTEGER, `referralCode` TEXT, `email` TEXT, `dateOfBirth` INTEGER, `sex` TEXT, `cityId` INTEGER, `cityUid` TEXT, `city` TEXT, `rank` TEXT, `rankId` INTEGER NOT NULL, `picture` TEXT, `pushConfig` TEXT NOT NULL, `discountCardNumber` TEXT, `role` TEXT, FOREIGN KEY(`rankId`) REFERENCES `rank`(`currentRankId`) ON UPDATE NO ACTION ON DELETE CASCADE , PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_profile_rankId` ON `profile` (`rankId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_profile_phoneNumber` ON `profile` (`phoneNumber`)");
                // The composite key (id, profileId) allows the same notification id once per
                // profile.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `date` INTEGER NOT NULL, `viewed` INTEGER NOT NULL, `type` TEXT NOT NULL, `shop` TEXT, `money` INTEGER, `profileId` INTEGER NOT NULL, FOREIGN KEY(`profileId`) REFERENCES `profile`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , PRIMARY KEY(`id`, `profileId`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_notifications_profileId` ON `notifications` (`profileId`)");
                // The default applies only when an insert leaves uid out. The unique index on uid
                // repeats the primary-key constraint, and validation expects both.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cities` (`uid` TEXT NOT NULL DEFAULT 'who_uid', `name` TEXT NOT NULL, `distance` INTEGER, `cityId` INTEGER, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cities_uid` ON `cities` (`uid`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chains` (`uid` TEXT NOT NULL DEFAULT 'who_uid', `name` TEXT NOT NULL, `icon` BLOB, `cityUid` TEXT, `chainId` INTEGER, FOREIGN KEY(`cityUid`) REFERENCES `cities`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , PRIMARY KEY(`uid`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chains_cityUid` ON `chains` (`cityUid`)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chains_uid` ON `chains` (`uid`)");
                // Unlike chains.cityUid, shops.cityUid has no foreign key. Deleting a city removes
                // its chains and their shop links, but not the shops themselves.
                db.execSQL("CREATE TABLE IF NOT EXISTS `shops` (`id` INTEGER NOT NULL, `cityUid` TEXT NOT NULL DEFAULT 'cty_uid', `coordinates` TEXT, `name` TEXT NOT NULL, `address` TEXT, PRIMARY KEY(`id`))");
                // Join table: a shop can belong to several chains and a chain to several shops. A
                // link row is removed when either its chain or its shop is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cities_chains_shops` (`chainUid` TEXT NOT NULL DEFAULT 'who_uid', `shopId` INTEGER NOT NULL, PRIMARY KEY(`chainUid`, `shopId`), FOREIGN KEY(`chainUid`) REFERENCES `chains`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`shopId`) REFERENCES `shops`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_cities_chains_shops_chainUid` ON `cities_chains_shops` (`chainUid`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_cities_chains_shops_shopId` ON `cities_chains_shops` (`shopId`)");
                // The key (id, consumerId) stores the same offer once per consumer. The non-unique
                // index_offers_id speeds up lookups by id across consumers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `offers` (`id` INTEGER NOT NULL, `favourite` INTEGER NOT NULL DEFAULT 0, `name` TEXT NOT NULL, `description` TEXT, `image` TEXT, `price` INTEGER NOT NULL, `bonuses` INTEGER NOT NULL, `date` INTEGER NOT NULL, `terms` TEXT, `consumerId` INTEGER NOT NULL, PRIMARY KEY(`id`, `consumerId`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_offers_id` ON `offers` (`id`)");
                // offerId is the sole key, so the cart holds at most one row per offer. A second
                // insert with the same offerId violates the key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cart` (`offerId` INTEGER NOT NULL, `name` TEXT NOT NULL DEFAULT 'empty_name', `price` INTEGER NOT NULL, `bonuses` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, PRIMARY KEY(`offerId`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cart_offerId` ON `cart` (`offerId`)");
                // Only id, status, creationDate, orderBonuses and fullName are required. fullName
                // falls back to '-' when an insert leaves it out.
                db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `expirationDate` INTEGER, `deliveryDate` INTEGER, `orderPrice` INTEGER, `orderBonuses` INTEGER NOT NULL, `deliveryPrice` INTEGER, `paymentType` TEXT, `fullName` TEXT NOT NULL DEFAULT '-', `phoneNumber` TEXT, `address` TEXT, `comment` TEXT, `deliveryType` TEXT, `cityId` INTEGER, `streetId` INTEGER, `storeId` INTEGER, PRIMARY KEY(`id`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_orders_id` ON `orders` (`id`)");
                // Keyed by the text bookingId. offerId is not unique, so one offer can appear in
                // many bookings.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bookings` (`bookingId` TEXT NOT NULL, `offerId` INTEGER NOT NULL, `name` TEXT NOT NULL DEFAULT 'empty_name', `price` INTEGER NOT NULL, `bonuses` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`bookingId`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_bookings_bookingId` ON `bookings` (`bookingId`)");
                // The five indices_in_* tables share one shape: one offersIndices text per (id,
                // consumerId) pair. None of them has foreign keys or extra indices.
                db.execSQL("CREATE TABLE IF NOT EXISTS `indices_in_rubric` (`id` INTEGER NOT NULL, `offersIndices` TEXT NOT NULL, `consumerId` INTEGER NOT NULL, PRIMARY KEY(`id`, `consumerId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `indices_in_search` (`id` INTEGER NOT NULL, `offersIndices` TEXT NOT NULL, `consumerId` INTEGER NOT NULL, PRIMARY KEY(`id`, `consumerId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `indices_in_promos` (`id` INTEGER NOT NULL, `offersIndices` TEXT NOT NULL, `consumerId` INTEGER NOT NULL, PRIMARY KEY(`id`, `consumerId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `indices_in_novelties` (`id` INTEGER NOT NULL, `offersIndices` TEXT NOT NULL, `consumerId` INTEGER NOT NULL, PRIMARY KEY(`id`, `consumerId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `indices_in_favourites` (`id` INTEGER NOT NULL, `offersIndices` TEXT NOT NULL, `consumerId` INTEGER NOT NULL, PRIMARY KEY(`id`, `consumerId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `last_pre_order` (`offerId` INTEGER NOT NULL, `name` TEXT NOT NULL DEFAULT 'empty_name', `price` INTEGER NOT NULL, `bonuses` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, PRIMARY KEY(`offerId`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_last_pre_order_offerId` ON `last_pre_order` (`offerId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `stories` (`uid` TEXT NOT NULL, `name` TEXT NOT NULL, `picture` TEXT NOT NULL, `consumerId` INTEGER NOT NULL, PRIMARY KEY(`uid`, `consumerId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Address` (`addressId` INTEGER NOT NULL, `apartment` TEXT, `entrance` TEXT, `floor` TEXT, `intercom` TEXT, `name` TEXT, `comment` TEXT, PRIMARY KEY(`addressId`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Address_addressId` ON `Address` (`addressId`)");
                // The hash written here must equal the identity hash passed to RoomOpenHelper
                // below. The two change together whenever the schema changes.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8be02c22cbfed7a55bae38bbee7bcdf4')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops run in the same order as creation. Afterward, each registered callback is
                // told about the destructive migration with the now-empty database.
                db.execSQL("DROP TABLE IF EXISTS `rank`");
                db.execSQL("DROP TABLE IF EXISTS `profile`");
                db.execSQL("DROP TABLE IF EXISTS `notifications`");
                db.execSQL("DROP TABLE IF EXISTS `cities`");
                db.execSQL("DROP TABLE IF EXISTS `chains`");
                db.execSQL("DROP TABLE IF EXISTS `shops`");
                db.execSQL("DROP TABLE IF EXISTS `cities_chains_shops`");
                db.execSQL("DROP TABLE IF EXISTS `offers`");
                db.execSQL("DROP TABLE IF EXISTS `cart`");
                db.execSQL("DROP TABLE IF EXISTS `orders`");
                db.execSQL("DROP TABLE IF EXISTS `bookings`");
                db.execSQL("DROP TABLE IF EXISTS `indices_in_rubric`");
                db.execSQL("DROP TABLE IF EXISTS `indices_in_search`");
                db.execSQL("DROP TABLE IF EXISTS `indices_in_promos`");
                db.execSQL("DROP TABLE IF EXISTS `indices_in_novelties`");
                db.execSQL("DROP TABLE IF EXISTS `indices_in_favourites`");
                db.execSQL("DROP TABLE IF EXISTS `last_pre_order`");
                db.execSQL("DROP TABLE IF EXISTS `stories`");
                db.execSQL("DROP TABLE IF EXISTS `Address`");
                // mCallbacks stays null when no callbacks were registered, so the loops here and
                // below check for null first.
                List<RoomDatabase.Callback> list = UployalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = UployalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned before the invalidation tracker is initialised and before
                // callbacks run, so both see the open database.
                UployalDatabase_Impl.this.mDatabase = db;
                UployalDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = UployalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Full-text-search sync triggers are dropped before migration so they cannot fire
                // against tables that are being altered.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap rankColumns = new HashMap(9);
                // Column arguments: name, type, not-null flag, primary-key position (0 means not
                // part of the key), SQL default (null means none), and 1 meaning the column comes
                // from the entity.
                rankColumns.put("currentRank", new TableInfo.Column("currentRank", "TEXT", false, 0, null, 1));
                rankColumns.put("nextRank", new TableInfo.Column("nextRank", "TEXT", false, 0, null, 1));
                rankColumns.put("currentRankOffersCount", new TableInfo.Column("currentRankOffersCount", "INTEGER", false, 0, null, 1));
                rankColumns.put("nextRankOffersCount", new TableInfo.Column("nextRankOffersCount", "INTEGER", false, 0, null, 1));
                rankColumns.put("neededBonuses", new TableInfo.Column("neededBonuses", "INTEGER", false, 0, null, 1));
                rankColumns.put("currentPercent", new TableInfo.Column("currentPercent", "INTEGER", false, 0, null, 1));
                rankColumns.put("nextPercent", new TableInfo.Column("nextPercent", "INTEGER", false, 0, null, 1));
                // currentRankId is the only key column, so its position is 1.
                rankColumns.put("currentRankId", new TableInfo.Column("currentRankId", "INTEGER", true, 1, null, 1));
                rankColumns.put("nextRankId", new TableInfo.Column("nextRankId", "INTEGER", false, 0, null, 1));
                TableInfo rankInfo = new TableInfo("rank", rankColumns, new HashSet(0), new HashSet(0));
                TableInfo rankExisting = TableInfo.read(db, "rank");
                if (!rankInfo.equals(rankExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "rank(ua.com.wl.dlp.data.db.entities.RankEntity).\n Expected:\n" + rankInfo + "\n Found:\n" + rankExisting);
                }
                HashMap profileColumns = new HashMap(18);
                profileColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                profileColumns.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
                profileColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                profileColumns.put("surname", new TableInfo.Column("surname", "TEXT", false, 0, null, 1));
                profileColumns.put("bonuses", new TableInfo.Column("bonuses", "INTEGER", false, 0, null, 1));
                profileColumns.put("referralCode", new TableInfo.Column("referralCode", "TEXT", false, 0, null, 1));
                profileColumns.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                profileColumns.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "INTEGER", false, 0, null, 1));
                profileColumns.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, 1));
                profileColumns.put("cityId", new TableInfo.Column("cityId", "INTEGER", false, 0, null, 1));
                profileColumns.put("cityUid", new TableInfo.Column("cityUid", "TEXT", false, 0, null, 1));
                profileColumns.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                profileColumns.put("rank", new TableInfo.Column("rank", "TEXT", false, 0, null, 1));
                profileColumns.put("rankId", new TableInfo.Column("rankId", "INTEGER", true, 0, null, 1));
                profileColumns.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, 1));
                profileColumns.put("pushConfig", new TableInfo.Column("pushConfig", "TEXT", true, 0, null, 1));
                profileColumns.put("discountCardNumber", new TableInfo.Column("discountCardNumber", "TEXT", false, 0, null, 1));
                profileColumns.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, 1));
                HashSet profileForeignKeys = new HashSet(1);
                // ForeignKey arguments: referenced table, on-delete action, on-update action,
                // local columns, referenced columns. "CASCADE" here matches ON DELETE CASCADE in
                // the DDL.
                profileForeignKeys.add(new TableInfo.ForeignKey("rank", "CASCADE", "NO ACTION", Arrays.asList("rankId"), Arrays.asList("currentRankId")));
                HashSet profileIndices = new HashSet(2);
                // false marks a non-unique index. The index names and the "ASC" orders must match
                // the CREATE INDEX statements exactly.
                profileIndices.add(new TableInfo.Index("index_profile_rankId", false, Arrays.asList("rankId"), Arrays.asList("ASC")));
                profileIndices.add(new TableInfo.Index("index_profile_phoneNumber", false, Arrays.asList("phoneNumber"), Arrays.asList("ASC")));
                TableInfo profileInfo = new TableInfo("profile", profileColumns, profileForeignKeys, profileIndices);
                TableInfo profileExisting = TableInfo.read(db, "profile");
                if (!profileInfo.equals(profileExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "profile(ua.com.wl.dlp.data.db.entities.ProfileEntity).\n Expected:\n" + profileInfo + "\n Found:\n" + profileExisting);
                }
                HashMap notificationsColumns = new HashMap(8);
                notificationsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                notificationsColumns.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                notificationsColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                notificationsColumns.put("viewed", new TableInfo.Column("viewed", "INTEGER", true, 0, null, 1));
                notificationsColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                notificationsColumns.put("shop", new TableInfo.Column("shop", "TEXT", false, 0, null, 1));
                notificationsColumns.put("money", new TableInfo.Column("money", "INTEGER", false, 0, null, 1));
                // Position 2: profileId is the second column of the composite key (id, profileId).
                notificationsColumns.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 2, null, 1));
                HashSet notificationsForeignKeys = new HashSet(1);
                notificationsForeignKeys.add(new TableInfo.ForeignKey("profile", "CASCADE", "NO ACTION", Arrays.asList("profileId"), Arrays.asList("id")));
                HashSet notificationsIndices = new HashSet(1);
                notificationsIndices.add(new TableInfo.Index("index_notifications_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
                TableInfo notificationsInfo = new TableInfo("notifications", notificationsColumns, notificationsForeignKeys, notificationsIndices);
                TableInfo notificationsExisting = TableInfo.read(db, "notifications");
                if (!notificationsInfo.equals(notificationsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "notifications(ua.com.wl.dlp.data.db.entities.NotificationEntity).\n Expected:\n" + notificationsInfo + "\n Found:\n" + notificationsExisting);
                }
                HashMap citiesColumns = new HashMap(4);
                citiesColumns.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
                citiesColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                citiesColumns.put("distance", new TableInfo.Column("distance", "INTEGER", false, 0, null, 1));
                citiesColumns.put("cityId", new TableInfo.Column("cityId", "INTEGER", false, 0, null, 1));
                HashSet citiesForeignKeys = new HashSet(0);
                HashSet citiesIndices = new HashSet(1);
                // true marks a unique index, matching CREATE UNIQUE INDEX in createAllTables.
                citiesIndices.add(new TableInfo.Index("index_cities_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
                TableInfo citiesInfo = new TableInfo("cities", citiesColumns, citiesForeignKeys, citiesIndices);
                TableInfo citiesExisting = TableInfo.read(db, "cities");
                if (!citiesInfo.equals(citiesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "cities(ua.com.wl.dlp.data.db.entities.CityEntity).\n Expected:\n" + citiesInfo + "\n Found:\n" + citiesExisting);
                }
                HashMap chainsColumns = new HashMap(5);
                chainsColumns.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
                chainsColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                chainsColumns.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
                chainsColumns.put("cityUid", new TableInfo.Column("cityUid", "TEXT", false, 0, null, 1));
                chainsColumns.put("chainId", new TableInfo.Column("chainId", "INTEGER", false, 0, null, 1));
                HashSet chainsForeignKeys = new HashSet(1);
                chainsForeignKeys.add(new TableInfo.ForeignKey("cities", "CASCADE", "NO ACTION", Arrays.asList("cityUid"), Arrays.asList("uid")));
                HashSet chainsIndices = new HashSet(2);
                chainsIndices.add(new TableInfo.Index("index_chains_cityUid", false, Arrays.asList("cityUid"), Arrays.asList("ASC")));
                chainsIndices.add(new TableInfo.Index("index_chains_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
                TableInfo chainsInfo = new TableInfo("chains", chainsColumns, chainsForeignKeys, chainsIndices);
                TableInfo chainsExisting = TableInfo.read(db, "chains");
                if (!chainsInfo.equals(chainsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "chains(ua.com.wl.dlp.data.db.entities.ChainEntity).\n Expected:\n" + chainsInfo + "\n Found:\n" + chainsExisting);
                }
                HashMap shopsColumns = new HashMap(5);
                shopsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                shopsColumns.put("cityUid", new TableInfo.Column("cityUid", "TEXT", true, 0, null, 1));
                shopsColumns.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0, null, 1));
                shopsColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                shopsColumns.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
                // shops has no foreign keys and no indices, so both sets are empty. Any index
                // added to the DDL must also be added here.
                TableInfo shopsInfo = new TableInfo("shops", shopsColumns, new HashSet(0), new HashSet(0));
                TableInfo shopsExisting = TableInfo.read(db, "shops");
                if (!shopsInfo.equals(shopsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "shops(ua.com.wl.dlp.data.db.entities.ShopEntity).\n Expected:\n" + shopsInfo + "\n Found:\n" + shopsExisting);
                }
                HashMap cityChainShopColumns = new HashMap(2);
                cityChainShopColumns.put("chainUid", new TableInfo.Column("chainUid", "TEXT", true, 1, null, 1));
                cityChainShopColumns.put("shopId", new TableInfo.Column("shopId", "INTEGER", true, 2, null, 1));
                HashSet cityChainShopForeignKeys = new HashSet(2);
                cityChainShopForeignKeys.add(new TableInfo.ForeignKey("chains", "CASCADE", "NO ACTION", Arrays.asList("chainUid"), Arrays.asList("uid")));
                cityChainShopForeignKeys.add(new TableInfo.ForeignKey("shops", "CASCADE", "NO ACTION", Arrays.asList("shopId"), Arrays.asList("id")));
                HashSet cityChainShopIndices = new HashSet(2);
                cityChainShopIndices.add(new TableInfo.Index("index_cities_chains_shops_chainUid", false, Arrays.asList("chainUid"), Arrays.asList("ASC")));
                cityChainShopIndices.add(new TableInfo.Index("index_cities_chains_shops_shopId", false, Arrays.asList("shopId"), Arrays.asList("ASC")));
                TableInfo cityChainShopInfo = new TableInfo("cities_chains_shops", cityChainShopColumns, cityChainShopForeignKeys, cityChainShopIndices);
                TableInfo cityChainShopExisting = TableInfo.read(db, "cities_chains_shops");
                if (!cityChainShopInfo.equals(cityChainShopExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "cities_chains_shops(ua.com.wl.dlp.data.db.entities.CityChainShopEntity).\n Expected:\n" + cityChainShopInfo + "\n Found:\n" + cityChainShopExisting);
                }
                HashMap offersColumns = new HashMap(10);
                offersColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // Defaults are compared as SQL text. A number stays bare, as "0", while text keeps
                // its quotes, as "'empty_name'" for cart.name. A mismatch in quoting fails
                // validation.
                offersColumns.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, "0", 1));
                offersColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                offersColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                offersColumns.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                offersColumns.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, 1));
                offersColumns.put("bonuses", new TableInfo.Column("bonuses", "INTEGER", true, 0, null, 1));
                offersColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                offersColumns.put("terms", new TableInfo.Column("terms", "TEXT", false, 0, null, 1));
                offersColumns.put("consumerId", new TableInfo.Column("consumerId", "INTEGER", true, 2, null, 1));
                HashSet offersForeignKeys = new HashSet(0);
                HashSet offersIndices = new HashSet(1);
                offersIndices.add(new TableInfo.Index("index_offers_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                TableInfo offersInfo = new TableInfo("offers", offersColumns, offersForeignKeys, offersIndices);
                TableInfo offersExisting = TableInfo.read(db, "offers");
                if (!offersInfo.equals(offersExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "offers(ua.com.wl.dlp.data.db.entities.OfferEntity).\n Expected:\n" + offersInfo + "\n Found:\n" + offersExisting);
                }
                HashMap cartColumns = new HashMap(6);
                cartColumns.put("offerId", new TableInfo.Column("offerId", "INTEGER", true, 1, null, 1));
                // This default must match the DEFAULT 'empty_name' text in the cart DDL exactly.
                cartColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, "'empty_name'", 1));
                cartColumns.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, 1));
                cartColumns.put("bonuses", new TableInfo.Column("bonuses", "INTEGER", true, 0, null, 1));
                cartColumns.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
                HashSet cartForeignKeys = new HashSet(0);
                HashSet cartIndices = new HashSet(1);
                cartIndices.add(new TableInfo.Index("index_cart_offerId", true, Arrays.asList("offerId"), Arrays.asList("ASC")));
                TableInfo cartInfo = new TableInfo("cart", cartColumns, cartForeignKeys, cartIndices);
                TableInfo cartExisting = TableInfo.read(db, "cart");
                if (!cartInfo.equals(cartExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "cart(ua.com.wl.dlp.data.db.entities.CartEntity).\n Expected:\n" + cartInfo + "\n Found:\n" + cartExisting);
                }
                HashMap ordersColumns = new HashMap(16);
                ordersColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                ordersColumns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                ordersColumns.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", true, 0, null, 1));
                ordersColumns.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", false, 0, null, 1));
                ordersColumns.put("deliveryDate", new TableInfo.Column("deliveryDate", "INTEGER", false, 0, null, 1));
                ordersColumns.put("orderPrice", new TableInfo.Column("orderPrice", "INTEGER", false, 0, null, 1));
                ordersColumns.put("orderBonuses", new TableInfo.Column("orderBonuses", "INTEGER", true, 0, null, 1));
                ordersColumns.put("deliveryPrice", new TableInfo.Column("deliveryPrice", "INTEGER", false, 0, null, 1));
                ordersColumns.put("paymentType", new TableInfo.Column("paymentType", "TEXT", false, 0, null, 1));
                // The '-' default here mirrors DEFAULT '-' on orders.fullName.
                ordersColumns.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, "'-'", 1));
                ordersColumns.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
                ordersColumns.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
                ordersColumns.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
                ordersColumns.put("deliveryType", new TableInfo.Column("deliveryType", "TEXT", false, 0, null, 1));
                ordersColumns.put("cityId", new TableInfo.Column("cityId", "INTEGER", false, 0, null, 1));
                ordersColumns.put("streetId", new TableInfo.Column("streetId", "INTEGER", false, 0, null, 1));
                ordersColumns.put("storeId", new TableInfo.Column("storeId", "INTEGER", false, 0, null, 1));
                HashSet ordersForeignKeys = new HashSet(0);
                HashSet ordersIndices = new HashSet(1);
                ordersIndices.add(new TableInfo.Index("index_orders_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                TableInfo ordersInfo = new TableInfo("orders", ordersColumns, ordersForeignKeys, ordersIndices);
                TableInfo ordersExisting = TableInfo.read(db, "orders");
                if (!ordersInfo.equals(ordersExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "orders(ua.com.wl.dlp.data.db.entities.OrderEntity).\n Expected:\n" + ordersInfo + "\n Found:\n" + ordersExisting);
                }
                HashMap bookingsColumns = new HashMap(7);
                bookingsColumns.put("bookingId", new TableInfo.Column("bookingId", "TEXT", true, 1, null, 1));
                bookingsColumns.put("offerId", new TableInfo.Column("offerId", "INTEGER", true, 0, null, 1));
                bookingsColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, "'empty_name'", 1));
                bookingsColumns.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, 1));
                bookingsColumns.put("bonuses", new TableInfo.Column("bonuses", "INTEGER", true, 0, null, 1));
                bookingsColumns.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
                bookingsColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                HashSet bookingsForeignKeys = new HashSet(0);
                HashSet bookingsIndices = new HashSet(1);
                bookingsIndices.add(new TableInfo.Index("index_bookings_bookingId", true, Arrays.asList("bookingId"), Arrays.asList("ASC")));
                TableInfo bookingsInfo = new TableInfo("bookings", bookingsColumns, bookingsForeignKeys, bookingsIndices);
                TableInfo bookingsExisting = TableInfo.read(db, "bookings");
                if (!bookingsInfo.equals(bookingsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "bookings(ua.com.wl.dlp.data.db.entities.BookingEntity).\n Expected:\n" + bookingsInfo + "\n Found:\n" + bookingsExisting);
                }
                HashMap rubricIndicesColumns = new HashMap(3);
                rubricIndicesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                rubricIndicesColumns.put("offersIndices", new TableInfo.Column("offersIndices", "TEXT", true, 0, null, 1));
                rubricIndicesColumns.put("consumerId", new TableInfo.Column("consumerId", "INTEGER", true, 2, null, 1));
                TableInfo rubricIndicesInfo = new TableInfo("indices_in_rubric", rubricIndicesColumns, new HashSet(0), new HashSet(0));
                TableInfo rubricIndicesExisting = TableInfo.read(db, "indices_in_rubric");
                if (!rubricIndicesInfo.equals(rubricIndicesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "indices_in_rubric(ua.com.wl.dlp.data.db.entities.OffersIndicesInRubricEntity).\n Expected:\n" + rubricIndicesInfo + "\n Found:\n" + rubricIndicesExisting);
                }
                HashMap searchIndicesColumns = new HashMap(3);
                searchIndicesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                searchIndicesColumns.put("offersIndices", new TableInfo.Column("offersIndices", "TEXT", true, 0, null, 1));
                searchIndicesColumns.put("consumerId", new TableInfo.Column("consumerId", "INTEGER", true, 2, null, 1));
                TableInfo searchIndicesInfo = new TableInfo("indices_in_search", searchIndicesColumns, new HashSet(0), new HashSet(0));
                TableInfo searchIndicesExisting = TableInfo.read(db, "indices_in_search");
                if (!searchIndicesInfo.equals(searchIndicesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "indices_in_search(ua.com.wl.dlp.data.db.entities.OffersIndicesInSearchEntity).\n Expected:\n" + searchIndicesInfo + "\n Found:\n" + searchIndicesExisting);
                }
                HashMap promosIndicesColumns = new HashMap(3);
                promosIndicesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                promosIndicesColumns.put("offersIndices", new TableInfo.Column("offersIndices", "TEXT", true, 0, null, 1));
                promosIndicesColumns.put("consumerId", new TableInfo.Column("consumerId", "INTEGER", true, 2, null, 1));
                TableInfo promosIndicesInfo = new TableInfo("indices_in_promos", promosIndicesColumns, new HashSet(0), new HashSet(0));
                TableInfo promosIndicesExisting = TableInfo.read(db, "indices_in_promos");
                if (!promosIndicesInfo.equals(promosIndicesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "indices_in_promos(ua.com.wl.dlp.data.db.entities.OffersIndicesInPromosEntity).\n Expected:\n" + promosIndicesInfo + "\n Found:\n" + promosIndicesExisting);
                }
                HashMap noveltiesIndicesColumns = new HashMap(3);
                noveltiesIndicesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                noveltiesIndicesColumns.put("offersIndices", new TableInfo.Column("offersIndices", "TEXT", true, 0, null, 1));
                noveltiesIndicesColumns.put("consumerId", new TableInfo.Column("consumerId", "INTEGER", true, 2, null, 1));
                TableInfo noveltiesIndicesInfo = new TableInfo("indices_in_novelties", noveltiesIndicesColumns, new HashSet(0), new HashSet(0));
                TableInfo noveltiesIndicesExisting = TableInfo.read(db, "indices_in_novelties");
                if (!noveltiesIndicesInfo.equals(noveltiesIndicesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "indices_in_novelties(ua.com.wl.dlp.data.db.entities.OffersIndicesInNoveltiesEntity).\n Expected:\n" + noveltiesIndicesInfo + "\n Found:\n" + noveltiesIndicesExisting);
                }
                HashMap favouritesIndicesColumns = new HashMap(3);
                favouritesIndicesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                favouritesIndicesColumns.put("offersIndices", new TableInfo.Column("offersIndices", "TEXT", true, 0, null, 1));
                favouritesIndicesColumns.put("consumerId", new TableInfo.Column("consumerId", "INTEGER", true, 2, null, 1));
                TableInfo favouritesIndicesInfo = new TableInfo("indices_in_favourites", favouritesIndicesColumns, new HashSet(0), new HashSet(0));
                TableInfo favouritesIndicesExisting = TableInfo.read(db, "indices_in_favourites");
                if (!favouritesIndicesInfo.equals(favouritesIndicesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "indices_in_favourites(ua.com.wl.dlp.data.db.entities.OffersIndicesInFavouritesEntity).\n Expected:\n" + favouritesIndicesInfo + "\n Found:\n" + favouritesIndicesExisting);
                }
                HashMap lastPreOrderColumns = new HashMap(5);
                lastPreOrderColumns.put("offerId", new TableInfo.Column("offerId", "INTEGER", true, 1, null, 1));
                lastPreOrderColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, "'empty_name'", 1));
                lastPreOrderColumns.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, 1));
                lastPreOrderColumns.put("bonuses", new TableInfo.Column("bonuses", "INTEGER", true, 0, null, 1));
                lastPreOrderColumns.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
                HashSet lastPreOrderForeignKeys = new HashSet(0);
                HashSet lastPreOrderIndices = new HashSet(1);
                lastPreOrderIndices.add(new TableInfo.Index("index_last_pre_order_offerId", true, Arrays.asList("offerId"), Arrays.asList("ASC")));
                TableInfo lastPreOrderInfo = new TableInfo("last_pre_order", lastPreOrderColumns, lastPreOrderForeignKeys, lastPreOrderIndices);
                TableInfo lastPreOrderExisting = TableInfo.read(db, "last_pre_order");
                if (!lastPreOrderInfo.equals(lastPreOrderExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "last_pre_order(ua.com.wl.dlp.data.db.entities.LastPreOrderEntity).\n Expected:\n" + lastPreOrderInfo + "\n Found:\n" + lastPreOrderExisting);
                }
                HashMap storiesColumns = new HashMap(4);
                storiesColumns.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
                storiesColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                storiesColumns.put("picture", new TableInfo.Column("picture", "TEXT", true, 0, null, 1));
                storiesColumns.put("consumerId", new TableInfo.Column("consumerId", "INTEGER", true, 2, null, 1));
                TableInfo storiesInfo = new TableInfo("stories", storiesColumns, new HashSet(0), new HashSet(0));
                TableInfo storiesExisting = TableInfo.read(db, "stories");
                if (!storiesInfo.equals(storiesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "stories(ua.com.wl.dlp.data.db.entities.StoryEntity).\n Expected:\n" + storiesInfo + "\n Found:\n" + storiesExisting);
                }
                HashMap addressColumns = new HashMap(7);
                addressColumns.put("addressId", new TableInfo.Column("addressId", "INTEGER", true, 1, null, 1));
                addressColumns.put("apartment", new TableInfo.Column("apartment", "TEXT", false, 0, null, 1));
                addressColumns.put("entrance", new TableInfo.Column("entrance", "TEXT", false, 0, null, 1));
                addressColumns.put("floor", new TableInfo.Column("floor", "TEXT", false, 0, null, 1));
                addressColumns.put("intercom", new TableInfo.Column("intercom", "TEXT", false, 0, null, 1));
                addressColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                addressColumns.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
                HashSet addressForeignKeys = new HashSet(0);
                HashSet addressIndices = new HashSet(1);
                addressIndices.add(new TableInfo.Index("index_Address_addressId", true, Arrays.asList("addressId"), Arrays.asList("ASC")));
                TableInfo addressInfo = new TableInfo("Address", addressColumns, addressForeignKeys, addressIndices);
                TableInfo addressExisting = TableInfo.read(db, "Address");
                // Address is checked last, so success is reached only after the other 18 tables
                // have all matched.
                if (addressInfo.equals(addressExisting)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "Address(ua.com.wl.dlp.data.db.entities.AddressEntity).\n Expected:\n" + addressInfo + "\n Found:\n" + addressExisting);
            }
        }, "8be02c22cbfed7a55bae38bbee7bcdf4", "595cbe761564b85d934d41e08f553bcc");
        // The open helper takes its name from the configuration. A null name gives an in-memory
        // database.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openCallback);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are defined, so the list is empty and no specs are required
        // below.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO is listed with an empty list, meaning none of them needs a type converter
        // supplied through the builder.
        HashMap hashMap = new HashMap();
        hashMap.put(ConsumerDao.class, Collections.emptyList());
        hashMap.put(NotificationsDao.class, Collections.emptyList());
        hashMap.put(CitiesDao.class, Collections.emptyList());
        hashMap.put(ShopsDao.class, Collections.emptyList());
        hashMap.put(OffersDao.class, Collections.emptyList());
        hashMap.put(CartDao.class, Collections.emptyList());
        hashMap.put(OrdersDao.class, Collections.emptyList());
        hashMap.put(BookingDao.class, Collections.emptyList());
        hashMap.put(LastPreOrderDao.class, Collections.emptyList());
        hashMap.put(StoriesDao.class, Collections.emptyList());
        hashMap.put(AddressDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public AddressDao getAddressDao() {
        AddressDao_Impl addressDao_Impl;
        if (this.addressDao != null) {
            return this.addressDao;
        }
        synchronized (this) {
            if (this.addressDao == null) {
                this.addressDao = new AddressDao_Impl(this);
            }
            // The value is copied while the lock is held, so the method returns the instance that
            // was read under the lock.
            addressDao_Impl = this.addressDao;
        }
        return addressDao_Impl;
    }

    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public BookingDao getBookingDao() {
        BookingDao_Impl bookingDao_Impl;
        if (this.bookingDao != null) {
            return this.bookingDao;
        }
        synchronized (this) {
            if (this.bookingDao == null) {
                this.bookingDao = new BookingDao_Impl(this);
            }
            bookingDao_Impl = this.bookingDao;
        }
        return bookingDao_Impl;
    }

    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public CartDao getCartDao() {
        CartDao_Impl cartDao_Impl;
        if (this.cartDao != null) {
            return this.cartDao;
        }
        synchronized (this) {
            if (this.cartDao == null) {
                this.cartDao = new CartDao_Impl(this);
            }
            cartDao_Impl = this.cartDao;
        }
        return cartDao_Impl;
    }

    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public CitiesDao getCitiesDao() {
        CitiesDao_Impl citiesDao_Impl;
        if (this.citiesDao != null) {
            return this.citiesDao;
        }
        synchronized (this) {
            if (this.citiesDao == null) {
                this.citiesDao = new CitiesDao_Impl(this);
            }
            citiesDao_Impl = this.citiesDao;
        }
        return citiesDao_Impl;
    }

    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public ConsumerDao getConsumerDao() {
        ConsumerDao_Impl consumerDao_Impl;
        if (this.consumerDao != null) {
            return this.consumerDao;
        }
        synchronized (this) {
            if (this.consumerDao == null) {
                this.consumerDao = new ConsumerDao_Impl(this);
            }
            consumerDao_Impl = this.consumerDao;
        }
        return consumerDao_Impl;
    }

    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public LastPreOrderDao getLastPreOrderDao() {
        LastPreOrderDao_Impl lastPreOrderDao_Impl;
        if (this.lastPreOrderDao != null) {
            return this.lastPreOrderDao;
        }
        synchronized (this) {
            if (this.lastPreOrderDao == null) {
                this.lastPreOrderDao = new LastPreOrderDao_Impl(this);
            }
            lastPreOrderDao_Impl = this.lastPreOrderDao;
        }
        return lastPreOrderDao_Impl;
    }

    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public NotificationsDao getNotificationsDao() {
        NotificationsDao_Impl notificationsDao_Impl;
        if (this.notificationsDao != null) {
            return this.notificationsDao;
        }
        synchronized (this) {
            if (this.notificationsDao == null) {
                this.notificationsDao = new NotificationsDao_Impl(this);
            }
            notificationsDao_Impl = this.notificationsDao;
        }
        return notificationsDao_Impl;
    }

    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public OffersDao getOffersDao() {
        OffersDao_Impl offersDao_Impl;
        if (this.offersDao != null) {
            return this.offersDao;
        }
        synchronized (this) {
            if (this.offersDao == null) {
                this.offersDao = new OffersDao_Impl(this);
            }
            offersDao_Impl = this.offersDao;
        }
        return offersDao_Impl;
    }

    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public OrdersDao getOrdersDao() {
        OrdersDao_Impl ordersDao_Impl;
        if (this.ordersDao != null) {
            return this.ordersDao;
        }
        synchronized (this) {
            if (this.ordersDao == null) {
                this.ordersDao = new OrdersDao_Impl(this);
            }
            ordersDao_Impl = this.ordersDao;
        }
        return ordersDao_Impl;
    }

    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public ShopsDao getShopsDao() {
        ShopsDao_Impl shopsDao_Impl;
        if (this.shopsDao != null) {
            return this.shopsDao;
        }
        synchronized (this) {
            if (this.shopsDao == null) {
                this.shopsDao = new ShopsDao_Impl(this);
            }
            shopsDao_Impl = this.shopsDao;
        }
        return shopsDao_Impl;
    }

    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public StoriesDao getStoriesDao() {
        StoriesDao_Impl storiesDao_Impl;
        if (this.storiesDao != null) {
            return this.storiesDao;
        }
        synchronized (this) {
            if (this.storiesDao == null) {
                this.storiesDao = new StoriesDao_Impl(this);
            }
            storiesDao_Impl = this.storiesDao;
        }
        return storiesDao_Impl;
    }
}
