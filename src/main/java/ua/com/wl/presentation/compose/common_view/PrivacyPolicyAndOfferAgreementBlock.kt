/*
 * Renders a consent sentence in which the privacy-policy and offer-agreement titles are tappable
 * links. The full sentence comes from a format resource filled with both titles. It is then split
 * around those titles into plain and link segments, each link tagged with a string annotation. A
 * tap's character offset is matched against those tags to choose the handler.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import io.uployal.brokenbro.R
import androidx.compose.foundation.text.ClickableText
import ua.com.wl.presentation.compose.text_style.defaultTextStyle
import ua.com.wl.presentation.compose.text_style.linkTextStyle

@Composable
fun PrivacyPolicyAndOfferAgreementBlock(
    modifier: Modifier,
    @StringRes textRes: Int = R.string.I_ACCEPT_PRIVACY_POLICY,
    @StringRes privacyPolicySubtitleRes: Int = R.string.PRIVACY_POLICY_SUBTITLE,
    @StringRes offerAgreementSubtitleRes: Int = R.string.OFFER_AGREEMENT_SUBTITLE,
    textStyle: TextStyle = defaultTextStyle().copy(textAlign = TextAlign.Center),
    linkStyle: TextStyle = linkTextStyle(),
    onClickPrivacyPolicy: () -> Unit,
    onClickOfferAgreement: () -> Unit
) {
    val privacyPolicy = stringResource(id = privacyPolicySubtitleRes)
    val offerAgreement = stringResource(id = offerAgreementSubtitleRes)
    // The format string must place privacyPolicy before offerAgreement, because the splitting
    // below relies on the first occurrence of each, in that order.
    val text = stringResource(id = textRes, privacyPolicy, offerAgreement)
    val annotatedText = buildAnnotatedString {
        append(text.substringBefore(privacyPolicy))
        // The annotation covers only the text appended before pop, so taps on plain text find no
        // tag.
        pushStringAnnotation("PRIVACY_POLICY_TAG", "PRIVACY_POLICY_ANNOTATION")
        withStyle(linkStyle.toSpanStyle()) {
            append(privacyPolicy)
        }
        pop()
        append(
            text.substringAfter(privacyPolicy)
                .substringBefore(offerAgreement),
        )
        pushStringAnnotation("OFFER_AGREEMENT_TAG", "OFFER_AGREEMENT_ANNOTATION")
        withStyle(linkStyle.toSpanStyle()) {
            append(offerAgreement)
        }
        pop()
        append(text.substringAfter(offerAgreement))
    }

    // Keyed on the text and both callbacks so the lambda does not keep stale handlers. Each tag is
    // checked at the tapped offset; the two link ranges do not overlap, so at most one handler
    // fires.
    val onClick: (Int) -> Unit = remember(annotatedText, onClickPrivacyPolicy, onClickOfferAgreement) {
        { offset: Int ->
            annotatedText.getStringAnnotations("PRIVACY_POLICY_TAG", offset, offset)
                .firstOrNull()?.let {
                    onClickPrivacyPolicy()
                }
            annotatedText.getStringAnnotations("OFFER_AGREEMENT_TAG", offset, offset)
                .firstOrNull()?.let {
                    onClickOfferAgreement()
                }
        }
    }


    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = textStyle,
        onClick = onClick,
    )
}
