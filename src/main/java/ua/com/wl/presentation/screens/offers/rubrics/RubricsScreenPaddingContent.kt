/*
 * Lays out the rubrics screen body inside the given padding as a MotionLayout that moves between a
 * start and an end constraint set as the shared motion progress changes, then may overlay a
 * delivery or a takeout bottom sheet. Almost every held state is forwarded unchanged to
 * RubricsScreenMotionContent, which supplies the layout's children. The two sheet flags are shared
 * MutableStates: setting one to true makes its sheet appear on the next recomposition, and that
 * sheet's dismiss callback sets it back to false. Both sheets need a non-null shop while their
 * flag is true.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.DslConstraintSet
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayout
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.compose.modal_bottom_sheet.deliveryModalBottomSheet
import ua.com.wl.presentation.compose.modal_bottom_sheet.takeoutModalBottomSheet
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.CurrencyFormatter

internal class RubricsScreenPaddingContent(
  private val configurator: Configurator,
  private val currencyFormatter: CurrencyFormatter,
  private val isDeliveryModalBottomSheet: MutableState<Boolean>,
  private val isTakeoutModalBottomSheet: MutableState<Boolean>,
  private val motionProgress: State<Float>,
  private val rubricsPager: PagerState,
  private val navController: NavController,
  private val chain: State<Chain?>,
  private val shop: State<Shop?>,
  private val rubrics: State<List<OffersRubricResponse>>,
  private val isImagesVisible: State<Boolean>,
  private val isLogWithoutRegistration: Boolean,
  private val context: Context,
  private val viewModel: RubricsFragmentVM,
  private val uiState: State<UiState<Unit>>,
  private val coroutineScope: CoroutineScope,
  private val isVisible: MutableState<Boolean>,
  private val transitionCartState: MutableState<Boolean>,
  private val isCartActive: State<Boolean>,
  private val rank: State<Rank?>,
  private val lastScrollTime: MutableLongState,
  private val businessInfo: State<BusinessInfoPrefs?>,
  private val cartStatus: State<CartStatus?>
) {
  @Composable
  operator fun invoke(padding: PaddingValues) {
    // Both constraint sets are rebuilt from their descriptions on each composition; MotionLayout
    // interpolates between them.
    val start: DslConstraintSet = DslConstraintSet(RubricsScreenConstraintSetStart)
    val end: DslConstraintSet = DslConstraintSet(RubricsScreenConstraintSetEnd)
    // Reading the state here makes this composable recompose whenever progress changes; a progress
    // of 0 shows the start set and 1 the end set.
    val progress: Float = motionProgress.value
    // Fills the space, applies the given padding, then reserves a further 56 dp at the bottom.
    val modifier: Modifier = Modifier.fillMaxSize().padding(padding).padding(bottom = 56.dp)
    // With neverEqualPolicy, writing Unit again still counts as a change, so this state works as a
    // repeatable trigger even though its value never differs.
    val showBasket: MutableState<Unit> = remember {
      mutableStateOf(Unit, neverEqualPolicy())
    }
    // Remembered so the same ref, starting at Unknown, is handed to the motion content on every
    // recomposition.
    val compositionSource: Ref<CompositionSource> = remember {
      Ref<CompositionSource>().apply {
        value = CompositionSource.Unknown
      }
    }
    val initialInvalidationStrategy: InvalidationStrategy =
        InvalidationStrategy.DefaultInvalidationStrategy
    // The content object gets the trigger state, the ref and every held dependency; this class
    // adds no layout children of its own.
    MotionLayout(start = start, end = end, progress = progress, modifier = modifier,
        content = RubricsScreenMotionContent(showBasket = showBasket, initialInvalidationStrategy
        = initialInvalidationStrategy, compositionSource = compositionSource, rubricsPager =
        rubricsPager, navController = navController, chain = chain, shop = shop, rubrics =
        rubrics, isImagesVisible = isImagesVisible, isLogWithoutRegistration =
        isLogWithoutRegistration, context = context, viewModel = viewModel,
        isDeliveryModalBottomSheet = isDeliveryModalBottomSheet, isTakeoutModalBottomSheet =
        isTakeoutModalBottomSheet, uiState = uiState, coroutineScope = coroutineScope,
        currencyFormatter = currencyFormatter, configurator = configurator, isVisible = isVisible,
        transitionCartState = transitionCartState, isCartActive = isCartActive, rank = rank,
        lastScrollTime = lastScrollTime, businessInfo = businessInfo, cartStatus = cartStatus))
    val isDeliveryBottomSheet: MutableState<Boolean> = isDeliveryModalBottomSheet
    // The sheet is composed only while the flag is true; once the dismiss callback clears it, the
    // next recomposition drops the sheet.
    if (isDeliveryBottomSheet.value) {
      // The non-null assertion throws if the flag is raised before a shop is available, so the
      // flag must only be set once the shop state holds a value.
      val shopData: Shop = shop.value!!
      val isTwelveHourFormat: Boolean = configurator.isTwelveHourFormat()
      // Keyed on the flag object, so the same dismiss lambda is reused across recompositions
      // unless a different MutableState is supplied.
      val onDismiss: Function0<Unit> = remember(isDeliveryModalBottomSheet) {
        { isDeliveryModalBottomSheet.value = false }
      }
      deliveryModalBottomSheet(shopData, isTwelveHourFormat, currencyFormatter, onDismiss)
    }
    val isTakeoutBottomSheet: MutableState<Boolean> = isTakeoutModalBottomSheet
    // Checked separately from the delivery flag, so if both flags are true both sheets are
    // composed, takeout after delivery.
    if (isTakeoutBottomSheet.value) {
      val shopData: Shop = shop.value!!
      val isTwelveHourFormat: Boolean = configurator.isTwelveHourFormat()
      val onDismiss: Function0<Unit> = remember(isTakeoutModalBottomSheet) {
        { isTakeoutModalBottomSheet.value = false }
      }
      // Unlike the delivery sheet, the takeout sheet is given no currency formatter.
      takeoutModalBottomSheet(shopData, isTwelveHourFormat, onDismiss)
    }
  }
}
