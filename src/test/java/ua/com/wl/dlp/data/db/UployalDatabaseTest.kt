/*
 * Exercises the database's DAOs directly, on an in-memory instance built through the
 * DatabaseModule factory, plus one migration run against the file database. JUnit makes a new
 * instance of the class for each test, so each test gets its own empty in-memory database, which
 * the @After method closes. Each test writes rows through one DAO and checks them through that
 * DAO's queries: cart counters, rubric and favourite indexes, the last pre-order, shops, and
 * opening a version-40 file.
 */
package ua.com.wl.dlp.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppTestRunner
import ua.com.wl.core.di.modules.data.DatabaseModule
import ua.com.wl.core.di.modules.data.DatabaseModule_ProvideUployalInMemoryDatabaseFactory
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopService
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInFavourites
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInRubric
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.dlp.data.db.entities.shop.Shop

@RunWith(AppTestRunner::class)
class UployalDatabaseTest {

    /**
     * The application context serves both the in-memory database and the on-disk "Uployal.db" file
     * of the migration test.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The generated provider factory is called by hand, with a Provider lambda for the context,
     * instead of going through a component.
     */
    private val db: UployalDatabase =
        DatabaseModule_ProvideUployalInMemoryDatabaseFactory(DatabaseModule(), Provider { context }).get()

    @After
    fun close() = db.close()

    /**
     * Inserts one offer per id, all in shop 7 and named "offer <id>", with the same weighted flag
     * for every id. For example, offers(1, 2) stores two unweighted offers.
     */
    private suspend fun offers(vararg ids: Long, weighted: Boolean = false) =
        ids.forEach { db.getOffersDao().insertOffer(Offer(it, "offer $it", isWeighted = weighted, shopId = 7)) }

    @Test
    fun cartCountsAddsAndRemovalsPerShop() = runBlocking {
        offers(1, 2)
        // Offer 3 is weighted, so its increments below carry a weight of 0.5.
        offers(3, weighted = true)
        val cart = db.getCartDao()
        // Two plain increments of offer 1 are expected to give quantity 2, and two increments of
        // offer 3 by 0.5 to give quantity 1. The offer 2 increment goes to shop 8, so fetchCart(7)
        // must leave it out.
        cart.incPreOrderCounter(7, 1, null)
        cart.incPreOrderCounter(7, 1, null)
        cart.incPreOrderCounter(7, 3, 0.5f)
        cart.incPreOrderCounter(7, 3, 0.5f)
        cart.incPreOrderCounter(8, 2, null)

        val inShop7 = cart.fetchCart(7).associateBy { it.id }
        assertEquals(setOf(1L, 3L), inShop7.keys)
        assertEquals(2f, inShop7.getValue(1).quantity)
        assertEquals(1f, inShop7.getValue(3).quantity)

        // Each updateCartItemCounter call lowers the count by one. Offer 1 goes from 2 to 1, and
        // the second call removes its row from shop 7's cart altogether.
        cart.updateCartItemCounter(7, 1, null)
        assertEquals(1f, cart.fetchCart(7).first { it.id == 1L }.quantity)
        cart.updateCartItemCounter(7, 1, null)
        assertEquals(listOf(3L), cart.fetchCart(7).map { it.id })
        assertFalse(cart.containsItem(1))

        // The return value is the number of rows deleted: only offer 3 was left in shop 7, hence
        // 1. containsItem(2) stays true because shop 8's row is untouched.
        assertEquals(1, cart.removeCartItemsByShopId(7))
        assertTrue(cart.fetchCart(7).isEmpty())
        assertTrue(cart.containsItem(2))
    }

