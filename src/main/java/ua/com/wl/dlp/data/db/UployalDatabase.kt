/*
 * Defines the app's Room database over nineteen entity tables and eight type converters, and hands
 * out one shared instance of it. getInstance builds the database once and caches it, through
 * buildDatabase. buildDatabase opens the file Uployal.db with a chain of migrations from 31 up to
 * 45, and recreates older files from scratch. Each migration alters the schema by one version step
 * with raw SQL, and Room runs them in sequence, so a file at 38 goes through 38→39 and onward to
 * 44→45.
 */
package ua.com.wl.dlp.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ua.com.wl.dlp.data.db.dao.AddressDao
import ua.com.wl.dlp.data.db.dao.BookingDao
import ua.com.wl.dlp.data.db.dao.CartDao
import ua.com.wl.dlp.data.db.dao.CitiesDao
import ua.com.wl.dlp.data.db.dao.ConsumerDao
import ua.com.wl.dlp.data.db.dao.LastPreOrderDao
import ua.com.wl.dlp.data.db.dao.NotificationsDao
import ua.com.wl.dlp.data.db.dao.OffersDao
import ua.com.wl.dlp.data.db.dao.OrdersDao
import ua.com.wl.dlp.data.db.dao.ShopsDao
import ua.com.wl.dlp.data.db.dao.StoriesDao
import ua.com.wl.dlp.data.db.converters.StringListConverter
import ua.com.wl.dlp.data.db.converters.orders.order.OrderPromotionConverter
import ua.com.wl.dlp.data.db.converters.orders.order.OrderReceiptProductItemConverter
import ua.com.wl.dlp.data.db.converters.orders.order.OrderReceiptTradeItemConverter
import ua.com.wl.dlp.data.db.converters.shop.ShopServiceConverter
import ua.com.wl.dlp.data.db.converters.shop.permissions.pre_order.ShopPreOrderDeliveryPriceConverter
import ua.com.wl.dlp.data.db.converters.shop.permissions.pre_order.ShopPreOrderScheduleConverter
import ua.com.wl.dlp.data.db.converters.shop.reservation.ShopReservationWorkScheduleConverter
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.notification.Notification
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInFavourites
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInNovelties
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInPromos
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInRubric
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInSearch
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.data.db.entities.story.Story

/**
 * Bumping the version needs a matching Migration from 45; without one Room throws on open, because
 * only 1 to 30 may be rebuilt destructively.
 */
@Database(
    entities = [
        Rank::class, Profile::class, Notification::class, City::class, Chain::class, Shop::class,
        ShopChain::class, Offer::class, Cart::class, Order::class, Booking::class,
        IndexInRubric::class, IndexInSearch::class, IndexInPromos::class, IndexInNovelties::class,
        IndexInFavourites::class, LastPreOrder::class, Story::class, Address::class
    ],
    version = 45,
    exportSchema = true
)
/**
 * Registered on the whole database, so Room may use these converters for any entity field whose
 * type it cannot store directly; a field type with no matching converter fails Room's build-time
 * processing.
 */
@TypeConverters(
    value = [
        StringListConverter::class, ShopServiceConverter::class,
        ShopPreOrderDeliveryPriceConverter::class, ShopPreOrderScheduleConverter::class,
        ShopReservationWorkScheduleConverter::class, OrderPromotionConverter::class,
        OrderReceiptProductItemConverter::class, OrderReceiptTradeItemConverter::class
    ]
)
/**
 * Abstract because Room's annotation processor generates the concrete subclass, which also
 * implements every DAO getter below; instances come only from the builder in buildDatabase.
 */
abstract class UployalDatabase : RoomDatabase() {

    abstract fun getShopsDao(): ShopsDao

    abstract fun getStoriesDao(): StoriesDao

    abstract fun getAddressDao(): AddressDao

    abstract fun getBookingDao(): BookingDao

    abstract fun getCartDao(): CartDao

    abstract fun getCitiesDao(): CitiesDao

    abstract fun getConsumerDao(): ConsumerDao

    abstract fun getLastPreOrderDao(): LastPreOrderDao

    abstract fun getNotificationsDao(): NotificationsDao

    abstract fun getOffersDao(): OffersDao

    abstract fun getOrdersDao(): OrdersDao

