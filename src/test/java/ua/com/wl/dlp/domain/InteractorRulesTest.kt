/*
 * Drives the domain interactors wired by Interactors against a StubBackend that is started fresh
 * for every test and stopped with both databases in @After. Calls return a Result, which the tests
 * open either with getOrThrow/getOrNull or by casting to Success or Failure. Sign-in goes through
 * the stub's registration flow first wherever a token is needed. Paging and rubric checks read
 * what the offers interactor stored in the database it was given.
 */
package ua.com.wl.dlp.domain

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppTestRunner
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderItem
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.PreOrderVersion
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.exceptions.api.ApiException
import ua.com.wl.dlp.domain.exceptions.api.orders.pre_order.PreOrderCreationException
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.NoveltyOffersRemoteMediator
import ua.com.wl.stub.StubBackend

/** The interactor rules the jobs rest on, against the stub backend. */
@RunWith(AppTestRunner::class)
class InteractorRulesTest {

    /**
     * The stub keeps an SMS code per phone, and Interactors.signIn reads it back by this number.
     */
    private val phone = "+38(050)765-43-21"
    /**
     * start() returns the running backend, whose url the ApiClient is pointed at.
     */
    private val app = Interactors(ApplicationProvider.getApplicationContext(), StubBackend().start())

    @After
    fun close() = app.close()

    @Test
    fun signInStoresTheTokensAndSignOutClearsThem() = runBlocking {
        // Sign-in is expected to leave both the auth and the refresh token in the client's
        // authDataStore.
        app.signIn(phone)
        val token = app.client.authDataStore.getAuthToken()
        assertNotNull(token)
        assertNotNull(app.client.authDataStore.getRefreshToken())
        assertTrue(app.auth.verifyToken() is Result.Success)

        // Signing out must clear both tokens.
        assertTrue(app.auth.signOut() is Result.Success)
        assertNull(app.client.authDataStore.getAuthToken())
        assertNull(app.client.authDataStore.getRefreshToken())
    }

    @Test
    fun profileIsFetchedCachedAndUpdated() = runBlocking {
        app.signIn(phone)
        // Nothing is cached before the first refresh, so the stored profile reads as null.
        assertNull(app.consumer.getProfile().getOrNull())

        // refreshProfile fetches the profile from the stub and caches it, so the later getProfile
        // returns an equal object.
        val fetched = app.consumer.refreshProfile().getOrThrow()!!
        assertEquals(phone, fetched.phone)
        assertEquals(fetched, app.consumer.getProfile().getOrThrow())

        // Only the email is sent. The cached profile takes the new email and keeps its id.
        app.consumer.saveProfile(ProfileRequest(email = "new@example.com")).getOrThrow()
        assertEquals("new@example.com", app.consumer.getProfile().getOrThrow()!!.email)
        assertEquals(fetched.id, app.consumer.getProfile().getOrThrow()!!.id)
    }

    @Test
    fun cartAddsDecrementsAndClearsWithTheCountsTheEventsPublish() = runBlocking {
        val shopId = 7L
        app.database.getShopsDao().saveShop(
            Shop(shopId, "Shop", permissions = ShopPermissions(null, null, true, null, null, null, null))
        )
        // The offer is weighted, so each add below carries 0.5.
        app.database.getOffersDao().insertOffer(Offer(1, "Coffee beans", isWeighted = true, shopId = shopId))
        val events = mutableListOf<Long?>()
        val cart = app.cart

        cart.addCartItem(shopId, 1, 0.5f).getOrThrow()
        cart.addCartItem(shopId, 1, 0.5f).getOrThrow()
        // The events flow is first collected after both adds. The test relies on it handing the
        // shop id of the latest change to a new collector, and the 2-second timeout fails the test
        // instead of hanging if nothing arrives.
        events += withTimeout(2000) { cart.getCartEvents().first() }
        assertEquals(listOf<Long?>(shopId), events)
        // Two adds of 0.5 give a counter (inCartQuantity) of 2 and a quantity of 1.0.
        assertEquals(1f, cart.fetchCartItem(shopId).getOrThrow()!!.single().quantity)
        assertEquals(2, app.database.getCartDao().fetchCart(shopId).single().inCartQuantity)

        // Updating lowers the counter by one step, from 2 to 1.
        cart.updateCartItem(shopId, 1, 0.5f).getOrThrow()
        assertEquals(1, app.database.getCartDao().fetchCart(shopId).single().inCartQuantity)

        // The count of rows removed for the shop: the single cart row.
        assertEquals(1, cart.removeCartItem(shopId).getOrThrow())
        assertTrue(cart.fetchCartItem(shopId).getOrThrow()!!.isEmpty())
        assertFalse(cart.containsItem(1))
    }

