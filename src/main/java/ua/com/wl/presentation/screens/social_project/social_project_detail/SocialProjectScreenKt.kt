/*
 * Renders the detail screen for a single fundraising social project with Jetpack Compose, reading
 * all of its data from SocialProjectDetailFragmentVM. SocialProjectScreen observes the view
 * model's profile, project and uiState LiveData and hosts everything in a pull-to-refresh Box.
 * SocialProjectContent builds the scrollable card from the image, title, info chips, CollectedSum
 * and the HTML description. CollectedSum keeps one saveable flag that switches both the collected
 * and target figures between currency and bonuses. Pull-to-refresh and the error retry both write
 * UiEvent.LOAD into viewModel.uiEvent, and closing the donate sheet resets donateUiState to
 * UiState.NONE.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.dlp.data.api.responses.embedded.charity.CharityStatusEnum
import ua.com.wl.dlp.data.api.responses.social_project.SocialProjectResponse
import ua.com.wl.presentation.compose.common_view.ConvertButton
import ua.com.wl.presentation.compose.common_view.ImageBlock
import ua.com.wl.presentation.compose.common_view.Toolbar
import ua.com.wl.presentation.compose.custom_view.HtmlPadding
import ua.com.wl.presentation.compose.custom_view.HtmlView
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.modal_bottom_sheet.InfoModalBottomSheet
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.compose.text_style.amountTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.descriptionTextStyle
import ua.com.wl.presentation.compose.text_style.infoItemTextStyle
import ua.com.wl.presentation.compose.text_style.secondaryTextStyle
import ua.com.wl.presentation.compose.text_style.sectionTitleTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.semiBorderBottom
import ua.com.wl.presentation.compose.utils.semiBorderTop
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.views.stub_utils.Screen
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.formatFrenchNumber
import ua.com.wl.utils.showLoginWithoutRegistrationDialog

/**
 * Shows a separator, a heading and the collected figure with a convert toggle. For active projects
 * with a bonus target it adds a progress bar, and it adds a target row whenever targetBonuses is
 * set.
 */
