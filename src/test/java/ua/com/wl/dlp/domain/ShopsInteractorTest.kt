/*
 * Tests the shops interactor against the stub backend. It is built with its own factory call but
 * shares the Interactors instance's events center, database, paging keys and Retrofit. A business
 * data store and a warn-schedule store are added from the same context. The tests list shops and
 * chains through the backend, choose a current shop or chain, and read the choice back through the
 * get and observe methods, which depend on what earlier calls stored.
 */
package ua.com.wl.dlp.domain

import androidx.test.core.app.ApplicationProvider
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppTestRunner
import ua.com.wl.core.di.modules.data.ApiModule
import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesShopsApiV2Factory
import ua.com.wl.core.di.modules.data.DataStoreModule
import ua.com.wl.core.di.modules.data.DataStoreModule_ProvideBusinessDataStoreFactory
import ua.com.wl.core.di.modules.data.DataStoreModule_ProvideWarnScheduleDataStoreFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideShopsInteractorFactory
import ua.com.wl.stub.StubBackend

/** The shop and chain rules MainActivity rests on, against the stub backend. */
@RunWith(AppTestRunner::class)
class ShopsInteractorTest {

    /**
     * Used only for its client, database, events center and paging keys, and closed after each
     * test.
     */
    private val app = Interactors(ApplicationProvider.getApplicationContext(), StubBackend().start())
    private val context = Provider { app.client.context.get() }
    /**
     * A separate business store from the one inside Interactors, built from the same context.
     */
    private val business = DataStoreModule_ProvideBusinessDataStoreFactory(DataStoreModule(), context).get()

    private val shops = InteractorsModule_ProvideShopsInteractorFactory(
        InteractorsModule(),
        ApiModule_ProvideErrorsMapperFactory(ApiModule(), app.client.gson),
        Provider { app.eventsCenter },
        ApiModule_ProvidesShopsApiV2Factory(ApiModule()) { app.client.retrofit },
        Provider { app.database },
        Provider { app.pagingKeys },
        { business },
        DataStoreModule_ProvideWarnScheduleDataStoreFactory(DataStoreModule(), context)
    ).get()

    @After
    fun close() = app.close()

    @Test
    fun getShopsFiltersByCityAndChainThroughTheBackend() = runBlocking {
        // With the stub's data, city 1 has shops 1, 2 and 3. The second call, with chain 2,
        // narrows the list to shop 3.
        val inCity = shops.getShops(1, null, false, 10, null, null, null, false, false).getOrThrow()!!
        assertEquals(listOf(1L, 2L, 3L), inCity.items.map { it.id })

        val inCityAndChain = shops.getShops(1, 2, false, 10, null, null, null, true, false).getOrThrow()!!
        assertEquals(listOf(3L), inCityAndChain.items.map { it.id })

        // Only chain 2 comes back for this argument.
        assertEquals(listOf(2L), shops.getChains(2).getOrThrow()!!.items.map { it.id })
    }

    @Test
    fun choosingAShopStoresItAndTheCurrentChainAndShopFlowsGiveItBack() = runBlocking {
        // With nothing chosen, the current shop-chain is a Success carrying null and the observe
        // flows emit null.
        assertEquals(Result.Success(null), shops.getCurrentShopChain(false, false))
        assertNull(shops.observeCurrentChain(false, false).first())

        // Shop 4 is not stored yet: choosing it loads it (city 2, chain 2).
        assertTrue(shops.setCurrentShop(4, chainSelectionEnabled = true, pendingShopAllowed = false) is Result.Success)
        // setCurrentShop stored shop 4, so fetchShop reads it locally.
        assertEquals("Green Table Harbour", shops.fetchShop(4)!!.name)

        // The stored choice yields shop 4, its city 2 and its chain 2.
        val current = shops.getCurrentShopChain(true, false).getOrThrow()!!
        assertEquals(4L, current.shopId)
        assertEquals(2L, current.cityId)
        assertEquals(2L, shops.getCurrentChain().getOrThrow()!!.chainId)
        assertEquals(4L, shops.observeCurrentChain(true, false).first()!!.shopId)
        assertEquals(2L, shops.observeShopChain(true, null).first()!!.id)
        assertEquals(4L, shops.observeChainShop(2).first()!!.id)
        // The current shop belongs to chain 2, so chain 1 has no current shop.
        assertNull(shops.observeChainShop(1).first())

        // Choosing chain 1 moves the current shop to a shop of that chain.
        assertTrue(shops.selectChain(1) is Result.Success)
        // After selecting chain 1, the current entry points at chain 1 and at the same shop that
        // observeChainShop(1) returns.
        val moved = shops.observeCurrentChain(true, false).first()!!
        assertEquals(1L, moved.chainId)
        assertEquals(moved.shopId, shops.observeChainShop(1).first()!!.id)
        assertEquals(1L, shops.observeShopChain(true, null).first()!!.id)
        assertTrue(shops.isChainSelectionEnabled())
    }

    @Test
    fun aShopChosenWithoutChainSelectionIsStillCurrentOnceChainsAreSelectable() = runBlocking {
        // The shop is chosen while chain selection is off.
        assertTrue(shops.setCurrentShop(2, chainSelectionEnabled = false, pendingShopAllowed = false) is Result.Success)
        // Both of the business's chains are stored now: the screens read the current shop in chain mode.
        shops.loadShopChains().getOrThrow()
        // Once the chains are loaded, chain selection reports enabled, and the shop chosen earlier
        // is still current when read in chain mode.
        assertTrue(shops.isChainSelectionEnabled())
        assertEquals(2L, shops.getCurrentShopChain(true, false).getOrThrow()?.shopId)
    }
}
