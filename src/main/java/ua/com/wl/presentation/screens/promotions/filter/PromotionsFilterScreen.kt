/*
 * Shows a filter screen where the user picks a sort order (percent or active date) and the
 * promotion types to include, then hands the result back to the previous screen. Two pieces of
 * state drive the screen: a tab index and a snapshot list of PromoTypeData. The list's checked
 * flags are synced from filterArgs. The "all promotions" row reads its state from that list and
 * writes to it. Apply builds a new PromotionsFilter from the checked values and the tab, stores it
 * under "promotion_filter" in the previous back stack entry's savedStateHandle, and then pops
 * back. It is enabled only while at least one type is checked.
 */
package ua.com.wl.presentation.screens.promotions.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.presentation.compose.custom_view.TabLayout
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.body
import ua.com.wl.presentation.compose.text_style.label
import ua.com.wl.presentation.screens.promotions.PromoTypeData
import ua.com.wl.presentation.screens.promotions.overallPromoTypes
import ua.com.wl.presentation.screens.promotions.promoTypes

/**
 * Stateless row with a top divider, a label and a checkbox. The caller owns the checked value. A
 * click anywhere on the row reports the inverted value through onCheckedChange, and the caller
 * must write it back for the checkbox to change.
 */
@Composable
fun PromotionCheckbox(
  colors: CheckboxColors,
  text: String,
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit
) {
  Column(Modifier.fillMaxWidth()) {
    // The divider sits above each row, so it also separates the first type from the "all
    // promotions" row in the caller's card.
    Divider(
      color = colorResource(R.color.color_separator_small),
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
    )
    Row(
      Modifier
        .fillMaxWidth()
        // click without ripple
        .composed {
          // composed gives this modifier a composition scope, so remember can keep one
          // MutableInteractionSource across recompositions. Setting indication to null removes the
          // ripple.
          then(
            clickable(
              interactionSource = remember { MutableInteractionSource() },
              indication = null,
              enabled = true,
              onClick = { onCheckedChange(!checked) }
            )
          )
        }
        .padding(16.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // weight(1f) makes the label take all the width left over, which keeps the checkbox at the
      // end of the row even with long titles.
      Text(
        text = text,
        style = body(fontWeight = FontWeight.Normal),
        textAlign = TextAlign.Start,
        modifier = Modifier
          .weight(1f)
          .padding(end = 4.dp)
      )
      // With onCheckedChange set to null, the checkbox only shows the state and has no click
      // handling of its own. Every toggle therefore goes through the row's clickable.
      Checkbox(
        colors = colors,
        checked = checked,
        onCheckedChange = null
      )
    }
  }
}

// screen
@Composable
fun PromotionsFilterScreen(
  filterArgs: PromotionsFilter,
  controller: NavController?
) {
  // The selected tab is 0 for PERCENT_DESC and 1 for any other incoming order. Apply maps 1 back
  // to ACTIVE_DATE, so any other incoming order comes back as ACTIVE_DATE.
  val state = remember { mutableIntStateOf(if (filterArgs.promoOrderBy == PromoOrderBy.PERCENT_DESC) 0 else 1) }

  // Built once and kept across recompositions. Items are changed by replacing them with copies, so
  // the snapshot list notifies every reader (the "all" state, the rows, the Apply button).
  val list = remember {
    SnapshotStateList<PromoTypeData>().apply {
      // The type set is chosen once, from isOverallType.
      val types = if (filterArgs.isOverallType) overallPromoTypes else promoTypes
      addAll(types)
    }
  }
  // Runs after the first composition and again whenever filterArgs changes. It marks each type
  // checked exactly when filterArgs.promoType contains its value. A null promoType becomes an
  // empty list, so every type is unchecked. For example, with promoType ["x"] and types x and y, x
  // is checked and y is not. Until this runs, the first frame shows the isChecked flags from the
  // source lists.
  LaunchedEffect(filterArgs) {
    list.forEachIndexed { index, data ->
      list[index] = data.copy(isChecked = filterArgs.promoType.orEmpty().contains(data.value))
    }
  }

  // all checked
  val checkedAllState = if (list.all { it.isChecked }) ToggleableState.On else ToggleableState.Off

  // customized color for default Android checkbox
  val checkboxColors = CheckboxDefaults.colors(
    checkedColor = colorResource(R.color.color_branded),
    uncheckedColor = colorResource(R.color.color_button_disable_grey),
    checkmarkColor = Color.White
  )

  // The whole screen scrolls vertically, so long type lists stay reachable.
  Column(
    Modifier
      .fillMaxWidth()
      .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // header
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(
          start = 16.dp,
          top = 18.dp,
          end = 16.dp
        ),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // weight(1f) pushes the close icon to the end of the header.
      Text(
        text = stringResource(R.string.FILTER),
        style = body(fontWeight = FontWeight.Normal),
        textAlign = TextAlign.Start,
        modifier = Modifier.weight(1f)
      )
      // Closing pops the back stack without writing a result. If controller is null, the click
      // does nothing.
      Icon(
        painter = painterResource(R.drawable.ic_nav_close),
        contentDescription = null,
        modifier = Modifier
          .size(24.dp)
          // click without ripple
          .composed {
            // The same ripple-free clickable pattern as the rows, with its interaction source
            // remembered inside composed.
            then(
              clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClick = { controller?.popBackStack() }
              )
            )
          },
        tint = colorResource(R.color.color_text_primary)
      )
    }

    // show first label
    Text(
      text = stringResource(R.string.SHOW_FIRST),
      style = label(),
      textAlign = TextAlign.Start,
      modifier = Modifier
        .fillMaxWidth()
        .padding(
          start = 16.dp,
          top = 18.dp,
          end = 16.dp
        )
    )

    // percent & date tabs
    TabLayout(
      selectedTab = state.intValue,
      firstTitle = R.string._PERCENT,
      secondTitle = R.string._ACTIVE_DATE,
      onFirstClick = { state.intValue = 0 },
      onSecondClick = { state.intValue = 1 },
      modifier = Modifier
        .padding(
          start = 16.dp,
          top = 18.dp,
          end = 16.dp
        )
    )

    // all promotions + others
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 16.dp)
        .background(color = colorResource(R.color.color_background_card_primary), RoundedCornerShape(10.dp))
        .border(1.dp, colorResource(R.color.color_thirty), RoundedCornerShape(10.dp)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // all promotions
      Row(
        Modifier
          .fillMaxWidth()
          // click without ripple
          .composed {
            // Click logic for the "all" row. If every type is checked, all are unchecked;
            // otherwise all are checked. For example, with 2 of 3 checked the state is Off,
            // needToCheck is true, and all 3 become checked. With an empty list, all() is true, so
            // the state is On and the click changes nothing.
            then(
              clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClick = {
                  val needToCheck = checkedAllState != ToggleableState.On
                  list.forEachIndexed { index, data ->
                    list[index] = data.copy(isChecked = needToCheck)
                  }
                }
              )
            )
          }
          .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
      ) {
        // The label weight keeps the tri-state box aligned with the per-type checkboxes below it.
        Text(
          text = stringResource(R.string.ALL_PROMOTIONS),
          style = body(fontWeight = FontWeight.Normal),
          textAlign = TextAlign.Start,
          modifier = Modifier
            .weight(1f)
            .padding(end = 4.dp)
        )
        // This code only ever produces On or Off, never Indeterminate, so a partial selection
        // shows as unchecked. With onClick set to null, the row's clickable handles the tap.
        TriStateCheckbox(
          state = checkedAllState,
          onClick = null,
          colors = checkboxColors
        )
      }

      // types
      list.forEachIndexed { index, data ->
        PromotionCheckbox(
          colors = checkboxColors,
          text = stringResource(data.title),
          checked = data.isChecked,
          onCheckedChange = { isChecked ->
            list[index] = data.copy(isChecked = isChecked)
          }
        )
      }
    }

    // apply
    UnelevatedButton(
      text = stringResource(R.string.APPLY_TITLE),
      enabled = list.any { it.isChecked },
      modifier = Modifier
        .fillMaxWidth()
        .padding(
          start = 16.dp,
          top = 0.dp,
          end = 16.dp,
          bottom = 16.dp
        ),
      onClick = {
        val filter = PromotionsFilter(
          filterArgs.shopId,
          filterArgs.isOverallType,
          list.filter { it.isChecked }.map { it.value },
          if (state.intValue == 0) PromoOrderBy.PERCENT_DESC else PromoOrderBy.ACTIVE_DATE
        )
        controller?.previousBackStackEntry
          ?.savedStateHandle?.set(
            key = "promotion_filter",
            value = filter
          )
        controller?.popBackStack()
      }
    )
  }
}