@Composable
fun CollectedSum(
  modifier: Modifier,
  socialProject: SocialProjectResponse,
  currencyFormatter: CurrencyFormatter,
) {
  val branded = colorResource(R.color.color_branded)
  // One flag drives the collected text, the arrow icon and the target text, so a single tap
  // switches every figure in this block together. rememberSaveable keeps the choice across
  // configuration changes.
  var showSumInBonuses by rememberSaveable { mutableStateOf(false) }
  // Holds the rotation state passed to ConvertButton. It is flipped in the same click as
  // showSumInBonuses, so the two always change together.
  var isRotated by rememberSaveable { mutableStateOf(false) }

  Column(modifier = modifier.fillMaxWidth()) {
    Divider(
      modifier = Modifier.fillMaxWidth(),
      color = colorResource(id = R.color.color_separator_small),
      thickness = 1.dp
    )

    Text(
      text = stringResource(R.string.SOCIAL_PROJECT_COLLECTED_TITLE),
      modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
      textAlign = TextAlign.Center,
      style = sectionTitleTextStyle()
    )

    Row(
      modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The lambda parameter showInBonuses is used instead of the outer state, so the outgoing
      // content keeps its old text while the transition animates.
      AnimatedContent(
        targetState = showSumInBonuses,
        modifier = Modifier.weight(1f).padding(end = 8.dp),
        label = "currentSum"
      ) { showInBonuses ->
        Text(
          text = if (showInBonuses) {
            // bonuses is turned into a string and passed through formatFrenchNumber before it is
            // inserted into the bonuses resource string.
            stringResource(
              R.string.SOCIAL_PROJECT_BONUSES,
              socialProject.bonuses.toString().formatFrenchNumber()
            )
          } else {
            // collectedAmount is a nullable numeric string. When it is null, the "0" fallback
            // makes this format 0.0 as a currency amount with only the symbol.
            currencyFormatter.formatAmount(
              (socialProject.collectedAmount ?: "0").toDouble(),
              onlySymbol = true
            )
          },
          textAlign = TextAlign.Center,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = amountTextStyle(size = R.dimen.text_size_28)
        )
      }

      ConvertButton(32.dp, 16.dp, 11.dp, isRotated) {
        isRotated = !isRotated
        showSumInBonuses = !showSumInBonuses
      }
    }

    // The fill ratio uses the currency strings collectedAmount and targetSum, not the bonus
    // values. For example, "250" over "1000" gives 0.25. A missing collected value counts as 0,
    // and a missing or unparsable targetSum divides by 1.
    if (socialProject.status == CharityStatusEnum.ACTIVE && socialProject.targetBonuses != null) {
      // drawStopIndicator is given an empty lambda, so no stop marker is drawn at the end of the
      // track. The track uses the branded colour at 10% alpha.
      LinearProgressIndicator(
        progress = {
          (socialProject.collectedAmount?.toFloatOrNull() ?: 0f) /
            (socialProject.targetSum?.toFloatOrNull() ?: 1f)
        },
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).height(10.dp).fillMaxWidth(),
        color = branded,
        trackColor = branded.copy(alpha = 0.1f),
        strokeCap = StrokeCap.Round,
        gapSize = (-15).dp,
        drawStopIndicator = {}
      )
    }

    // Unlike the progress bar, this row does not check the status, so finished projects still show
    // their target whenever targetBonuses is non-null.
    if (socialProject.targetBonuses != null) {
      Row(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = stringResource(R.string.SOCIAL_PROJECT_TARGET_TITLE),
          modifier = Modifier.padding(end = 4.dp),
          style = secondaryTextStyle()
        )

        // The icon itself ignores the state. Keying it on showSumInBonuses only makes it animate
        // in step with the neighbouring figures.
        AnimatedContent(
          targetState = showSumInBonuses,
          modifier = Modifier.padding(end = 4.dp),
          label = "icon"
        ) {
          Icon(
            painter = painterResource(id = R.drawable.ic_arrow),
            contentDescription = null
          )
        }

        AnimatedContent(targetState = showSumInBonuses, label = "targetSum") { showInBonuses ->
          Text(
            text = if (showInBonuses) {
              stringResource(
                R.string.SOCIAL_PROJECT_BONUSES,
                socialProject.targetBonuses.toString().formatFrenchNumber()
              )
            } else {
              // A null targetSum falls back to "0", so the target is shown as a zero currency
              // amount rather than being hidden.
              currencyFormatter.formatAmount(
                (socialProject.targetSum ?: "0").toDouble(),
                onlySymbol = true
              )
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = secondaryTextStyle()
          )
        }
      }
    }

    Spacer(modifier = Modifier.height(16.dp))
  }
}

/**
 * Draws a grey strip with white caption text, rounded only at the bottom corners.
 * SocialProjectContent places it at the top of the card body for projects that are not ACTIVE.
 */
@Composable
fun FundraisingComplete() {
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .background(
        color = colorResource(id = R.color.color_text_grey_alfa_60),
        shape = RoundedCornerShape(
          bottomStart = 10.dp,
          bottomEnd = 10.dp
        )
      )
  ) {
    Text(
      text = stringResource(R.string.SOCIAL_PROJECT_STATUS_FINISHED_DESCRIPTION),
      modifier = Modifier.fillMaxWidth().padding(8.dp),
      textAlign = TextAlign.Start,
      style = captionTextStyle(fontWeight = FontWeight.Medium).copy(color = Color.White)
    )
  }
}

/**
 * A small rounded chip with a grey 16dp icon and one line of text. The caller's modifier comes
 * before the background, so padding passed in sits outside the chip colour.
 */
@Composable
fun InfoItem(
  modifier: Modifier,
  @DrawableRes icon: Int,
  message: String
) {
  Row(
    modifier = modifier.background(
      color = colorResource(id = R.color.color_thirty),
      shape = RoundedCornerShape(8.dp)
    ),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Icon(
      painter = painterResource(id = icon),
      contentDescription = null,
      modifier = Modifier.padding(start = 8.dp, top = 4.dp, bottom = 4.dp).size(16.dp),
      tint = colorResource(id = R.color.color_text_grey)
    )

    Text(
      text = message,
      modifier = Modifier.padding(start = 4.dp, end = 8.dp),
      style = infoItemTextStyle()
    )
  }
}

