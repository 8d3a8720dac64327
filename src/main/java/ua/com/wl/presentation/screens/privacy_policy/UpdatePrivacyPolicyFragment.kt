/*
 * Shows a full-screen prompt asking the user to acknowledge updated conditions of use, and reports
 * the outcome of confirming them. The Compose layout blocks back presses, opens the linked
 * documents through the navigation controller and sends the confirm button to the view model's
 * updateProfile. onViewCreated watches the view model's uiState and drives dialogs and navigation
 * from it. The single progressDialog field holds whichever dialog is showing, so every state
 * change can close it before the next one appears.
 */
package ua.com.wl.presentation.screens.privacy_policy

import android.os.Bundle
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.compose.common_view.PrivacyPolicyAndOfferAgreementBlock
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.linkTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

/**
 * The Inject fields must be filled before createViewModel runs, because reading the lateinit
 * viewModelFactory earlier throws.
 */
@Injectable
class UpdatePrivacyPolicyFragment : ComposeFragment<UpdatePrivacyPolicyFragmentVM>(), Navigabless {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Holds either the progress dialog or the error dialog, whichever was shown last, and stays
     * null until the first Loading or Failure state.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Passing this fragment as the owner scopes the view model to this screen, so it survives
     * configuration changes along with the fragment.
     */
    override fun createViewModel(): UpdatePrivacyPolicyFragmentVM =
        ViewModelProvider(this, viewModelFactory)[UpdatePrivacyPolicyFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
        // Back presses are ignored on this screen.
        BackHandler {}

        // When viewModelCallbacks is null, nothing is composed and the screen stays blank.
        viewModelCallbacks?.let { vm ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = colorResource(id = R.color.color_background_primary),
                        shape = RectangleShape
                    )
                    .systemBarsPadding()
                    .verticalScroll(
                        state = rememberScrollState()
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The illustration is decorative, so it has no content description for
                // accessibility services.
                Image(
                    modifier = Modifier
                        .align(
                            alignment = Alignment.CenterHorizontally
                        )
                        .size(
                            size = 360.dp
                        ),
                    painter = painterResource(id = R.drawable.privacy_policy_illustration),
                    contentDescription = null
                )

                Text(
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp
                        ),
                    text = stringResource(id = R.string.UPDATE_CONDITIONS_OF_USE_TITLE),
                    textAlign = TextAlign.Center,
                    style = titleTextStyle(fontWeight = FontWeight.Medium)
                )

                // Both link callbacks navigate to the privacyPolicy destination, which stacks that
                // screen above this one and returns here on back.
                PrivacyPolicyAndOfferAgreementBlock(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp
                        )
                        .fillMaxWidth(
                            fraction = 1f
                        ),
                    textRes = R.string.UPDATE_CONDITIONS_OF_USE_DESCRIPTION,
                    privacyPolicySubtitleRes = R.string.UPDATE_CONDITIONS_OF_USE_PRIVACY_POLICY_SUBDESCRIPTION,
                    offerAgreementSubtitleRes = R.string.UPDATE_CONDITIONS_OF_USE_OFFER_AGREEMENT_SUBDESCRIPTION,
                    textStyle = bodyTextStyle().copy(textAlign = TextAlign.Center),
                    linkStyle = linkTextStyle(),
                    onClickPrivacyPolicy = {
                        findNavController().navigate(
                            resId = R.id.privacyPolicy
                        )
                    },
                    onClickOfferAgreement = {
                        findNavController().navigate(
                            resId = R.id.privacyPolicy
                        )
                    }
                )

                // The button is always enabled, so each tap calls updateProfile again, even while
                // a request may still be running.
                UnelevatedButton(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp
                        )
                        .fillMaxWidth(
                            fraction = 1f
                        ),
                    enabled = true,
                    text = stringResource(id = R.string.FAMILIARIZED_WITH),
                    onClick = {
                        vm.updateProfile()
                    }
                )

                // The small caption below the button uses the 10-size text dimension and fills the
                // full width so its centered alignment applies across the screen.
                Text(
                    modifier = Modifier
                        .padding(
                            16.dp
                        )
                        .fillMaxWidth(
                            fraction = 1f
                        ),
                    text = stringResource(id = R.string.UPDATE_CONDITIONS_OF_USE_INFO),
                    textAlign = TextAlign.Center,
                    style = captionTextStyle(textSize = R.dimen.text_size_10)
                )
            }
        }
    }

    /**
     * The observation is set up here rather than in composition so that it is tied to the view
     * lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // uiState is turned into LiveData in the view model's context and observed with
        // viewLifecycleOwner, so updates stop once the view is destroyed and resume with the
        // latest value when it is recreated.
        viewModelCallbacks?.let { vm ->
            vm.uiState
                .asLiveData(context = vm.viewModelContext())
                .observe(
                    viewLifecycleOwner
                ) { uiState ->
                    when (uiState) {
                        is UiState.IDLE -> {
                            // Returning to IDLE closes any open dialog without showing a new one.
                            progressDialog?.dismiss()
                        }
                        is UiState.Loading -> {
                            // Closing the previous dialog first means that repeated Loading states
                            // replace the spinner instead of stacking several of them.
                            progressDialog?.dismiss()
                            progressDialog = showProgressDialog(
                                context = requireContext()
                            )
                        }
                        is UiState.Success -> {
                            progressDialog?.dismiss()
                            // On success the screen pops itself from the back stack, which is the
                            // only way off this screen because back presses are ignored.
                            findNavController().navigateUp()
                        }
                        is UiState.Failure -> {
                            progressDialog?.dismiss()
                            // The error dialog is stored in the same field, so a later Loading or
                            // Success state also closes it. Closing it by hand only dismisses it
                            // and leaves the user here to tap the button again.
                            progressDialog = showMaterialDialog(
                                context = requireContext(),
                                title = getString(R.string.API_ERROR),
                                message = uiState.getErrorMessage(
                                    context = requireContext()
                                ),
                                positiveText = getString(R.string.CLOSE),
                                negativeText = null,
                                positiveCallback = { dialog ->
                                    dialog.dismiss()
                                },
                                negativeCallback = null
                            )
                        }
                        else -> {}
                    }
                }
        }
    }
}
