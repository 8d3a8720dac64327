/*
 * Concrete Room database for nineteen tables: createOpenHelper gives SQLite's open helper a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema, and the DAO getters
 * build one DAO implementation per instance on first request. The same table list appears in five
 * places: createInvalidationTracker, createAllTables, dropAllTables, onValidateSchema and
 * clearAllTables. A table that is added or renamed must change in all of them. onOpen stores the
 * live connection, switches on foreign keys and prepares the invalidation tracker before builder
 * callbacks run, so DAO writes made afterwards honour the cascade from profile to notifications
 * and reach any observers.
 */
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
 * Room database with 19 tables at schema version 42. DAOs are created lazily, and on open the
 * stored schema is checked table by table against the expected one.
 */
public final class UployalDatabase_Impl extends UployalDatabase {
    /**
     * Cached DAO, null until getAddressDao first runs; volatile so that the unlocked read in the
     * getter sees a fully built object published by another thread.
     */
    public volatile AddressDao_Impl addressDao;
    /**
     * Same caching rule as the other DAO fields: written once inside synchronized (this) by its
     * getter, and only read after that.
     */
    public volatile BookingDao_Impl bookingDao;
    public volatile CartDao_Impl cartDao;
    public volatile CitiesDao_Impl citiesDao;
    public volatile ConsumerDao_Impl consumerDao;
    public volatile LastPreOrderDao_Impl lastPreOrderDao;
    /**
     * Written only by getNotificationsDao; nothing in this class ever resets it to null, so a DAO
     * lives as long as the database object.
     */
    public volatile NotificationsDao_Impl notificationsDao;
    public volatile OffersDao_Impl offersDao;
    public volatile OrdersDao_Impl ordersDao;
    public volatile ShopsDao_Impl shopsDao;
    /**
     * Last of eleven cached DAOs; each field has a matching getter here and a matching interface
     * key in getRequiredTypeConverters.
     */
    public volatile StoriesDao_Impl storiesDao;