/**
 * Hosts the toolbar, pull-to-refresh, state handling, donate button and the two bottom sheets.
 * isLoginWithoutRegistration switches the donate button from opening the sheet to showing the
 * login dialog.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SocialProjectScreen(
  viewModel: SocialProjectDetailFragmentVM,
  navController: NavController?,
  isLoginWithoutRegistration: Boolean
) {
  val context = LocalContext.current
  // observeAsState yields null until each LiveData emits. That is why the content, the bonus
  // balance and the status checks all handle null.
  val profile by viewModel.profile.observeAsState()
  val socialProject by viewModel.socialProject.observeAsState()
  val uiState by viewModel.uiState.observeAsState()

  // These three flags are saveable, so an open info or donate sheet is restored after a
  // configuration change.
  var showInfo by rememberSaveable { mutableStateOf(false) }
  var isDonateModalBottomSheet by rememberSaveable { mutableStateOf(false) }
  var refreshing by rememberSaveable { mutableStateOf(false) }

  // refreshing is set back to false within the same call, so the pull indicator does not stay up
  // while loading. Any visible progress then depends on uiState as rendered by StateDetailScreen.
  fun refresh() {
    refreshing = true
    viewModel.uiEvent.value = UiEvent.LOAD
    refreshing = false
  }

  val pullRefreshState = rememberPullRefreshState(
    refreshing = refreshing,
    onRefresh = ::refresh
  )

  Scaffold(
    containerColor = colorResource(id = R.color.color_background_primary),
    topBar = {
      Toolbar(
        title = R.string.SOCIAL_PROJECT_DETAIL_TITLE,
        onNavigationClick = { navController?.navigateUp() },
        actions = {
          IconButton(onClick = { showInfo = true }) {
            Icon(
              painter = painterResource(R.drawable.ic_info),
              contentDescription = null
            )
          }
        }
      )
    }
  ) { padding ->
    Box(modifier = Modifier.fillMaxSize().padding(padding).pullRefresh(pullRefreshState)) {
      // StateDetailScreen receives the current uiState, and its error action sends the same LOAD
      // event as pull-to-refresh.
      StateDetailScreen(
        state = uiState,
        screen = Screen.SOCIAL_PROJECT,
        actionError = { viewModel.uiEvent.value = UiEvent.LOAD }
      ) {
        // socialProject is a delegated property, and Kotlin cannot smart-cast those. That is why
        // the value is read again with !! after the null check.
        if (socialProject != null) {
          SocialProjectContent(socialProject!!, viewModel.currencyFormatter, navController)

          // The button is shown only for ACTIVE projects and is aligned to the bottom over the
          // content. SocialProjectContent reserves a 64dp spacer for this same status so the
          // button does not cover the last item.
          if (socialProject?.status == CharityStatusEnum.ACTIVE) {
            UnelevatedButton(
              modifier = Modifier.padding(16.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
              enabled = true,
              text = stringResource(id = R.string.SOCIAL_PROJECTS_DONATE_BUTTON)
            ) {
              // Users who logged in without registering get the login dialog instead of the sheet.
              // The dialog's callback calls signOut(false).
              if (!isLoginWithoutRegistration) {
                isDonateModalBottomSheet = true
              } else {
                showLoginWithoutRegistrationDialog(context) {
                  viewModel.signOut(false)
                }
              }
            }
          }
        }

        if (showInfo) {
          InfoModalBottomSheet(
            title = stringResource(R.string.SOCIAL_PROJECT_INFO_TITLE),
            message = stringResource(R.string.SOCIAL_PROJECT_INFO_DESCRIPTION),
            messageStyle = descriptionTextStyle().copy(lineHeight = 30.sp),
            onDismiss = { showInfo = false }
          )
        }

        // asLiveData is wrapped in remember, so the conversion of donateUiState is created once
        // while the sheet stays in composition, not on every recomposition. The balance string is
        // parsed and truncated, so "1500.75" becomes 1500L, and null or unparsable text gives 0L.
        // On dismiss, donateUiState is reset to NONE so the sheet starts from NONE the next time
        // it opens.
        if (isDonateModalBottomSheet) {
          DonateModalBottomSheet(
            donateInfo = viewModel.donateInfo,
            uiState = remember { viewModel.donateUiState.asLiveData(viewModel.viewModelContext()) },
            bonusesQty = profile?.bonusesBalance?.toDoubleOrNull()?.toLong() ?: 0L,
            onDismiss = {
              isDonateModalBottomSheet = false
              viewModel.donateUiState.value = UiState.NONE
            }
          ) { sum ->
            viewModel.donate(sum)
          }
        }
      }

      // Declared after the content inside the Box, so it is drawn on top, centred at the top edge.
      PullRefreshIndicator(
        refreshing = refreshing,
        state = pullRefreshState,
        modifier = Modifier.align(Alignment.TopCenter)
      )
    }
  }
}

/**
 * Lays out the project card as a vertical scroll. The image block and the body column share
 * matching semi-borders, so together they read as one bordered card.
 */
