/*
 * Builds the shop's schedule block in Compose from two optional sources: a free-text work schedule
 * and a list of pre-order delivery entries. Each source gets its own titled section, shown only
 * when that source is non-null and has content. A divider is drawn between the sections only when
 * both appear. Each delivery entry becomes one row: a day label found by matching its weekDay code
 * against WeekDay numbers, followed by a time range formatted in 12- or 24-hour form according to
 * the configurator.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderSchedule
import ua.com.wl.dlp.data.db.entities.shop.extensions.WeekDay
import ua.com.wl.presentation.compose.common_view.rubricTitle
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.utils.formatTimeOfDay

internal class ShopScheduleBlockLambda(
    private val schedule: String?,
    private val preOrderAvailableWorkSchedule: List<ShopPreOrderSchedule>?,
    private val configurator: Configurator
) {
    @Composable
    fun invoke(columnScope: ColumnScope) {
        // Null, empty or whitespace-only schedule text skips the whole work-schedule section.
        if (!schedule.isNullOrBlank()) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                rubricTitle(
                    modifier = Modifier.padding(
                        bottom = 16.dp
                    ),
                    icon = R.drawable.ic_time,
                    title = R.string.WORK_SCHEDULE_TITLE
                )
                Text(
                    text = schedule,
                    style = textStyle()
                )
            }
        }
        // These are the same two conditions that gate the sections around it, so the divider only
        // separates two visible sections; with just one section shown, no line is drawn.
        if (schedule.isNullOrBlank().not() &&
            preOrderAvailableWorkSchedule.isNullOrEmpty().not()
        ) {
            Divider(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                color = colorResource(id = R.color.color_separator_small)
            )
        }
        // A null or empty list hides the delivery section, including its title.
        if (!preOrderAvailableWorkSchedule.isNullOrEmpty()) {
            // The bottom padding is 8dp rather than 16dp because each row adds its own 8dp at the
            // bottom, so the last row still ends 16dp (8 + 8) above the block's edge.
            Column(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 8.dp
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                rubricTitle(
                    modifier = Modifier.padding(
                        bottom = 16.dp
                    ),
                    icon = R.drawable.ic_order_delivery,
                    title = R.string.ESTABLISHMENT_DETAILS_DELIVERY_SCHEDULE_TITLE
                )
                // Rows follow list order with no sorting or merging, so two entries with the same
                // weekDay produce two separate rows.
                preOrderAvailableWorkSchedule.forEach { shopSchedule ->
                    val dayOfWeek = when (shopSchedule.weekDay) {
                        // weekDay is an integer code compared with each WeekDay constant's number;
                        // single days and the MON_FRI and SAT_SUN groupings each resolve to their
                        // own short label resource.
                        WeekDay.MONDAY.number -> R.string.MON
                        WeekDay.TUESDAY.number -> R.string.TUE
                        WeekDay.WEDNESDAY.number -> R.string.WED
                        WeekDay.THURSDAY.number -> R.string.THU
                        WeekDay.FRIDAY.number -> R.string.FRI
                        WeekDay.SATURDAY.number -> R.string.SAT
                        WeekDay.SUNDAY.number -> R.string.SUN
                        WeekDay.MON_FRI.number -> R.string.MON_FRI
                        WeekDay.SAT_SUN.number -> R.string.SAT_SUN
                        else -> R.string.SAT_SUN
                    }
                    // Both ends of the range read the same configurator setting, so a row never
                    // mixes 12-hour and 24-hour times.
                    val to = shopSchedule.timeUntil.formatTimeOfDay(
                        isTwelveHourFormat = configurator.isTwelveHourFormat()
                    )
                    val from = shopSchedule.timeFrom.formatTimeOfDay(
                        isTwelveHourFormat = configurator.isTwelveHourFormat()
                    )
                    Row(
                        modifier = Modifier
                            .padding(
                                bottom = 8.dp
                            )
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The day label takes only its natural width at the row's start.
                        Text(
                            text = stringResource(id = dayOfWeek),
                            style = textStyle(),
                            textAlign = TextAlign.Start
                        )
                        // weight(1f) gives this text all the remaining row width, and End
                        // alignment pushes the range to the right edge; for example, formatted
                        // times 09:00 and 18:00 display as 09:00-18:00.
                        Text(
                            modifier = Modifier.weight(1f),
                            style = textStyle(fontWeight = FontWeight.Bold),
                            text = "$from-$to",
                            textAlign = TextAlign.End
                        )
                    }
                }
            }
        }
    }
}