    @OptIn(ExperimentalPagingApi::class)
    @Test
    fun offersPagingFillsAndContinuesFromItsStoredKeys() = runBlocking {
        val interactor = app.offers as OffersInteractorImpl
        // The mediator writes offers into app.inMemoryDatabase and its next key into the
        // paging-keys store.
        val mediator = NoveltyOffersRemoteMediator(1, -1, OffersSource.CHAIN, null, interactor, app.pagingKeys)
        // The state holds no loaded pages and has a page size of 1, so each load below fetches one
        // offer.
        val state = PagingState<Int, Offer>(emptyList(), null, PagingConfig(pageSize = 1), 0)
        val offers = app.inMemoryDatabase.getOffersDao()

        // A refresh stores the first page and the key of the next page, 2. Stored offers are
        // counted by probing ids 1 to 1000.
        val first = mediator.load(LoadType.REFRESH, state)
        assertFalse((first as RemoteMediator.MediatorResult.Success).endOfPaginationReached)
        assertEquals(2, app.pagingKeys.getPrefs().offersNextKey)
        val firstPage = (1L..1000L).filter { offers.offerExists(it) }
        assertEquals(1, firstPage.size)

        // Append continues from the stored key 2, moves it to 3, and keeps the first page's offer
        // next to the new one.
        val second = mediator.load(LoadType.APPEND, state)
        assertFalse((second as RemoteMediator.MediatorResult.Success).endOfPaginationReached)
        assertEquals(3, app.pagingKeys.getPrefs().offersNextKey)
        val twoPages = (1L..1000L).filter { offers.offerExists(it) }
        assertEquals(2, twoPages.size)
        assertTrue(twoPages.containsAll(firstPage))
    }

    @Test
    fun twoRubricsKeepTheirOwnOffersIndexes() = runBlocking {
        // Offer 101 of rubric 2 and offer 10 of rubric 12: the two ids' digits joined are both 1012.
        val seed = app.stub.state.seed
        // Adds rubric 12, "Tea", with no parent to the stub's seed data.
        seed.getAsJsonArray("rubrics").add(JsonObject().apply { addProperty("id", 12); addProperty("name", "Tea"); add("parent", JsonNull.INSTANCE) })
        // Turns seed offer 102 into offer 10 of rubric 12, giving the id pair the comment above
        // describes.
        seed.getAsJsonArray("offers").map { it.asJsonObject }.first { it.get("id").asLong == 102L }.apply {
            addProperty("id", 10)
            addProperty("category", 12)
        }
        val interactor = app.offers as OffersInteractorImpl
        val offers = app.database.getOffersDao()

        // Loading a rubric's offers stores that rubric's offer indexes in app.database.
        interactor.getRubricOffers(OffersSource.SHOP, 1, null, 2, 1, 20).getOrThrow()
        val coffee = offers.getRubricOffersCount(2)
        assertTrue(coffee > 0)
        interactor.getRubricOffers(OffersSource.SHOP, 1, null, 12, 1, 20).getOrThrow()
        assertEquals(1, offers.getRubricOffersCount(12))
        // Rubric 12 gains exactly one index and rubric 2's count stays the same, so loading the
        // second rubric did not overwrite the first one's indexes.
        assertEquals(coffee, offers.getRubricOffersCount(2))
    }

    @Test
    fun refusedPreOrderBecomesPreOrderCreationException() = runBlocking {
        app.signIn(phone)
        // Shop 999 makes the stub refuse the pre-order with the code SHOP_REQUIRED.
        val request = PreOrderRequest(999, "2030-01-01 12:00", null, null, listOf(PreOrderItem(101, 1f)))

        val result = app.orders.createPreOrder(PreOrderVersion.V2.version, request)

        // A refusal comes back as a Failure whose throwable is a PreOrderCreationException
        // carrying the code as its message.
        val error = (result as Result.Failure).throwable
        assertTrue(error is PreOrderCreationException)
        assertEquals("SHOP_REQUIRED", error.message)
    }

    @Test
    fun apiErrorReachesTheCallerAsResultFailure() = runBlocking {
        // Without signing in there is no token: the stub answers TOKEN_REQUIRED, which reaches the
        // caller as an ApiException, and no profile is cached.
        val result = app.consumer.refreshProfile()

        val error = (result as Result.Failure).throwable
        assertTrue(error is ApiException)
        assertEquals("TOKEN_REQUIRED", error.message)
        assertNull(app.consumer.getProfile().getOrNull())
    }
}
