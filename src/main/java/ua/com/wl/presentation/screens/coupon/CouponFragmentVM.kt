/*
 * Turns events set on uiEvent into screen states. uiState collects uiEvent once it is observed.
 * Because uiEvent starts as LOAD, the first observer triggers loadCoupon, which fills coupon and
 * emits Loading, then Success or Failure. Setting AddToWallet later runs addToWallet, which reads
 * that loaded coupon and emits side-effect states around the activation call.
 */
package ua.com.wl.presentation.screens.coupon

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.ioDispatcher

/**
 * Loads one coupon (the "coupon_id" extra) and adds it to the Google wallet, driven by the events
 * set on uiEvent.
 */
class CouponFragmentVM @AssistedInject constructor(
    @Assisted args: Bundle?,
    application: Application,
    private val couponsInteractor: CouponsInteractor,
    consumerInteractor: ConsumerInteractor,
    val configurator: Configurator,
    val currencyFormatter: CurrencyFormatter
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Zero when there are no arguments or the key is absent, since Bundle.getLong also returns 0
     * for a missing key.
     */
    private val couponId = args?.getLong("coupon_id") ?: 0L

    val businessInfo = consumerInteractor.observeBusinessInfo().asLiveData(viewModelIoContext())

    val coupon = MutableLiveData<CouponResponse?>()

    val uiEvent = MutableStateFlow<UiEvent>(UiEvent.LOAD)

    /** Each handled event is reset to NONE, so the same event set again is handled again. */
    val uiState: LiveData<UiState<Unit>> = liveData(viewModelContext()) {
        // collectLatest cancels a handler still running when a new event arrives, so that
        // handler's reset to NONE is skipped and only the newer event runs to the end.
        uiEvent.collectLatest { event ->
            when (event) {
                UiEvent.LOAD -> loadCoupon()
                CouponUiEvent.AddToWallet -> addToWallet()
                else -> {}
            }
            // Setting NONE wakes the collector once more, which falls to the else branch; setting
            // NONE again then emits nothing, because a StateFlow ignores an equal value.
            uiEvent.value = UiEvent.NONE
        }
    }

    private suspend fun LiveDataScope<UiState<Unit>>.loadCoupon() {
        emit(UiState.Loading(false))
        withContext(ioDispatcher) { couponsInteractor.getCoupon(couponId) }
            .onSuccessSuspend {
                coupon.value = it
                emit(UiState.Success(null))
            }
            .onFailureSuspend { emit(UiState.Failure(it)) }
    }

    /** The wallet link needs the loaded coupon's barcode; nothing happens before it is loaded. */
    private suspend fun LiveDataScope<UiState<Unit>>.addToWallet() {
        val loaded = coupon.value ?: return
        // The state from before the wallet step, kept under both side effects so the screen
        // underneath stays as it was; it defaults to Success(null) when nothing was emitted yet.
        val last = latestValue ?: UiState.Success(null)
        emit(UiState.SideEffectState(last, CouponUiState.GPayWalletProcessing))
        val result = withContext(ioDispatcher) { couponsInteractor.activateCoupon(loaded.id, loaded.barcode) }
        val error = (result as? Result.Failure)?.throwable
        // On failure url is null and error holds the cause; on success error is null, so error is
        // what tells the two apart.
        emit(UiState.SideEffectState(last, CouponUiState.GPayWallerProcessed(result.getOrNull()?.url, error)))
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<CouponFragmentVM>
}
