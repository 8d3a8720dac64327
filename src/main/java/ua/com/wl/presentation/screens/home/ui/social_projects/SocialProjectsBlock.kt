/*
 * Draws a clickable social-projects card on the home screen, but only when it is marked visible
 * and the count reports active or finished projects. Tapping anywhere on the card calls showAll.
 * The card holds a text column beside a fixed illustration. An active count adds a dot and a
 * fundraising line with the number, while a finished count shows only the title.
 */
package ua.com.wl.presentation.screens.home.ui.social_projects

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.activeStyle
import ua.com.wl.presentation.compose.text_style.titleStyle

@Composable
fun SocialProjectsBlock(
    count: SocialProjectCount,
    visible: Boolean?,
    showAll: () -> Unit
) {
    // Visible is nullable, and only true shows the card. For example, visible = true with
    // NoProjects, or visible = null with ActiveProjects(2), draws nothing at all.
    if (visible == true &&
        (count is SocialProjectCount.ActiveProjects || count is SocialProjectCount.FinishedProjects)
    ) {

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = showAll,
                ),
            shape = RoundedCornerShape(10.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.color_background_card_primary)
            )
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight 1 gives the text column all the width left after the 70dp illustration
                // and its padding.
                Column(
                    modifier = Modifier
                        .weight(1F)
                        .padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = stringResource(R.string.SOCIAL_PROJECTS_VC_TITLE), style = titleStyle(FontWeight.SemiBold))

                    // Smart cast lets count.count be read below. FinishedProjects skips this row
                    // even though its count is present.
                    if (count is SocialProjectCount.ActiveProjects) {
                        Row(
                            modifier = Modifier.padding(top = 8.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A small dot tinted in the brand colour, decorative only, so it has
                            // no content description.
                            Icon(
                                painter = painterResource(R.drawable.ic_point),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .size(6.dp),
                                tint = colorResource(id = R.color.color_branded)
                            )
                            // The count fills the string resource's format argument, so
                            // ActiveProjects(3) passes 3 into the text.
                            Text(text = stringResource(R.string.ACTIVE_FUNDRAISING, count.count), style = activeStyle())
                        }
                    }
                }
                // A decorative illustration with no content description, sized 70dp and padded so
                // it sits inside the card's edge.
                Image(
                    painter = painterResource(R.drawable.ic_social_projects_illustration),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                        .size(70.dp)
                )
            }
        }
    }
}