    /**
     * The migration vals are declared below buildDatabase and out of version order; this still
     * works because they are all initialized with the companion, before any call can read them.
     */
    companion object {

        // Databases of these versions are recreated instead of migrated
        val startVersions = intArrayOf(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25, 26, 27, 28, 29, 30
        )

        /**
         * Volatile so that a thread taking the unlocked read in getInstance sees an instance
         * stored by another thread's synchronized block, not a stale null.
         */
        @Volatile
        private var instance: UployalDatabase? = null

        /**
         * Only callers that find null contend for the companion's monitor. Only the first call's
         * context reaches buildDatabase; later contexts are ignored.
         */
        fun getInstance(context: Context): UployalDatabase {

            return instance ?: synchronized(this) {

                // Rechecks inside the lock: if two threads both saw null, the second to enter
                // finds the instance the first stored, instead of opening a second database on the
                // same file.
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        /**
         * Uncached, so calling it directly opens another Room instance on Uployal.db beside the
         * singleton. Room picks the path by each Migration's start and end versions, not by list
         * order. A missing step from 31 onward makes opening throw, while 1 to 30 are dropped and
         * rebuilt, losing their rows. After migrating, Room checks the tables against the entities
         * and throws on a mismatch.
         */
        fun buildDatabase(context: Context): UployalDatabase =

            Room.databaseBuilder(context, UployalDatabase::class.java, "Uployal.db")
                .addMigrations(
                    UployalDatabase.migration31To32,
                    UployalDatabase.migration32To33,
                    UployalDatabase.migration33To34,
                    UployalDatabase.migration34To35,
                    UployalDatabase.migration35To36,
                    UployalDatabase.migration36To37,
                    UployalDatabase.migration37To38,
                    UployalDatabase.migration38To39,
                    UployalDatabase.migration39To40,
                    UployalDatabase.migration40To41,
                    UployalDatabase.migration41To42,
                    UployalDatabase.migration42To43,
                    UployalDatabase.migration43To44,
                    UployalDatabase.migration44To45
                )
                .fallbackToDestructiveMigrationFrom(*startVersions)
                .build()

        /**
         * SQLite fills the new nullable column with NULL for existing chains rows. Its type and
         * nullability must match the entity field, or Room's post-migration check fails.
         */
        private val migration31To32 = object : Migration(31, 32) {

            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL(
                    """ALTER TABLE chains 
                    ADD COLUMN count_available_shops INTEGER DEFAULT NULL
                    """
                )
            }
        }

        private val migration32To33 = object : Migration(32, 33) {

            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL(
                    """ALTER TABLE profile 
                    ADD COLUMN referral_url TEXT DEFAULT NULL
                    """
                )
            }
        }

        private val migration33To34 = object : Migration(33, 34) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // Unlike its neighbours this statement has no DEFAULT clause, yet SQLite still
                // gives existing orders rows NULL here.
                database.execSQL(
                    """ALTER TABLE orders 
                    ADD COLUMN rate_is_editable INTEGER 
                    """
                )
            }
        }

        private val migration34To35 = object : Migration(34, 35) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // SQLite's ALTER TABLE adds one column per statement, so the two booking columns
                // take two calls.
                database.execSQL(
                    """ALTER TABLE bookings 
                    ADD COLUMN shop_chain_id INTEGER DEFAULT NULL
                    """
                )

                database.execSQL(
                    """ALTER TABLE bookings 
                    ADD COLUMN shop_chain_name TEXT DEFAULT NULL
                    """
                )
            }
        }

        private val migration35To36 = object : Migration(35, 36) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // IF NOT EXISTS makes this a no-op when last_pre_order is already there. Every
                // column is NOT NULL with no default, so inserts must supply all of them; id is a
                // plain INTEGER PRIMARY KEY without AUTOINCREMENT.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `last_pre_order` " +
                            "(`id` INTEGER NOT NULL, " +
                            "`pre_order_id` INTEGER NOT NULL, " +
                            "`readiness_datetime` TEXT NOT NULL, " +
                            "`is_online_payment` INTEGER NOT NULL, " +
                            "`is_not_paid` INTEGER NOT NULL, " +
                            "`show_dialog_ordering_created` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
                )
            }
        }

        private val migration36To37 = object : Migration(36, 37) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // This one version step touches two tables: a nullable rank column here, then the
                // new stories table.
                database.execSQL(
                    """ALTER TABLE rank 
                    ADD COLUMN permissions_reward_amount_in_bonuses INTEGER DEFAULT NULL
                    """
                )

                // AUTOINCREMENT keeps SQLite from reusing the id of a deleted story; info and
                // full_info are the only nullable columns.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `stories` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`type` TEXT NOT NULL, " +
                            "`count_segments` INTEGER NOT NULL, " +
                            "`current_segment` INTEGER NOT NULL, " +
                            "`info` TEXT DEFAULT NULL, " +
                            "`full_info` TEXT DEFAULT NULL, " +
                            "`start_date_of_display` TEXT NOT NULL, " +
                            "`end_date_of_display` TEXT NOT NULL, " +
                            "`reviewed` INTEGER NOT NULL" +
                        ")"
                )
            }
        }

        private val migration37To38 = object : Migration(37, 38) {

            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL(
                    """ALTER TABLE profile 
                    ADD COLUMN agreed_policy_version TEXT DEFAULT NULL
                    """
                )
            }
        }

        private val migration38To39 = object : Migration(38, 39) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // Nullable INTEGER on shops; shops stored before 39 read NULL.
                database.execSQL(
                    """ALTER TABLE shops 
                    ADD COLUMN pre_order_param_asap INTEGER DEFAULT NULL
                    """
                )
            }
        }

        private val migration39To40 = object : Migration(39, 40) {

            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL(
                    """ALTER TABLE shops 
                    ADD COLUMN permission_feature_version_pre_order TEXT DEFAULT NULL
                    """
                )
            }
        }

        /** The points an order's receipt redeemed. */
        private val migration42To43 = object : Migration(42, 43) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // Nullable INTEGER; orders stored before 43 hold NULL here.
                database.execSQL("ALTER TABLE orders ADD COLUMN receipt_points_redeemed INTEGER DEFAULT NULL")
            }
        }

        /** The image of a booking's shop. */
        private val migration44To45 = object : Migration(44, 45) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // Nullable TEXT; bookings stored before 45 carry NULL.
                database.execSQL("ALTER TABLE bookings ADD COLUMN shop_image TEXT DEFAULT NULL")
            }
        }

        /** The offers' priced variant. */
        private val migration43To44 = object : Migration(43, 44) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // One ALTER per name, since SQLite adds a single column per statement; for
                // example, variant_price yields ALTER TABLE offers ADD COLUMN variant_price TEXT
                // DEFAULT NULL. All three columns, the prices included, are TEXT.
                listOf("variant_type", "variant_price", "variant_discount_price")
                    .forEach { database.execSQL("ALTER TABLE offers ADD COLUMN $it TEXT DEFAULT NULL") }
            }
        }

        /** The offers' ingredients, price visibility and permissions; whether the rank may pre-order; the profile's unread count. */
        private val migration41To42 = object : Migration(41, 42) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // Each entry holds both the name and the SQL type, so the template puts them
                // before DEFAULT NULL. For example, "ingredients TEXT" gives ALTER TABLE offers
                // ADD COLUMN ingredients TEXT DEFAULT NULL. Five statements run on offers.
                listOf(
                    "ingredients TEXT", "is_price_hidden INTEGER", "permission_is_pre_order_allowed INTEGER",
                    "permission_promotions_hidden INTEGER", "permission_is_delivery_allowed INTEGER"
                ).forEach { database.execSQL("ALTER TABLE offers ADD COLUMN $it DEFAULT NULL") }
                // These two columns sit outside the loop because they go to rank and profile
                // rather than offers.
                database.execSQL("ALTER TABLE rank ADD COLUMN permissions_is_pre_order_allowed INTEGER DEFAULT NULL")
                database.execSQL("ALTER TABLE profile ADD COLUMN unread_notifications_count INTEGER DEFAULT NULL")
            }
        }

        /**
         * It is declared last, but only its versions 40 and 41 decide where Room runs it in the
         * chain.
         */
        private val migration40To41 = object : Migration(40, 41) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // Every column except id is nullable TEXT, latitude and longitude included; IF NOT
                // EXISTS leaves an existing address table untouched.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `address` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`street_name` TEXT, " +
                            "`house_number` TEXT, " +
                            "`house_entrance` TEXT, " +
                            "`intercom_code` TEXT, " +
                            "`floor_number` TEXT, " +
                            "`office_number` TEXT, " +
                            "`city` TEXT, " +
                            "`country` TEXT, " +
                            "`latitude` TEXT, " +
                            "`longitude` TEXT" +
                        ")"
                )
            }
        }
    }
}