    @Test
    fun rubricPagesFollowTheResponseOrderAndFavouritesTheirIndex() = runBlocking {
        offers(10, 11, 12)
        val dao = db.getOffersDao()
        // Going by the assertions, the second argument is the offer, the third the rubric and the
        // last the position. Rubric 5 holds 11 at 0, 12 at 1 and 10 at 2, and offer 10 also sits
        // in rubric 6.
        dao.insertRubricIndex(IndexInRubric(105, 10, 5, 2))
        dao.insertRubricIndex(IndexInRubric(115, 11, 5, 0))
        dao.insertRubricIndex(IndexInRubric(125, 12, 5, 1))
        dao.insertRubricIndex(IndexInRubric(106, 10, 6, 0))
        assertEquals(3, dao.getRubricOffersCount(5))

        // A refresh with no key and a load size of 2 returns the first two by position, 11 and 12.
        // The next key 2 is the offset after them, and itemsAfter is 1 for offer 10.
        val page = dao.getRubricOffers(5).load(PagingSource.LoadParams.Refresh(null, 2, false))
            as PagingSource.LoadResult.Page
        assertEquals(listOf(11L, 12L), page.data.map { it.id })
        assertEquals(2, page.nextKey)
        assertEquals(1, page.itemsAfter)

        // Only rubric 5's indexes go, so offer 10's index in rubric 6 still counts.
        dao.deleteRubricIndexes(5)
        assertEquals(0, dao.getRubricOffersCount(5))
        assertEquals(1, dao.getRubricOffersCount(6))

        // Inserted out of order, yet getFavouriteIndexes returns them ordered by index (10 at 0,
        // then 12 at 1). An offer with no favourite index gives -1.
        dao.insertFavouriteIndex(IndexInFavourites(12, 1))
        dao.insertFavouriteIndex(IndexInFavourites(10, 0))
        assertEquals(listOf(10L, 12L), dao.getFavouriteIndexes().map { it.offerId })
        assertEquals(1, dao.getFavouriteIndex(12))
        assertEquals(-1, dao.getFavouriteIndex(11))
    }

    @Test
    fun lastPreOrderIsReplacedUnderItsId() = runBlocking {
        val dao = db.getLastPreOrderDao()
        // An absent id reads as null.
        assertNull(dao.get(1))
        dao.save(LastPreOrder(1, 40, "2030-01-01T10:00", true, true, false))
        val saved = dao.get(1)!!
        // Saving a copy under the same id replaces the row: the changed flags take the new values
        // and every other field keeps the saved one.
        dao.save(saved.copy(isEditable = false, isSent = true))
        val stored = dao.get(1)!!
        assertEquals(40L, stored.orderId)
        assertEquals("2030-01-01T10:00", stored.readinessDatetime)
        assertTrue(stored.isConfirmed)
        assertFalse(stored.isEditable)
        assertTrue(stored.isSent)
    }

    @Test
    fun shopKeepsItsListsAndPermissions() = runBlocking {
        val dao = db.getShopsDao()
        val permissions = ShopPermissions(5, true, true, false, null, null, null)
        // The services list and the embedded permissions must survive a write and read unchanged.
        // A field not passed, bookingParams, reads back as null.
        dao.saveShop(Shop(3, "Shop", services = listOf(ShopService("delivery", "d1")), permissions = permissions))
        val shop = dao.getShop(3)!!
        assertEquals(listOf(ShopService("delivery", "d1")), shop.services)
        assertEquals(permissions, shop.permissions)
        assertNull(shop.bookingParams)
        assertTrue(dao.isPreOrderAllowed(3))
        // A shop that was never stored is reported as not allowing pre-orders.
        assertFalse(dao.isPreOrderAllowed(4))
    }

    @Test
    fun migrationFrom40ValidatesTheWholeSchemaOnOpen() = runBlocking {
        // Removes any leftover file, so the build below creates the current schema from scratch.
        context.deleteDatabase("Uployal.db")
        // Runs a query so the database is really opened and its file written before it is closed.
        UployalDatabase.buildDatabase(context).apply { getShopsDao().getShop(1) }.close()
        // Make the file a version-40 database: the address table came with 41; the offers', rank's and profile's new columns with 42, the orders' redeemed points with 43, the offers' variant with 44, the booking shop's image with 45.
        SQLiteDatabase.openDatabase(context.getDatabasePath("Uployal.db").path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            execSQL("DROP TABLE address")
            execSQL("ALTER TABLE profile DROP COLUMN unread_notifications_count")
            listOf("ingredients", "is_price_hidden", "permission_is_pre_order_allowed", "permission_promotions_hidden",
                "permission_is_delivery_allowed", "variant_type", "variant_price", "variant_discount_price").forEach { execSQL("ALTER TABLE offers DROP COLUMN $it") }
            execSQL("ALTER TABLE rank DROP COLUMN permissions_is_pre_order_allowed")
            execSQL("ALTER TABLE orders DROP COLUMN receipt_points_redeemed")
            execSQL("ALTER TABLE bookings DROP COLUMN shop_image")
            // Setting the version writes SQLite's user_version, so the next open starts migrating
            // from 40.
            version = 40
        }.close()

        // Opening migrates 40 to 45 and then checks every table against the expected schema.
        val reopened = UployalDatabase.buildDatabase(context)
        // The first DAO access on the reopened database is where the migration and schema check
        // run. A row in the address table, which the migrations recreate, is then written and read
        // back.
        reopened.getAddressDao().insert(Address(streetName = "Main"))
        assertEquals("Main", reopened.getAddressDao().getSoleAddress()?.streetName)
        reopened.close()
    }
}