@Composable
fun SocialProjectContent(
  socialProject: SocialProjectResponse,
  currencyFormatter: CurrencyFormatter,
  navController: NavController?
) {
  // Active projects show the days left, with a null daysLeft shown as 0, and other statuses show
  // the ended text. This text is only used when datesRange.dateTo is present.
  val timeLeftText = if (socialProject.status == CharityStatusEnum.ACTIVE) {
    stringResource(R.string.SOCIAL_PROJECTS_DAYS_LEFT, socialProject.daysLeft ?: 0)
  } else {
    stringResource(R.string.SOCIAL_PROJECTS_ENDED)
  }
  val description = socialProject.description

  Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
    // semiBorderTop here and semiBorderBottom below use the same 2dp width, 0.7-alpha colour and
    // 10dp radius, so their halves line up into one outline. Tapping the image navigates to the
    // image screen only when imageUrl is non-null.
    ImageBlock(
      modifier = Modifier
        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
        .semiBorderTop(
          2.dp,
          colorResource(R.color.color_thirty).copy(alpha = 0.7f),
          10.dp,
          colorResource(R.color.color_background_card_primary)
        ),
      imageUrl = socialProject.imageUrl
    ) {
      socialProject.imageUrl?.let { url ->
        navController?.navigate(SocialProjectDetailFragmentDirections.toImage(url))
      }
    }

    Column(
      modifier = Modifier
        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
        .semiBorderBottom(2.dp, colorResource(R.color.color_thirty).copy(alpha = 0.7f), 10.dp)
        .background(
          color = colorResource(R.color.color_background_card_primary),
          shape = RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)
        )
    ) {
      // Placed first in the card body, so the finished banner sits directly under the image for
      // any status other than ACTIVE.
      if (socialProject.status != CharityStatusEnum.ACTIVE) FundraisingComplete()

      Text(
        text = socialProject.title.orEmpty(),
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
        textAlign = TextAlign.Center,
        style = titleTextStyle(fontWeight = FontWeight.Medium)
      )

      // A null participantsQty is shown as 0 rather than hiding the chip.
      InfoItem(
        modifier = Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally),
        icon = R.drawable.ic_person,
        message = stringResource(
          R.string.SOCIAL_PROJECTS_PARTICIPANTS_QTY_TITLE,
          socialProject.participantsQty ?: 0
        )
      )

      // The time chip appears only when the project has an end date, whatever its status.
      if (socialProject.datesRange?.dateTo != null) {
        InfoItem(
          modifier = Modifier.padding(top = 8.dp).align(Alignment.CenterHorizontally),
          icon = R.drawable.ic_time,
          message = timeLeftText
        )
      }

      CollectedSum(
        Modifier.padding(top = 24.dp),
        socialProject,
        currencyFormatter
      )

      // description is a local val, so after this check it smart-casts to a non-null String for
      // HtmlView. Null or whitespace-only descriptions skip both the divider and the HTML block.
      if (!description.isNullOrBlank()) {
        Divider(
          modifier = Modifier.fillMaxWidth(),
          color = colorResource(id = R.color.color_separator_small),
          thickness = 1.dp
        )

        // The image click handler navigates with the project's own imageUrl, not with anything
        // taken from the description HTML.
        HtmlView(
          modifier = Modifier
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth()
            .background(
              color = colorResource(R.color.color_branded).copy(alpha = 0.1f),
              shape = RoundedCornerShape(10.dp)
            ),
          html = description,
          padding = HtmlPadding(top = 7, bottom = 7),
          false,
          onClickImage = {
            socialProject.imageUrl?.let { url ->
              navController?.navigate(
                SocialProjectDetailFragmentDirections.toImage(
                  url
                )
              )
            }
          }
        )
      }

      Spacer(modifier = Modifier.height(16.dp))
    }

    // This extra bottom space is added only when the donate button is shown, so the end of the
    // scrolled content can be seen above it.
    if (socialProject.status == CharityStatusEnum.ACTIVE) {
      Spacer(modifier = Modifier.height(64.dp))
    }
  }
}
