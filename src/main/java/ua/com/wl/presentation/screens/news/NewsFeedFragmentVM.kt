/*
 * Loads the news feed as paged data, scoped either to the current shop or to its city, as the
 * "source" bundle value says. The shop chain is looked up inside the flow, and the interactor's
 * paged flow is then emitted in its place.
 */
package ua.com.wl.presentation.screens.news

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.utils.createPagingConfig

class NewsFeedFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    configurator: Configurator,
    newsFeedInteractor: NewsFeedInteractor,
    shopsInteractor: ShopsInteractor,
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * "shop" lists the current shop's news, anything else the news of its city.
     */
    private val source = bundle.getString("source", "city")

    /**
     * The current shop is read once, when the list is first collected; cachedIn keeps the loaded
     * pages in viewModelScope.
     */
    val articles: Flow<PagingData<BaseArticleResponse>> = flow {
        // A failed lookup gives null, and then both shopId and cityId go out as null.
        val shopChain = shopsInteractor.getCurrentShopChain(
            shopsInteractor.isChainSelectionEnabled(), configurator.isPendingShopAllowed()
        ).getOrNull()
        // E.g. source "shop" with chain shopId 12 asks for shopId 12 and cityId null; source
        // "city" with cityId 3 asks for shopId null and cityId 3.
        emitAll(
            newsFeedInteractor.newsFeedPagedWithDefaults(
                shopId = if (source == "shop") shopChain?.shopId else null,
                cityId = if (source == "shop") null else shopChain?.cityId,
                config = createPagingConfig(10, 10, 5),
            )
        )
    }.cachedIn(viewModelScope)

    /**
     * Dagger implements this to build the view model with the bundle that NewsFeedFragment passes
     * in.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<NewsFeedFragmentVM>
}