    /**
     * Empties every table in one transaction, then compacts the file. If any delete throws,
     * endTransaction rolls all of them back together, yet the checkpoint and VACUUM in the finally
     * block still run before the exception propagates.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries, since the deletes and VACUUM can take long on a large file.
        assertNotMainThread();
        // Taken before the try so the finally block can use the same connection for the checkpoint
        // and VACUUM whatever happens inside the transaction.
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // Goes through RoomDatabase rather than the raw connection so Room can prepare its
            // change tracking; if the caller already holds a transaction, this one nests inside
            // it.
            beginTransaction();
            writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // DELETE with no WHERE clause removes every row while keeping the table, its columns
            // and indices, so onValidateSchema still matches the file afterwards.
            writableDatabase.execSQL("DELETE FROM `rank`");
            // Deleting profile also deletes matching notifications through ON DELETE CASCADE,
            // because onOpen turns foreign keys on; for example, removing profile 7 drops every
            // notification with profileId 7 before the next statement runs.
            writableDatabase.execSQL("DELETE FROM `profile`");
            writableDatabase.execSQL("DELETE FROM `notifications`");
            // No table declares a foreign key to cities, so its place in this sequence has no
            // effect on the result.
            writableDatabase.execSQL("DELETE FROM `cities`");
            writableDatabase.execSQL("DELETE FROM `chains`");
            writableDatabase.execSQL("DELETE FROM `shops`");
            writableDatabase.execSQL("DELETE FROM `cities_chains_shops`");
            writableDatabase.execSQL("DELETE FROM `offers`");
            // Clears the cart for every shop at once, since its rows span all (shop_id, offer_id)
            // pairs.
            writableDatabase.execSQL("DELETE FROM `cart`");
            writableDatabase.execSQL("DELETE FROM `orders`");
            writableDatabase.execSQL("DELETE FROM `bookings`");
            // The five indices_in_ tables hold offer positions by indexInResponse; they are
            // emptied in the same transaction as offers, so no stored position outlives the offer
            // rows.
            writableDatabase.execSQL("DELETE FROM `indices_in_rubric`");
            writableDatabase.execSQL("DELETE FROM `indices_in_search`");
            writableDatabase.execSQL("DELETE FROM `indices_in_promos`");
            writableDatabase.execSQL("DELETE FROM `indices_in_novelties`");
            writableDatabase.execSQL("DELETE FROM `indices_in_favourites`");
            writableDatabase.execSQL("DELETE FROM `last_pre_order`");
            // stories and address use AUTOINCREMENT, and DELETE does not reset their counters in
            // sqlite_sequence, so new rows keep receiving ids above the highest one ever used.
            writableDatabase.execSQL("DELETE FROM `stories`");
            // Must list the same tables as createAllTables; a table left out here would keep its
            // rows across a clear.
            writableDatabase.execSQL("DELETE FROM `address`");
            // Without this mark endTransaction rolls back, so every delete above is undone
            // together.
            setTransactionSuccessful();
        } finally {
            // Commits or rolls back; if this transaction was nested in an outer one, the real
            // commit waits for the caller's own endTransaction.
            endTransaction();
            // Copies the write-ahead log back into the main file; query returns a cursor, which is
            // closed at once because only the side effect is wanted.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses to VACUUM inside a transaction, so the compaction is skipped while a
            // caller's outer transaction is still open.
            if (!writableDatabase.inTransaction()) {
                // Rebuilds the file so the space freed by the deletes goes back to the file system
                // instead of staying as free pages.
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Room uses this tracker to learn which tables a write touched and to notify observing
     * queries; every table that queries may observe must be named here.
     */
    @Override // androidx.room.RoomDatabase
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views. The table names must
        // match those in createAllTables exactly.
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "rank", "profile", "notifications", "cities", "chains", "shops", "cities_chains_shops", "offers", "cart", "orders", "bookings", "indices_in_rubric", "indices_in_search", "indices_in_promos", "indices_in_novelties", "indices_in_favourites", "last_pre_order", "stories", "address");
    }

    /**
     * Builds SQLite's open helper for this database: the delegate below supplies the create, drop,
     * open, pre-migration and validation steps, and RoomOpenHelper runs each at the matching stage
     * of opening the file.
     */
    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 45 is the schema version. Any change to tables, columns, keys or indices must change this
        // version and the two hashes passed at the end together, or the checks on open fail.
        RoomOpenHelper openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(45) {
            // Runs when the file is new, inside SQLite's creation callback, and again after
            // dropAllTables during destructive migration; IF NOT EXISTS keeps each statement from
            // failing on a table that already exists.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Parent tables are created before the tables whose foreign keys point at them:
                // profile before notifications.
                db.execSQL("CREATE TABLE IF NOT EXISTS `rank` (`id` INTEGER NOT NULL, `rank_id` INTEGER NOT NULL, `level` INTEGER, `info` TEXT, `debt_in_percentages` INTEGER, `commission_in_percentages` INTEGER, `bonus_in_diamonds` INTEGER, `accumulates_rank_bonus` INTEGER, `accumulates_for_next_rank` INTEGER, `has_next_rank` INTEGER, `can_access_to_event` INTEGER, `permissions_orders_limit` INTEGER, `permissions_can_access_to_negative_balance` INTEGER, `permissions_is_new` INTEGER, `permissions_can_receive_referral_bonus` INTEGER, `permissions_can_receive_rank_bonus` INTEGER, `permissions_can_receive_referral_deposit` INTEGER, `permissions_rank_deposit_threshold` INTEGER, `permissions_reward_amount_in_bonuses` INTEGER, `selection_criteria` TEXT, `permissions_is_pre_order_allowed` INTEGER, PRIMARY KEY(`id`))");
                // profile is keyed on id alone and has no foreign keys of its own; its id is the
                // value notifications.profileId must point at.
                db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER NOT NULL, `number` TEXT, `phone` TEXT, `first_name` TEXT, `last_name` TEXT, `email` TEXT, `birth_date` TEXT, `gender` TEXT, `city_id` INTEGER, `card_number` TEXT, `money_balance` TEXT, `bonuses_balance` TEXT, `referral_code` TEXT, `referral_url` TEXT, `agreed_policy_version` TEXT, `unread_notifications_count` INTEGER, PRIMARY KEY(`id`))");
                // The composite key (id, profileId) lets the same notification id exist once per
                // profile. ON DELETE CASCADE removes a profile's notifications with it, and ON
                // UPDATE NO ACTION makes changing a referenced profile id fail instead of carrying
                // over to its notifications.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `date` INTEGER NOT NULL, `viewed` INTEGER NOT NULL, `type` TEXT NOT NULL, `shop` TEXT, `money` INTEGER, `profileId` INTEGER NOT NULL, FOREIGN KEY(`profileId`) REFERENCES `profile`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , PRIMARY KEY(`id`, `profileId`))");
                // Indexes the child column so cascading deletes and lookups by profileId avoid a
                // full scan of notifications; its name and column must equal those described in
                // onValidateSchema.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_notifications_profileId` ON `notifications` (`profileId`)");
                // All three city columns are NOT NULL, so every insert must give name and isNative
                // a value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cities` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `isNative` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // chains keeps its own id as key and a separate nullable chain_id column;
                // has_inactive_shops, inactive_shops_count and local_state are the only NOT NULL
                // columns besides id and name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chains` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `landing_link` TEXT, `contact_phone` TEXT, `contact_home_page_url` TEXT, `contact_facebook_page_url` TEXT, `contact_instagram_page_url` TEXT, `description` TEXT, `categories` TEXT, `has_inactive_shops` INTEGER NOT NULL, `inactive_shops_count` INTEGER NOT NULL, `partner_id` INTEGER, `count_available_shops` INTEGER, `chain_id` INTEGER, `local_state` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Column names carry prefixes such as permission_, booking_param_ and
                // pre_order_param_ to hold grouped values in one flat row. Apart from id, only
                // is_current and index_in_response are NOT NULL, and amounts such as the minimal
                // delivery amount are stored as TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `shops` (`id` INTEGER NOT NULL, `name` TEXT, `about` TEXT, `address` TEXT, `schedule` TEXT, `is_pending` INTEGER, `thumb_logo_url` TEXT, `thumb_photo_url` TEXT, `thumb_photo_urls` TEXT, `services` TEXT, `distance` REAL, `is_current` INTEGER NOT NULL, `index_in_response` INTEGER NOT NULL, `location_lat` TEXT, `location_lng` TEXT, `contact_phone` TEXT, `contact_home_page_url` TEXT, `contact_facebook_page_url` TEXT, `contact_instagram_page_url` TEXT, `permission_cash_back` INTEGER, `permission_is_booking_allowed` INTEGER, `permission_is_pre_order_allowed` INTEGER, `permission_is_delivery_allowed` INTEGER, `permission_is_takeaway_allowed` INTEGER, `permission_is_in_place_allowed` INTEGER, `permission_is_online_payment_available` INTEGER, `permission_pre_order_delivery_minimal_amount` TEXT, `permission_pre_order_delivery_possible_prices` TEXT, `permission_pre_order_available_work_schedule` TEXT, `permission_reservation_work_schedule` TEXT, `permission_reward_receipt` INTEGER, `permission_reward_regular` INTEGER, `permission_happy_hours` INTEGER, `permission_pre_order_payment_options_option_in_place_by_cash` INTEGER, `permission_pre_order_payment_options_option_in_place_by_card` INTEGER, `permission_pre_order_payment_options_option_in_place_online` INTEGER, `permission_pre_order_payment_options_option_in_delivery_by_cash` INTEGER, `permission_pre_order_payment_options_option_in_delivery_by_card` INTEGER, `permission_pre_order_payment_options_option_in_delivery_online` INTEGER, `permission_pre_order_payment_options_option_in_takeaway_by_cash` INTEGER, `permission_pre_order_payment_options_option_in_takeaway_by_card` INTEGER, `permission_pre_order_payment_options_option_in_takeaway_online` INTEGER, `permission_pre_order_delivery_options_option_time_in_place_expected_readiness` INTEGER, `permission_pre_order_delivery_options_option_time_in_place_days_ahead` INTEGER, `permission_pre_order_delivery_options_option_time_in_delivery_expected_readiness` INTEGER, `permission_pre_order_delivery_options_option_time_in_delivery_days_ahead` INTEGER, `permission_pre_order_delivery_options_option_time_in_takeaway_expected_readiness` INTEGER, `permission_pre_order_delivery_options_option_time_in_takeaway_days_ahead` INTEGER, `permission_reservation_configuration_min_guests_count` INTEGER, `permission_reservation_configuration_max_guests_count` INTEGER, `permission_reservation_configuration_min_reservation_time` INTEGER, `permission_reservation_configuration_fully_reserved` INTEGER, `permission_feature_version_pre_order` TEXT, `booking_param_date` TEXT, `booking_param_time_from` TEXT, `booking_param_time_to` TEXT, `booking_param_reserve_one_table` INTEGER, `booking_param_guests_count` TEXT, `booking_param_child_guests_count` TEXT, `booking_param_pre_order_flag` INTEGER, `booking_param_smoking_place_flag` INTEGER, `booking_param_comment` TEXT, `pre_order_param_date` TEXT, `pre_order_param_time` TEXT, `pre_order_param_comment` TEXT, `pre_order_param_delivery_type` TEXT, `pre_order_param_street_name` TEXT, `pre_order_param_house_number` TEXT, `pre_order_param_house_entrance` TEXT, `pre_order_param_intercom_code` TEXT, `pre_order_param_floor_number` TEXT, `pre_order_param_office_number` TEXT, `pre_order_param_table_number` TEXT, `pre_order_param_persons_count` TEXT, `pre_order_param_payment_method` TEXT, `pre_order_param_use_bonuses` INTEGER, `pre_order_param_bonuses_amount` TEXT, `pre_order_param_payment_banknote` TEXT, `pre_order_param_operator_callback` TEXT, `pre_order_param_asap` INTEGER, PRIMARY KEY(`id`))");
                // Keyed by shopId alone, so each shop links to exactly one city and to at most one
                // chain, chainId and isCurrentChain being nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cities_chains_shops` (`shopId` INTEGER NOT NULL, `cityId` INTEGER NOT NULL, `chainId` INTEGER, `isPendingShop` INTEGER NOT NULL, `isCurrentShop` INTEGER NOT NULL, `isCurrentChain` INTEGER, PRIMARY KEY(`shopId`))");
                // Prices such as price, old_price and variant_price are TEXT, so ORDER BY on them
                // sorts as strings, with "10" before "9"; weight_step is the only REAL column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `offers` (`id` INTEGER NOT NULL, `name` TEXT, `about` TEXT, `description` TEXT, `image_url` TEXT, `price` TEXT, `old_price` TEXT, `bonuses` TEXT, `is_new` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL, `is_bonuses_collected` INTEGER NOT NULL, `is_weighted` INTEGER NOT NULL, `weight_step` REAL, `trade_item_id` INTEGER, `shop_id` INTEGER, `ingredients` TEXT, `is_price_hidden` INTEGER, `permission_is_pre_order_allowed` INTEGER, `permission_promotions_hidden` INTEGER, `permission_is_delivery_allowed` INTEGER, `variant_type` TEXT, `variant_price` TEXT, `variant_discount_price` TEXT, PRIMARY KEY(`id`))");
                // The (shop_id, offer_id) pair is the key, so one offer has at most one cart row
                // per shop; in_cart_quantity is INTEGER and in_cart_amount REAL, and both are
                // required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cart` (`shop_id` INTEGER NOT NULL, `offer_id` INTEGER NOT NULL, `in_cart_quantity` INTEGER NOT NULL, `in_cart_amount` REAL NOT NULL, PRIMARY KEY(`shop_id`, `offer_id`))");
                // recycler_position is the only NOT NULL column besides id; rows carry their own
                // copies of shop name, address and image, with no foreign key to shops.
                db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` INTEGER NOT NULL, `number` TEXT, `date` TEXT, `date_modify` TEXT, `status` TEXT, `total_price` TEXT, `amount_accrued_bonus` TEXT, `reward_bonuses` TEXT, `shop_id` INTEGER, `shop_name` TEXT, `shop_address` TEXT, `shop_image_url` TEXT, `rate_value` INTEGER, `rate_evaluated_at` TEXT, `rate_comment` TEXT, `rate_is_editable` INTEGER, `promotions` TEXT, `receipt_total_price` TEXT, `receipt_discount` TEXT, `receipt_products` TEXT, `receipt_trade_items` TEXT, `receipt_points_redeemed` INTEGER, `recycler_position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Besides id, only shop_id and position are NOT NULL; shop, city and chain details
                // are copied into the row with no foreign key to shops or cities.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bookings` (`id` INTEGER NOT NULL, `code` TEXT, `date` TEXT, `time` TEXT, `guests_count` INTEGER, `confirmed` INTEGER, `duration` INTEGER, `table_number` TEXT, `cancelled` INTEGER, `arrived` INTEGER, `comment` TEXT, `shop_id` INTEGER NOT NULL, `shop_name` TEXT, `shop_city_id` INTEGER, `shop_city_name` TEXT, `shop_city_region` TEXT, `shop_chain_id` INTEGER, `shop_chain_name` TEXT, `shop_address` TEXT, `shop_mall_name` TEXT, `position` INTEGER NOT NULL, `shop_image` TEXT, PRIMARY KEY(`id`))");
                // Keyed by its own id rather than offerId, so one offer can have several rows, for
                // example one per rubricId, each with its own indexInResponse.
                db.execSQL("CREATE TABLE IF NOT EXISTS `indices_in_rubric` (`id` INTEGER NOT NULL, `offerId` INTEGER NOT NULL, `rubricId` INTEGER NOT NULL, `indexInResponse` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Keyed by offerId, so an offer has a single position in this list; the promos,
                // novelties and favourites tables below share the same two-column shape.
                db.execSQL("CREATE TABLE IF NOT EXISTS `indices_in_search` (`offerId` INTEGER NOT NULL, `indexInResponse` INTEGER NOT NULL, PRIMARY KEY(`offerId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `indices_in_promos` (`offerId` INTEGER NOT NULL, `indexInResponse` INTEGER NOT NULL, PRIMARY KEY(`offerId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `indices_in_novelties` (`offerId` INTEGER NOT NULL, `indexInResponse` INTEGER NOT NULL, PRIMARY KEY(`offerId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `indices_in_favourites` (`offerId` INTEGER NOT NULL, `indexInResponse` INTEGER NOT NULL, PRIMARY KEY(`offerId`))");
                // Every column is NOT NULL, so each stored row must carry the pre-order id, the
                // readiness time and all three flags.
                db.execSQL("CREATE TABLE IF NOT EXISTS `last_pre_order` (`id` INTEGER NOT NULL, `pre_order_id` INTEGER NOT NULL, `readiness_datetime` TEXT NOT NULL, `is_online_payment` INTEGER NOT NULL, `is_not_paid` INTEGER NOT NULL, `show_dialog_ordering_created` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT makes SQLite hand out ids that only grow and are never reused
                // after a delete; the counter is kept in sqlite_sequence.
                db.execSQL("CREATE TABLE IF NOT EXISTS `stories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `count_segments` INTEGER NOT NULL, `current_segment` INTEGER NOT NULL, `info` TEXT, `full_info` TEXT, `start_date_of_display` TEXT NOT NULL, `end_date_of_display` TEXT NOT NULL, `reviewed` INTEGER NOT NULL)");
                // Follows the same AUTOINCREMENT id rule as stories; every address field,
                // coordinates included, is nullable TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `street_name` TEXT, `house_number` TEXT, `house_entrance` TEXT, `intercom_code` TEXT, `floor_number` TEXT, `office_number` TEXT, `city` TEXT, `country` TEXT, `latitude` TEXT, `longitude` TEXT)");
                // Room's bookkeeping table is created alongside the schema so that later opens can
                // read back the stored identity hash.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one row; on later opens Room
                // compares the hash stored here with the identity hash handed to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8be02c22cbfed7a55bae38bbee7bcdf4')");
            }

            // Called for destructive migration. It drops every table and then informs the
            // registered callbacks, after which RoomOpenHelper runs createAllTables to rebuild the
            // schema from nothing.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Names must match createAllTables exactly; a table missing here would survive a
                // reset with its old columns, since createAllTables skips tables that already
                // exist.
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
                db.execSQL("DROP TABLE IF EXISTS `address`");
                // mCallbacks holds the callbacks added on the database builder and can be null
                // when none were added, hence the check.
                List<? extends RoomDatabase.Callback> list = UployalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        // Each callback gets the raw connection after every table is gone and
                        // before the tables are created again.
                        it.next().onDestructiveMigration(db);
                    }
                }
            }

            // Runs after the tables of a new file exist and passes the event on to the builder
            // callbacks, which can, for example, seed initial rows.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                // Same null guard as in dropAllTables; with no callbacks registered this method
                // does nothing.
                List<? extends RoomDatabase.Callback> list = UployalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onCreate(db);
                    }
                }
            }

            // Runs on every open, after creation or migration. The order matters: the connection
            // is stored first, foreign keys are enabled before any callback or DAO writes, and the
            // tracker is set up before callbacks can cause observed changes.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the connection as RoomDatabase's current database; Room's isOpen check
                // reads this field.
                UployalDatabase_Impl.this.mDatabase = db;
                // SQLite leaves foreign keys off on each new connection, so without this line the
                // CASCADE from profile to notifications would not fire.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares the invalidation tracker on this connection so that writes to the
                // tables listed in createInvalidationTracker can be detected.
                UployalDatabase_Impl.this.internalInitInvalidationTracker(db);
                // Builder callbacks come last, so they see foreign keys on and the tracker ready.
                List<? extends RoomDatabase.Callback> list = UployalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onOpen(db);
                    }
                }
            }

            // Runs before any migration step and removes the synchronisation triggers Room uses
            // for FTS tables before migrations change the schema.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Describes each of the nineteen tables as Room expects it and compares that with
            // TableInfo.read of the real table, in creation order, returning at the first
            // mismatch. A false result makes RoomOpenHelper throw an IllegalStateException
            // carrying the message, which names the table, its entity class and both descriptions.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives the name, the SQL type, the NOT NULL flag, the position in the
                // primary key (0 when not part of it) and the default value, where null means no
                // DEFAULT clause; every change to a column in createAllTables must be made here
                // too.
                HashMap rankColumns = new HashMap(21);
                // Example: id is INTEGER, NOT NULL, at key position 1 as the only key column, with
                // no default.
                rankColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // rank_id is NOT NULL but sits outside the key, so its position is 0.
                rankColumns.put("rank_id", new TableInfo.Column("rank_id", "INTEGER", true, 0, null, 1));
                // Nullable columns pass false, matching the absence of NOT NULL in the CREATE
                // statement.
                rankColumns.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, 1));
                rankColumns.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
                rankColumns.put("debt_in_percentages", new TableInfo.Column("debt_in_percentages", "INTEGER", false, 0, null, 1));
                rankColumns.put("commission_in_percentages", new TableInfo.Column("commission_in_percentages", "INTEGER", false, 0, null, 1));
                rankColumns.put("bonus_in_diamonds", new TableInfo.Column("bonus_in_diamonds", "INTEGER", false, 0, null, 1));
                rankColumns.put("accumulates_rank_bonus", new TableInfo.Column("accumulates_rank_bonus", "INTEGER", false, 0, null, 1));
                rankColumns.put("accumulates_for_next_rank", new TableInfo.Column("accumulates_for_next_rank", "INTEGER", false, 0, null, 1));
                rankColumns.put("has_next_rank", new TableInfo.Column("has_next_rank", "INTEGER", false, 0, null, 1));
                rankColumns.put("can_access_to_event", new TableInfo.Column("can_access_to_event", "INTEGER", false, 0, null, 1));
                rankColumns.put("permissions_orders_limit", new TableInfo.Column("permissions_orders_limit", "INTEGER", false, 0, null, 1));
                rankColumns.put("permissions_can_access_to_negative_balance", new TableInfo.Column("permissions_can_access_to_negative_balance", "INTEGER", false, 0, null, 1));
                rankColumns.put("permissions_is_new", new TableInfo.Column("permissions_is_new", "INTEGER", false, 0, null, 1));
                rankColumns.put("permissions_can_receive_referral_bonus", new TableInfo.Column("permissions_can_receive_referral_bonus", "INTEGER", false, 0, null, 1));
                rankColumns.put("permissions_can_receive_rank_bonus", new TableInfo.Column("permissions_can_receive_rank_bonus", "INTEGER", false, 0, null, 1));
                rankColumns.put("permissions_can_receive_referral_deposit", new TableInfo.Column("permissions_can_receive_referral_deposit", "INTEGER", false, 0, null, 1));
                rankColumns.put("permissions_rank_deposit_threshold", new TableInfo.Column("permissions_rank_deposit_threshold", "INTEGER", false, 0, null, 1));
                rankColumns.put("permissions_reward_amount_in_bonuses", new TableInfo.Column("permissions_reward_amount_in_bonuses", "INTEGER", false, 0, null, 1));
                rankColumns.put("permissions_is_pre_order_allowed", new TableInfo.Column("permissions_is_pre_order_allowed", "INTEGER", false, 0, null, 1));
                rankColumns.put("selection_criteria", new TableInfo.Column("selection_criteria", "TEXT", false, 0, null, 1));
                // The two empty sets state that rank has no foreign keys and no indices; an index
                // added in SQL but not here would make the comparison fail.
                TableInfo rankInfo = new TableInfo("rank", rankColumns, new HashSet(0), new HashSet(0));
                // Reads the table as it exists in the open file, including its columns, foreign
                // keys and indices.
                TableInfo rankExisting = TableInfo.read(db, "rank");
                // Columns are compared by name, so the put order above need not follow the CREATE
                // statement: selection_criteria is put after permissions_is_pre_order_allowed here
                // but comes before it in SQL, and the tables still match.
                if (!rankInfo.equals(rankExisting)) {
                    // Returns at the first mismatch, so the tables after rank are not checked; the
                    // message pairs the table with its entity class and shows the expected and
                    // found descriptions.
                    return new RoomOpenHelper.ValidationResult(false, "rank(ua.com.wl.dlp.data.db.entities.consumer.rank.Rank).\n Expected:\n" + rankInfo + "\n Found:\n" + rankExisting);
                }
                // In profile, id is the only key column and the only NOT NULL one.
                HashMap profileColumns = new HashMap(16);
                profileColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                profileColumns.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
                profileColumns.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                profileColumns.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
                profileColumns.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
                profileColumns.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                profileColumns.put("birth_date", new TableInfo.Column("birth_date", "TEXT", false, 0, null, 1));
                profileColumns.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
                profileColumns.put("city_id", new TableInfo.Column("city_id", "INTEGER", false, 0, null, 1));
                profileColumns.put("card_number", new TableInfo.Column("card_number", "TEXT", false, 0, null, 1));
                profileColumns.put("money_balance", new TableInfo.Column("money_balance", "TEXT", false, 0, null, 1));
                profileColumns.put("bonuses_balance", new TableInfo.Column("bonuses_balance", "TEXT", false, 0, null, 1));
                profileColumns.put("referral_code", new TableInfo.Column("referral_code", "TEXT", false, 0, null, 1));
                profileColumns.put("referral_url", new TableInfo.Column("referral_url", "TEXT", false, 0, null, 1));
                profileColumns.put("agreed_policy_version", new TableInfo.Column("agreed_policy_version", "TEXT", false, 0, null, 1));
                profileColumns.put("unread_notifications_count", new TableInfo.Column("unread_notifications_count", "INTEGER", false, 0, null, 1));
                TableInfo profileInfo = new TableInfo("profile", profileColumns, new HashSet(0), new HashSet(0));
                TableInfo profileExisting = TableInfo.read(db, "profile");
                // Same test as for rank: any difference in column set, type, nullability or key
                // position fails it.
                if (!profileInfo.equals(profileExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "profile(ua.com.wl.dlp.data.db.entities.consumer.profile.Profile).\n Expected:\n" + profileInfo + "\n Found:\n" + profileExisting);
                }
                // notifications is the only table here with a foreign key and an index, so it is
                // the only one built with non-empty sets.
                HashMap notificationsColumns = new HashMap(8);
                notificationsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                notificationsColumns.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                // date is INTEGER NOT NULL here, while orders and bookings keep date as TEXT, so
                // these values cannot be compared directly in SQL.
                notificationsColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                notificationsColumns.put("viewed", new TableInfo.Column("viewed", "INTEGER", true, 0, null, 1));
                notificationsColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                notificationsColumns.put("shop", new TableInfo.Column("shop", "TEXT", false, 0, null, 1));
                notificationsColumns.put("money", new TableInfo.Column("money", "INTEGER", false, 0, null, 1));
                // Position 2 in the key, after id at position 1, mirroring PRIMARY KEY(`id`,
                // `profileId`); swapping the positions would fail validation.
                notificationsColumns.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 2, null, 1));
                HashSet notificationsForeignKeys = new HashSet(1);
                // The arguments are the parent table, the ON DELETE action, the ON UPDATE action,
                // the child columns and the parent columns, matching the clause in the CREATE
                // statement.
                notificationsForeignKeys.add(new TableInfo.ForeignKey("profile", "CASCADE", "NO ACTION", Arrays.asList("profileId"), Arrays.asList("id")));
                HashSet notificationsIndices = new HashSet(1);
                // false means not UNIQUE; the column list and ASC order must match the CREATE
                // INDEX statement.
                notificationsIndices.add(new TableInfo.Index("index_notifications_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
                TableInfo notificationsInfo = new TableInfo("notifications", notificationsColumns, notificationsForeignKeys, notificationsIndices);
                TableInfo notificationsExisting = TableInfo.read(db, "notifications");
                if (!notificationsInfo.equals(notificationsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "notifications(ua.com.wl.dlp.data.db.entities.NotificationEntity).\n Expected:\n" + notificationsInfo + "\n Found:\n" + notificationsExisting);
                }
                // All three cities columns are NOT NULL and id is the key.
                HashMap citiesColumns = new HashMap(3);
                citiesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                citiesColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                citiesColumns.put("isNative", new TableInfo.Column("isNative", "INTEGER", true, 0, null, 1));
                TableInfo citiesInfo = new TableInfo("cities", citiesColumns, new HashSet(0), new HashSet(0));
                TableInfo citiesExisting = TableInfo.read(db, "cities");
                if (!citiesInfo.equals(citiesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "cities(ua.com.wl.dlp.data.db.entities.shop.City).\n Expected:\n" + citiesInfo + "\n Found:\n" + citiesExisting);
                }
                // The NOT NULL flags here must track the CREATE statement, for example true for
                // local_state and false for chain_id.
                HashMap chainsColumns = new HashMap(15);
                chainsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                chainsColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                chainsColumns.put("landing_link", new TableInfo.Column("landing_link", "TEXT", false, 0, null, 1));
                chainsColumns.put("contact_phone", new TableInfo.Column("contact_phone", "TEXT", false, 0, null, 1));
                chainsColumns.put("contact_home_page_url", new TableInfo.Column("contact_home_page_url", "TEXT", false, 0, null, 1));
                chainsColumns.put("contact_facebook_page_url", new TableInfo.Column("contact_facebook_page_url", "TEXT", false, 0, null, 1));
                chainsColumns.put("contact_instagram_page_url", new TableInfo.Column("contact_instagram_page_url", "TEXT", false, 0, null, 1));
                chainsColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                chainsColumns.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, 1));
                chainsColumns.put("has_inactive_shops", new TableInfo.Column("has_inactive_shops", "INTEGER", true, 0, null, 1));
                chainsColumns.put("inactive_shops_count", new TableInfo.Column("inactive_shops_count", "INTEGER", true, 0, null, 1));
                chainsColumns.put("partner_id", new TableInfo.Column("partner_id", "INTEGER", false, 0, null, 1));
                chainsColumns.put("count_available_shops", new TableInfo.Column("count_available_shops", "INTEGER", false, 0, null, 1));
                chainsColumns.put("chain_id", new TableInfo.Column("chain_id", "INTEGER", false, 0, null, 1));
                chainsColumns.put("local_state", new TableInfo.Column("local_state", "INTEGER", true, 0, null, 1));
                TableInfo chainsInfo = new TableInfo("chains", chainsColumns, new HashSet(0), new HashSet(0));
                TableInfo chainsExisting = TableInfo.read(db, "chains");
                if (!chainsInfo.equals(chainsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "chains(ua.com.wl.dlp.data.db.entities.shop.Chain).\n Expected:\n" + chainsInfo + "\n Found:\n" + chainsExisting);
                }
                // shops has the widest column set. Each put must pair the exact column name with
                // its type and nullability, since a single typo in a long prefixed name such as
                // permission_pre_order_payment_options_option_in_place_by_cash fails validation.
                HashMap shopsColumns = new HashMap(80);
                shopsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                shopsColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                shopsColumns.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, 1));
                shopsColumns.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
                shopsColumns.put("schedule", new TableInfo.Column("schedule", "TEXT", false, 0, null, 1));
                shopsColumns.put("is_pending", new TableInfo.Column("is_pending", "INTEGER", false, 0, null, 1));
                shopsColumns.put("thumb_logo_url", new TableInfo.Column("thumb_logo_url", "TEXT", false, 0, null, 1));
                shopsColumns.put("thumb_photo_url", new TableInfo.Column("thumb_photo_url", "TEXT", false, 0, null, 1));
                shopsColumns.put("thumb_photo_urls", new TableInfo.Column("thumb_photo_urls", "TEXT", false, 0, null, 1));
                shopsColumns.put("services", new TableInfo.Column("services", "TEXT", false, 0, null, 1));
                // distance is the only REAL column in shops; the rest are INTEGER or TEXT.
                shopsColumns.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, 1));
                shopsColumns.put("is_current", new TableInfo.Column("is_current", "INTEGER", true, 0, null, 1));
                shopsColumns.put("index_in_response", new TableInfo.Column("index_in_response", "INTEGER", true, 0, null, 1));
                shopsColumns.put("location_lat", new TableInfo.Column("location_lat", "TEXT", false, 0, null, 1));
                shopsColumns.put("location_lng", new TableInfo.Column("location_lng", "TEXT", false, 0, null, 1));
                shopsColumns.put("contact_phone", new TableInfo.Column("contact_phone", "TEXT", false, 0, null, 1));
                shopsColumns.put("contact_home_page_url", new TableInfo.Column("contact_home_page_url", "TEXT", false, 0, null, 1));
                shopsColumns.put("contact_facebook_page_url", new TableInfo.Column("contact_facebook_page_url", "TEXT", false, 0, null, 1));
                shopsColumns.put("contact_instagram_page_url", new TableInfo.Column("contact_instagram_page_url", "TEXT", false, 0, null, 1));
                shopsColumns.put("permission_cash_back", new TableInfo.Column("permission_cash_back", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_is_booking_allowed", new TableInfo.Column("permission_is_booking_allowed", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_is_pre_order_allowed", new TableInfo.Column("permission_is_pre_order_allowed", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_is_delivery_allowed", new TableInfo.Column("permission_is_delivery_allowed", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_is_takeaway_allowed", new TableInfo.Column("permission_is_takeaway_allowed", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_is_in_place_allowed", new TableInfo.Column("permission_is_in_place_allowed", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_is_online_payment_available", new TableInfo.Column("permission_is_online_payment_available", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_delivery_minimal_amount", new TableInfo.Column("permission_pre_order_delivery_minimal_amount", "TEXT", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_delivery_possible_prices", new TableInfo.Column("permission_pre_order_delivery_possible_prices", "TEXT", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_available_work_schedule", new TableInfo.Column("permission_pre_order_available_work_schedule", "TEXT", false, 0, null, 1));
                shopsColumns.put("permission_reservation_work_schedule", new TableInfo.Column("permission_reservation_work_schedule", "TEXT", false, 0, null, 1));
                shopsColumns.put("permission_reward_receipt", new TableInfo.Column("permission_reward_receipt", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_reward_regular", new TableInfo.Column("permission_reward_regular", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_happy_hours", new TableInfo.Column("permission_happy_hours", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_payment_options_option_in_place_by_cash", new TableInfo.Column("permission_pre_order_payment_options_option_in_place_by_cash", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_payment_options_option_in_place_by_card", new TableInfo.Column("permission_pre_order_payment_options_option_in_place_by_card", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_payment_options_option_in_place_online", new TableInfo.Column("permission_pre_order_payment_options_option_in_place_online", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_payment_options_option_in_delivery_by_cash", new TableInfo.Column("permission_pre_order_payment_options_option_in_delivery_by_cash", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_payment_options_option_in_delivery_by_card", new TableInfo.Column("permission_pre_order_payment_options_option_in_delivery_by_card", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_payment_options_option_in_delivery_online", new TableInfo.Column("permission_pre_order_payment_options_option_in_delivery_online", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_payment_options_option_in_takeaway_by_cash", new TableInfo.Column("permission_pre_order_payment_options_option_in_takeaway_by_cash", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_payment_options_option_in_takeaway_by_card", new TableInfo.Column("permission_pre_order_payment_options_option_in_takeaway_by_card", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_payment_options_option_in_takeaway_online", new TableInfo.Column("permission_pre_order_payment_options_option_in_takeaway_online", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_delivery_options_option_time_in_place_expected_readiness", new TableInfo.Column("permission_pre_order_delivery_options_option_time_in_place_expected_readiness", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_delivery_options_option_time_in_place_days_ahead", new TableInfo.Column("permission_pre_order_delivery_options_option_time_in_place_days_ahead", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_delivery_options_option_time_in_delivery_expected_readiness", new TableInfo.Column("permission_pre_order_delivery_options_option_time_in_delivery_expected_readiness", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_delivery_options_option_time_in_delivery_days_ahead", new TableInfo.Column("permission_pre_order_delivery_options_option_time_in_delivery_days_ahead", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_delivery_options_option_time_in_takeaway_expected_readiness", new TableInfo.Column("permission_pre_order_delivery_options_option_time_in_takeaway_expected_readiness", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_pre_order_delivery_options_option_time_in_takeaway_days_ahead", new TableInfo.Column("permission_pre_order_delivery_options_option_time_in_takeaway_days_ahead", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_reservation_configuration_min_guests_count", new TableInfo.Column("permission_reservation_configuration_min_guests_count", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_reservation_configuration_max_guests_count", new TableInfo.Column("permission_reservation_configuration_max_guests_count", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_reservation_configuration_min_reservation_time", new TableInfo.Column("permission_reservation_configuration_min_reservation_time", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_reservation_configuration_fully_reserved", new TableInfo.Column("permission_reservation_configuration_fully_reserved", "INTEGER", false, 0, null, 1));
                shopsColumns.put("permission_feature_version_pre_order", new TableInfo.Column("permission_feature_version_pre_order", "TEXT", false, 0, null, 1));
                shopsColumns.put("booking_param_date", new TableInfo.Column("booking_param_date", "TEXT", false, 0, null, 1));
                shopsColumns.put("booking_param_time_from", new TableInfo.Column("booking_param_time_from", "TEXT", false, 0, null, 1));
                shopsColumns.put("booking_param_time_to", new TableInfo.Column("booking_param_time_to", "TEXT", false, 0, null, 1));
                shopsColumns.put("booking_param_reserve_one_table", new TableInfo.Column("booking_param_reserve_one_table", "INTEGER", false, 0, null, 1));
                shopsColumns.put("booking_param_guests_count", new TableInfo.Column("booking_param_guests_count", "TEXT", false, 0, null, 1));
                shopsColumns.put("booking_param_child_guests_count", new TableInfo.Column("booking_param_child_guests_count", "TEXT", false, 0, null, 1));
                shopsColumns.put("booking_param_pre_order_flag", new TableInfo.Column("booking_param_pre_order_flag", "INTEGER", false, 0, null, 1));
                shopsColumns.put("booking_param_smoking_place_flag", new TableInfo.Column("booking_param_smoking_place_flag", "INTEGER", false, 0, null, 1));
                shopsColumns.put("booking_param_comment", new TableInfo.Column("booking_param_comment", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_date", new TableInfo.Column("pre_order_param_date", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_time", new TableInfo.Column("pre_order_param_time", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_comment", new TableInfo.Column("pre_order_param_comment", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_delivery_type", new TableInfo.Column("pre_order_param_delivery_type", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_street_name", new TableInfo.Column("pre_order_param_street_name", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_house_number", new TableInfo.Column("pre_order_param_house_number", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_house_entrance", new TableInfo.Column("pre_order_param_house_entrance", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_intercom_code", new TableInfo.Column("pre_order_param_intercom_code", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_floor_number", new TableInfo.Column("pre_order_param_floor_number", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_office_number", new TableInfo.Column("pre_order_param_office_number", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_table_number", new TableInfo.Column("pre_order_param_table_number", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_persons_count", new TableInfo.Column("pre_order_param_persons_count", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_payment_method", new TableInfo.Column("pre_order_param_payment_method", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_use_bonuses", new TableInfo.Column("pre_order_param_use_bonuses", "INTEGER", false, 0, null, 1));
                shopsColumns.put("pre_order_param_bonuses_amount", new TableInfo.Column("pre_order_param_bonuses_amount", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_payment_banknote", new TableInfo.Column("pre_order_param_payment_banknote", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_operator_callback", new TableInfo.Column("pre_order_param_operator_callback", "TEXT", false, 0, null, 1));
                shopsColumns.put("pre_order_param_asap", new TableInfo.Column("pre_order_param_asap", "INTEGER", false, 0, null, 1));
                // Like most tables, shops declares no foreign keys or indices, so both sets are
                // empty.
                TableInfo shopsInfo = new TableInfo("shops", shopsColumns, new HashSet(0), new HashSet(0));
                TableInfo shopsExisting = TableInfo.read(db, "shops");
                if (!shopsInfo.equals(shopsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "shops(ua.com.wl.dlp.data.db.entities.shop.Shop).\n Expected:\n" + shopsInfo + "\n Found:\n" + shopsExisting);
                }
                // shopId is the only key column; chainId and isCurrentChain are the nullable
                // columns.
                HashMap cityChainShopColumns = new HashMap(6);
                cityChainShopColumns.put("shopId", new TableInfo.Column("shopId", "INTEGER", true, 1, null, 1));
                cityChainShopColumns.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, 1));
                cityChainShopColumns.put("chainId", new TableInfo.Column("chainId", "INTEGER", false, 0, null, 1));
                cityChainShopColumns.put("isPendingShop", new TableInfo.Column("isPendingShop", "INTEGER", true, 0, null, 1));
                cityChainShopColumns.put("isCurrentShop", new TableInfo.Column("isCurrentShop", "INTEGER", true, 0, null, 1));
                cityChainShopColumns.put("isCurrentChain", new TableInfo.Column("isCurrentChain", "INTEGER", false, 0, null, 1));
                TableInfo cityChainShopInfo = new TableInfo("cities_chains_shops", cityChainShopColumns, new HashSet(0), new HashSet(0));
                TableInfo cityChainShopExisting = TableInfo.read(db, "cities_chains_shops");
                if (!cityChainShopInfo.equals(cityChainShopExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "cities_chains_shops(ua.com.wl.dlp.data.db.entities.shop.ShopChain).\n Expected:\n" + cityChainShopInfo + "\n Found:\n" + cityChainShopExisting);
                }
                // The four flag columns is_new, is_favourite, is_bonuses_collected and is_weighted
                // are NOT NULL; the other non-key columns are nullable.
                HashMap offersColumns = new HashMap(23);
                offersColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                offersColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                offersColumns.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, 1));
                offersColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                offersColumns.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
                offersColumns.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                offersColumns.put("old_price", new TableInfo.Column("old_price", "TEXT", false, 0, null, 1));
                offersColumns.put("bonuses", new TableInfo.Column("bonuses", "TEXT", false, 0, null, 1));
                offersColumns.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
                offersColumns.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0, null, 1));
                offersColumns.put("is_bonuses_collected", new TableInfo.Column("is_bonuses_collected", "INTEGER", true, 0, null, 1));
                offersColumns.put("is_weighted", new TableInfo.Column("is_weighted", "INTEGER", true, 0, null, 1));
                offersColumns.put("weight_step", new TableInfo.Column("weight_step", "REAL", false, 0, null, 1));
                offersColumns.put("trade_item_id", new TableInfo.Column("trade_item_id", "INTEGER", false, 0, null, 1));
                offersColumns.put("shop_id", new TableInfo.Column("shop_id", "INTEGER", false, 0, null, 1));
                offersColumns.put("ingredients", new TableInfo.Column("ingredients", "TEXT", false, 0, null, 1));
                offersColumns.put("is_price_hidden", new TableInfo.Column("is_price_hidden", "INTEGER", false, 0, null, 1));
                offersColumns.put("permission_is_pre_order_allowed", new TableInfo.Column("permission_is_pre_order_allowed", "INTEGER", false, 0, null, 1));
                offersColumns.put("permission_promotions_hidden", new TableInfo.Column("permission_promotions_hidden", "INTEGER", false, 0, null, 1));
                offersColumns.put("permission_is_delivery_allowed", new TableInfo.Column("permission_is_delivery_allowed", "INTEGER", false, 0, null, 1));
                offersColumns.put("variant_type", new TableInfo.Column("variant_type", "TEXT", false, 0, null, 1));
                offersColumns.put("variant_price", new TableInfo.Column("variant_price", "TEXT", false, 0, null, 1));
                offersColumns.put("variant_discount_price", new TableInfo.Column("variant_discount_price", "TEXT", false, 0, null, 1));
                TableInfo offersInfo = new TableInfo("offers", offersColumns, new HashSet(0), new HashSet(0));
                TableInfo offersExisting = TableInfo.read(db, "offers");
                if (!offersInfo.equals(offersExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "offers(ua.com.wl.dlp.data.db.entities.offer.Offer).\n Expected:\n" + offersInfo + "\n Found:\n" + offersExisting);
                }
                // The key has two columns, shop_id at position 1 and offer_id at position 2,
                // matching PRIMARY KEY(`shop_id`, `offer_id`).
                HashMap cartColumns = new HashMap(4);
                cartColumns.put("shop_id", new TableInfo.Column("shop_id", "INTEGER", true, 1, null, 1));
                cartColumns.put("offer_id", new TableInfo.Column("offer_id", "INTEGER", true, 2, null, 1));
                cartColumns.put("in_cart_quantity", new TableInfo.Column("in_cart_quantity", "INTEGER", true, 0, null, 1));
                // A REAL NOT NULL column, so the type string must be REAL and the flag true.
                cartColumns.put("in_cart_amount", new TableInfo.Column("in_cart_amount", "REAL", true, 0, null, 1));
                TableInfo cartInfo = new TableInfo("cart", cartColumns, new HashSet(0), new HashSet(0));
                TableInfo cartExisting = TableInfo.read(db, "cart");
                if (!cartInfo.equals(cartExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "cart(ua.com.wl.dlp.data.db.entities.shop.Cart).\n Expected:\n" + cartInfo + "\n Found:\n" + cartExisting);
                }
                // In orders only id and recycler_position are NOT NULL.
                HashMap ordersColumns = new HashMap(22);
                ordersColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                ordersColumns.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
                ordersColumns.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                ordersColumns.put("date_modify", new TableInfo.Column("date_modify", "TEXT", false, 0, null, 1));
                ordersColumns.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                ordersColumns.put("total_price", new TableInfo.Column("total_price", "TEXT", false, 0, null, 1));
                ordersColumns.put("amount_accrued_bonus", new TableInfo.Column("amount_accrued_bonus", "TEXT", false, 0, null, 1));
                ordersColumns.put("reward_bonuses", new TableInfo.Column("reward_bonuses", "TEXT", false, 0, null, 1));
                ordersColumns.put("shop_id", new TableInfo.Column("shop_id", "INTEGER", false, 0, null, 1));
                ordersColumns.put("shop_name", new TableInfo.Column("shop_name", "TEXT", false, 0, null, 1));
                ordersColumns.put("shop_address", new TableInfo.Column("shop_address", "TEXT", false, 0, null, 1));
                ordersColumns.put("shop_image_url", new TableInfo.Column("shop_image_url", "TEXT", false, 0, null, 1));
                ordersColumns.put("rate_value", new TableInfo.Column("rate_value", "INTEGER", false, 0, null, 1));
                ordersColumns.put("rate_evaluated_at", new TableInfo.Column("rate_evaluated_at", "TEXT", false, 0, null, 1));
                ordersColumns.put("rate_comment", new TableInfo.Column("rate_comment", "TEXT", false, 0, null, 1));
                ordersColumns.put("rate_is_editable", new TableInfo.Column("rate_is_editable", "INTEGER", false, 0, null, 1));
                ordersColumns.put("promotions", new TableInfo.Column("promotions", "TEXT", false, 0, null, 1));
                ordersColumns.put("receipt_total_price", new TableInfo.Column("receipt_total_price", "TEXT", false, 0, null, 1));
                ordersColumns.put("receipt_discount", new TableInfo.Column("receipt_discount", "TEXT", false, 0, null, 1));
                ordersColumns.put("receipt_products", new TableInfo.Column("receipt_products", "TEXT", false, 0, null, 1));
                ordersColumns.put("receipt_trade_items", new TableInfo.Column("receipt_trade_items", "TEXT", false, 0, null, 1));
                ordersColumns.put("receipt_points_redeemed", new TableInfo.Column("receipt_points_redeemed", "INTEGER", false, 0, null, 1));
                ordersColumns.put("recycler_position", new TableInfo.Column("recycler_position", "INTEGER", true, 0, null, 1));
                TableInfo ordersInfo = new TableInfo("orders", ordersColumns, new HashSet(0), new HashSet(0));
                TableInfo ordersExisting = TableInfo.read(db, "orders");
                if (!ordersInfo.equals(ordersExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "orders(ua.com.wl.dlp.data.db.entities.orders.order.Order).\n Expected:\n" + ordersInfo + "\n Found:\n" + ordersExisting);
                }
                // shop_id is NOT NULL even though it is not a key column; position is the other
                // required non-key column.
                HashMap bookingsColumns = new HashMap(22);
                bookingsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                bookingsColumns.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                bookingsColumns.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                bookingsColumns.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                bookingsColumns.put("guests_count", new TableInfo.Column("guests_count", "INTEGER", false, 0, null, 1));
                bookingsColumns.put("confirmed", new TableInfo.Column("confirmed", "INTEGER", false, 0, null, 1));
                bookingsColumns.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
                bookingsColumns.put("table_number", new TableInfo.Column("table_number", "TEXT", false, 0, null, 1));
                bookingsColumns.put("cancelled", new TableInfo.Column("cancelled", "INTEGER", false, 0, null, 1));
                bookingsColumns.put("arrived", new TableInfo.Column("arrived", "INTEGER", false, 0, null, 1));
                bookingsColumns.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
                bookingsColumns.put("shop_id", new TableInfo.Column("shop_id", "INTEGER", true, 0, null, 1));
                bookingsColumns.put("shop_name", new TableInfo.Column("shop_name", "TEXT", false, 0, null, 1));
                bookingsColumns.put("shop_city_id", new TableInfo.Column("shop_city_id", "INTEGER", false, 0, null, 1));
                bookingsColumns.put("shop_city_name", new TableInfo.Column("shop_city_name", "TEXT", false, 0, null, 1));
                bookingsColumns.put("shop_city_region", new TableInfo.Column("shop_city_region", "TEXT", false, 0, null, 1));
                bookingsColumns.put("shop_chain_id", new TableInfo.Column("shop_chain_id", "INTEGER", false, 0, null, 1));
                bookingsColumns.put("shop_chain_name", new TableInfo.Column("shop_chain_name", "TEXT", false, 0, null, 1));
                bookingsColumns.put("shop_address", new TableInfo.Column("shop_address", "TEXT", false, 0, null, 1));
                bookingsColumns.put("shop_mall_name", new TableInfo.Column("shop_mall_name", "TEXT", false, 0, null, 1));
                bookingsColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                bookingsColumns.put("shop_image", new TableInfo.Column("shop_image", "TEXT", false, 0, null, 1));
                TableInfo bookingsInfo = new TableInfo("bookings", bookingsColumns, new HashSet(0), new HashSet(0));
                TableInfo bookingsExisting = TableInfo.read(db, "bookings");
                if (!bookingsInfo.equals(bookingsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "bookings(ua.com.wl.dlp.data.db.entities.booking.Booking).\n Expected:\n" + bookingsInfo + "\n Found:\n" + bookingsExisting);
                }
                // id is the key here, not offerId, matching the CREATE statement.
                HashMap rubricIndicesColumns = new HashMap(4);
                rubricIndicesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                rubricIndicesColumns.put("offerId", new TableInfo.Column("offerId", "INTEGER", true, 0, null, 1));
                rubricIndicesColumns.put("rubricId", new TableInfo.Column("rubricId", "INTEGER", true, 0, null, 1));
                rubricIndicesColumns.put("indexInResponse", new TableInfo.Column("indexInResponse", "INTEGER", true, 0, null, 1));
                TableInfo rubricIndicesInfo = new TableInfo("indices_in_rubric", rubricIndicesColumns, new HashSet(0), new HashSet(0));
                TableInfo rubricIndicesExisting = TableInfo.read(db, "indices_in_rubric");
                if (!rubricIndicesInfo.equals(rubricIndicesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "indices_in_rubric(ua.com.wl.dlp.data.db.entities.offer.paging.IndexInRubric).\n Expected:\n" + rubricIndicesInfo + "\n Found:\n" + rubricIndicesExisting);
                }
                // The four single-list position tables share one shape: offerId as the key at
                // position 1 and a required indexInResponse.
                HashMap searchIndicesColumns = new HashMap(2);
                searchIndicesColumns.put("offerId", new TableInfo.Column("offerId", "INTEGER", true, 1, null, 1));
                searchIndicesColumns.put("indexInResponse", new TableInfo.Column("indexInResponse", "INTEGER", true, 0, null, 1));
                TableInfo searchIndicesInfo = new TableInfo("indices_in_search", searchIndicesColumns, new HashSet(0), new HashSet(0));
                TableInfo searchIndicesExisting = TableInfo.read(db, "indices_in_search");
                if (!searchIndicesInfo.equals(searchIndicesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "indices_in_search(ua.com.wl.dlp.data.db.entities.offer.paging.IndexInSearch).\n Expected:\n" + searchIndicesInfo + "\n Found:\n" + searchIndicesExisting);
                }
                HashMap promosIndicesColumns = new HashMap(2);
                promosIndicesColumns.put("offerId", new TableInfo.Column("offerId", "INTEGER", true, 1, null, 1));
                promosIndicesColumns.put("indexInResponse", new TableInfo.Column("indexInResponse", "INTEGER", true, 0, null, 1));
                TableInfo promosIndicesInfo = new TableInfo("indices_in_promos", promosIndicesColumns, new HashSet(0), new HashSet(0));
                TableInfo promosIndicesExisting = TableInfo.read(db, "indices_in_promos");
                if (!promosIndicesInfo.equals(promosIndicesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "indices_in_promos(ua.com.wl.dlp.data.db.entities.offer.paging.IndexInPromos).\n Expected:\n" + promosIndicesInfo + "\n Found:\n" + promosIndicesExisting);
                }
                HashMap noveltiesIndicesColumns = new HashMap(2);
                noveltiesIndicesColumns.put("offerId", new TableInfo.Column("offerId", "INTEGER", true, 1, null, 1));
                noveltiesIndicesColumns.put("indexInResponse", new TableInfo.Column("indexInResponse", "INTEGER", true, 0, null, 1));
                TableInfo noveltiesIndicesInfo = new TableInfo("indices_in_novelties", noveltiesIndicesColumns, new HashSet(0), new HashSet(0));
                TableInfo noveltiesIndicesExisting = TableInfo.read(db, "indices_in_novelties");
                if (!noveltiesIndicesInfo.equals(noveltiesIndicesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "indices_in_novelties(ua.com.wl.dlp.data.db.entities.offer.paging.IndexInNovelties).\n Expected:\n" + noveltiesIndicesInfo + "\n Found:\n" + noveltiesIndicesExisting);
                }
                HashMap favouritesIndicesColumns = new HashMap(2);
                favouritesIndicesColumns.put("offerId", new TableInfo.Column("offerId", "INTEGER", true, 1, null, 1));
                favouritesIndicesColumns.put("indexInResponse", new TableInfo.Column("indexInResponse", "INTEGER", true, 0, null, 1));
                TableInfo favouritesIndicesInfo = new TableInfo("indices_in_favourites", favouritesIndicesColumns, new HashSet(0), new HashSet(0));
                TableInfo favouritesIndicesExisting = TableInfo.read(db, "indices_in_favourites");
                if (!favouritesIndicesInfo.equals(favouritesIndicesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "indices_in_favourites(ua.com.wl.dlp.data.db.entities.offer.paging.IndexInFavourites).\n Expected:\n" + favouritesIndicesInfo + "\n Found:\n" + favouritesIndicesExisting);
                }
                // Every last_pre_order column has its NOT NULL flag set to true.
                HashMap lastPreOrderColumns = new HashMap(6);
                lastPreOrderColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                lastPreOrderColumns.put("pre_order_id", new TableInfo.Column("pre_order_id", "INTEGER", true, 0, null, 1));
                // readiness_datetime is required TEXT, so an empty row can never be stored.
                lastPreOrderColumns.put("readiness_datetime", new TableInfo.Column("readiness_datetime", "TEXT", true, 0, null, 1));
                lastPreOrderColumns.put("is_online_payment", new TableInfo.Column("is_online_payment", "INTEGER", true, 0, null, 1));
                lastPreOrderColumns.put("is_not_paid", new TableInfo.Column("is_not_paid", "INTEGER", true, 0, null, 1));
                lastPreOrderColumns.put("show_dialog_ordering_created", new TableInfo.Column("show_dialog_ordering_created", "INTEGER", true, 0, null, 1));
                TableInfo lastPreOrderInfo = new TableInfo("last_pre_order", lastPreOrderColumns, new HashSet(0), new HashSet(0));
                TableInfo lastPreOrderExisting = TableInfo.read(db, "last_pre_order");
                if (!lastPreOrderInfo.equals(lastPreOrderExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "last_pre_order(ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder).\n Expected:\n" + lastPreOrderInfo + "\n Found:\n" + lastPreOrderExisting);
                }
                // For stories, the key position of id is checked; AUTOINCREMENT itself is not
                // among the Column arguments.
                HashMap storiesColumns = new HashMap(9);
                storiesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                storiesColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                storiesColumns.put("count_segments", new TableInfo.Column("count_segments", "INTEGER", true, 0, null, 1));
                storiesColumns.put("current_segment", new TableInfo.Column("current_segment", "INTEGER", true, 0, null, 1));
                storiesColumns.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
                storiesColumns.put("full_info", new TableInfo.Column("full_info", "TEXT", false, 0, null, 1));
                // Both display dates are required TEXT columns.
                storiesColumns.put("start_date_of_display", new TableInfo.Column("start_date_of_display", "TEXT", true, 0, null, 1));
                storiesColumns.put("end_date_of_display", new TableInfo.Column("end_date_of_display", "TEXT", true, 0, null, 1));
                storiesColumns.put("reviewed", new TableInfo.Column("reviewed", "INTEGER", true, 0, null, 1));
                TableInfo storiesInfo = new TableInfo("stories", storiesColumns, new HashSet(0), new HashSet(0));
                TableInfo storiesExisting = TableInfo.read(db, "stories");
                if (!storiesInfo.equals(storiesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "stories(ua.com.wl.dlp.data.db.entities.story.Story).\n Expected:\n" + storiesInfo + "\n Found:\n" + storiesExisting);
                }
                // address follows the same pattern as stories: an AUTOINCREMENT key, then ten
                // nullable TEXT columns.
                HashMap addressColumns = new HashMap(11);
                addressColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                addressColumns.put("street_name", new TableInfo.Column("street_name", "TEXT", false, 0, null, 1));
                addressColumns.put("house_number", new TableInfo.Column("house_number", "TEXT", false, 0, null, 1));
                addressColumns.put("house_entrance", new TableInfo.Column("house_entrance", "TEXT", false, 0, null, 1));
                addressColumns.put("intercom_code", new TableInfo.Column("intercom_code", "TEXT", false, 0, null, 1));
                addressColumns.put("floor_number", new TableInfo.Column("floor_number", "TEXT", false, 0, null, 1));
                addressColumns.put("office_number", new TableInfo.Column("office_number", "TEXT", false, 0, null, 1));
                addressColumns.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                addressColumns.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
                addressColumns.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                addressColumns.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
                TableInfo addressInfo = new TableInfo("address", addressColumns, new HashSet(0), new HashSet(0));
                TableInfo addressExisting = TableInfo.read(db, "address");
                // address is checked last, so success is reached only after the other 18 tables
                // have all matched.
                if (addressInfo.equals(addressExisting)) {
                    // A valid result carries no message.
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // A mismatch on the final table is reported in the same format as the others.
                return new RoomOpenHelper.ValidationResult(false, "address(ua.com.wl.dlp.data.db.entities.shop.Address).\n Expected:\n" + addressInfo + "\n Found:\n" + addressExisting);
            }
        }, "2b8d5f0a6c3e9b1d4f7a0c2e5b8d1f3a", "595cbe761564b85d934d41e08f553bcc");
        // The Room configuration supplies the context and file name; a null name gives an
        // in-memory database.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        // RoomOpenHelper becomes SQLite's callback, which is how the delegate methods above are
        // reached.
        builder.callback(openCallback);
        // The factory set on the builder, by default the framework SQLite one, produces the
        // helper; nothing is opened until a database is first requested from it.
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /**
     * No auto-migrations are defined, so moving between versions needs Migration objects supplied
     * at build time, or a destructive fallback that runs dropAllTables and createAllTables.
     */
    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * Empty because there are no auto-migrations that need a spec class.
     */
    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Lists, for each DAO interface, the type converter classes that must be passed to the
     * builder; Room checks supplied converters against this map, and every list here is empty.
     */
    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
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

    /**
     * Double-checked locking: the fast path returns the cached DAO without locking, and otherwise
     * the lock on this database object makes sure only one AddressDao_Impl is built, even when two
     * threads arrive at once.
     */
    @Override // ua.com.wl.dlp.data.db.UployalDatabase
    public AddressDao getAddressDao() {
        AddressDao_Impl addressDao_Impl;
        // An unlocked read of the volatile field; once set the field is never cleared, so any
        // non-null value can be returned as it is.
        if (this.addressDao != null) {
            return this.addressDao;
        }
        // Locks on the database instance, which all eleven getters share, so creating one DAO
        // briefly blocks the first creation of another.
        synchronized (this) {
            // Checked again under the lock: a thread that lost the race finds the field already
            // set and reuses that instance.
            if (this.addressDao == null) {
                this.addressDao = new AddressDao_Impl(this);
            }
            // Read into a local inside the lock so the value returned is the one this thread saw
            // under the lock.
            addressDao_Impl = this.addressDao;
        }
        return addressDao_Impl;
    }

    /**
     * Same pattern as getAddressDao, here for BookingDao_Impl; two threads calling for the first
     * time together still get one shared instance.
     */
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

    /**
     * Returns the single CartDao_Impl for this database and creates it on first use under the
     * shared lock.
     */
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

    /**
     * CitiesDao getter; the DAO is built with this database as its argument, which ties it to this
     * instance.
     */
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

    /**
     * ConsumerDao getter with the same lazy single-instance rule; a new database object starts
     * with all DAO fields null.
     */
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

    /**
     * LastPreOrderDao getter; the first call builds the DAO, and later calls skip the lock
     * entirely.
     */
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

    /**
     * NotificationsDao getter following the same double-checked pattern as the others.
     */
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

    /**
     * OffersDao getter; the synchronized block is entered only while offersDao is still null.
     */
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

    /**
     * OrdersDao getter, built lazily once per database instance.
     */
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

    /**
     * ShopsDao getter; the volatile field is what makes the unlocked first read reliable across
     * threads.
     */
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

    /**
     * StoriesDao getter, the last of the lazy DAO accessors, with the same build-once rule.
     */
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
