/*
 * Compose pieces of the shop and chain selector: the city row, a bordered card, and LazyListScope
 * helpers that add the chain list with its header and a closing gap. Taps call no callback; they
 * write a ShopChainUiEvent into the uiEvent flow the caller passes in. The chain list reads from
 * LazyPagingItems, so a row can be a placeholder until its page loads. The chain whose id equals
 * current is marked.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.presentation.compose.text_style.baseTextStyle
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent

/** The current city's row at the top of the selector; [text] is null while no city is known. */
@Composable
fun CitySelector(modifier: Modifier, text: String?) {
    // The border comes before the padding, so the 16dp space sits inside the rounded outline.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, colorResource(R.color.color_thirty), RoundedCornerShape(10.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the text take the free width and pushes the icon to the right end. A null
        // text shows the CITIES string instead.
        Text(
            modifier = Modifier.weight(1f),
            text = text ?: stringResource(R.string.CITIES),
            style = baseTextStyle(fontWeight = FontWeight.Medium)
        )
        Icon(painterResource(R.drawable.ic_shop_route), null, Modifier.size(16.dp), colorResource(R.color.color_branded))
    }
}

/** A card with a border of [borderColor] on the [innerBackground] colour. */
@Composable
fun ShopChainCard(modifier: Modifier, borderColor: Color, innerBackground: Int, content: @Composable ColumnScope.() -> Unit) {
    // The border and the background share the 10dp rounded shape, so the fill's corners match the
    // outline.
    Column(
        modifier = modifier
            .border(1.dp, borderColor, RoundedCornerShape(10.dp))
            .background(colorResource(innerBackground), RoundedCornerShape(10.dp)),
        content = content
    )
}

/** The chains of the city; the [current] one is highlighted, a tap selects one. */
fun LazyListScope.chainItems(chains: LazyPagingItems<Chain>, uiEvent: MutableStateFlow<UiEvent>, current: Chain?) {
    // The header is added even when there are no chains yet.
    shopChainHeader(headerIcon = R.drawable.ic_shop_chain, headerTitle = R.string.CHAINS, isVisible = true)
    // Keys follow chain ids, so a row keeps its place and state when pages shift. The "chain "
    // prefix keeps these keys apart from those of other items in the same list, since Lazy lists
    // need every key to be unique.
    items(count = chains.itemCount, key = chains.itemKey { "chain ${it.id}" }) { index ->
        val chain = chains[index]
        ShopChainCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
                .clickable { chain?.let { uiEvent.value = ShopChainUiEvent.SelectChain(it.id) } },
            borderColor = colorResource(if (chain != null && chain.id == current?.id) R.color.color_branded else R.color.color_thirty),
            innerBackground = R.color.color_background_card_primary
        ) {
            Text(chain?.name.orEmpty(), Modifier.padding(16.dp), style = baseTextStyle(fontWeight = FontWeight.Bold))
        }
    }
}

/** A section title with its icon, drawn only when [isVisible]. */
fun LazyListScope.shopChainHeader(headerIcon: Int, headerTitle: Int, isVisible: Boolean) {
    // When hidden, no item is added at all, so the section takes no room.
    if (isVisible) item {
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painterResource(headerIcon), null, Modifier.size(24.dp), colorResource(R.color.color_branded))
            Text(stringResource(headerTitle), Modifier.padding(start = 8.dp), style = baseTextStyle(fontWeight = FontWeight.Bold))
        }
    }
}

/** The gap after a section, only when [isVisible]. */
fun LazyListScope.shopChainFooter(isVisible: Boolean) {
    // Like the header, a hidden footer adds no item.
    if (isVisible) item { Spacer(Modifier.height(16.dp)) }
}
