/*
 * Every public function here forwards to the private styleOf with its own default weight, dimen
 * and colour, so two functions with the same defaults return equal styles for equal arguments, and
 * editing one never changes another. styleOf reads the colour and dimen resources at composition,
 * so resource qualifiers such as night mode apply. The dimen is read in dp and turned into sp
 * through the current font scale, so text is drawn at the dimen's dp size whatever the system font
 * scale: a 20dp dimen at font scale 1.25 becomes 16sp, drawn back at 20dp.
 */
package ua.com.wl.presentation.compose.text_style

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import io.uployal.brokenbro.R

/*
 * The app's text styles. Each takes a weight and a text size (a dimen resource) with its own
 * defaults, and the colour of its role: primary text, grey secondary text, the brand colour for
 * links and accents, or the on-brand colour over branded backgrounds. Button styles leave the colour
 * unspecified, so the text takes the content colour of the button or surface it sits on.
 */

@Composable
private fun styleOf(fontWeight: FontWeight, @DimenRes textSize: Int, @ColorRes color: Int?): TextStyle =
    TextStyle(
        color = if (color == null) Color.Unspecified else colorResource(color),
        fontSize = with(LocalDensity.current) { dimensionResource(textSize).toSp() },
        fontWeight = fontWeight
    )

/**
 * The only style defaulting to Thin weight.
 */
@Composable
fun Text_12_Thin(fontWeight: FontWeight = FontWeight.Thin, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Light weight appears in no other default here; the dimen and colour match body.
 */
@Composable
fun Text_14_L(fontWeight: FontWeight = FontWeight.Light, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Returns the same style as textStyleMedium, rateStyle and currencyTextStyle for the same
 * arguments.
 */
@Composable
fun Text_14_Medium(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to itemTitle, faqTitleTextStyle, subtitleTextStyle, weightedTextStyle and
 * getMaterialTextStyleMedium.
 */
@Composable
fun Text_16_Medium(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * The only style defaulting to text_size_28.
 */
@Composable
fun Text_Counter_Large(fontWeight: FontWeight = FontWeight.SemiBold, @DimenRes textSize: Int = R.dimen.text_size_28): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Brand colour without underline; linkTextStyle is this style plus an underline.
 */
@Composable
fun accentTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_branded)

/**
 * Same result as promotionStyle for the same arguments.
 */
@Composable
fun activeStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_branded)

/**
 * Grey; equal to descriptionStyle, descriptionTextStyle, infoTextStyle and secondaryTextStyle.
 */
@Composable
fun addressStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * Its size parameter is named size, not textSize, so a named call written for the other styles
 * does not compile here. The defaults match largeTextStyle.
 */
@Composable
fun amountTextStyle(fontWeight: FontWeight = FontWeight.Bold, @DimenRes size: Int = R.dimen.text_size_20): TextStyle =
    styleOf(fontWeight, size, R.color.color_text_primary)

/**
 * Shares its defaults with body, bodyStyle, bodyTextStyle, defaultTextStyle, mainTextStyle and the
 * other Normal text_size_14 primary styles, so they are interchangeable.
 */
@Composable
fun baseTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to baseTextStyle.
 */
@Composable
fun body(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to baseTextStyle.
 */
@Composable
fun bodyStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to baseTextStyle.
 */
@Composable
fun bodyTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Same result as labelStyle for the same arguments.
 */
@Composable
fun body_x12_medium(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * boldTextStyle gives the same style; no other function defaults to Bold at text_size_14.
 */
@Composable
fun boldStyle(fontWeight: FontWeight = FontWeight.Bold, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to boldStyle.
 */
@Composable
fun boldTextStyle(fontWeight: FontWeight = FontWeight.Bold, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Same defaults as getMaterialTextStyleSuperHeadline, the other Bold text_size_24 style.
 */
@Composable
fun bookingTimeTextStyle(fontWeight: FontWeight = FontWeight.Bold, @DimenRes textSize: Int = R.dimen.text_size_24): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * With no colour set, a Text using this style takes LocalContentColor, such as the content colour
 * a Material Button provides, so the colour follows the button's enabled state.
 */
@Composable
fun buttonStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, null)

/**
 * Same as buttonStyle; UnelevatedButton uses it as its default label style.
 */
@Composable
fun buttonTextStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, null)

/**
 * Grey at text_size_12; captionStyle, captionTextStyle, dateTextStyle, secondaryStyle,
 * stringStyle1 and getMCaption3RegularSubheadline return the same style.
 */
@Composable
fun caption(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * Equal to caption.
 */
@Composable
fun captionStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * Equal to caption.
 */
@Composable
fun captionTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * One more name for the Normal text_size_14 primary style of baseTextStyle.
 */
@Composable
fun cardTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Same defaults as reservationTitleTextStyle.
 */
@Composable
fun cardTitleTextStyle(fontWeight: FontWeight = FontWeight.SemiBold, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * The only brand-coloured style at Medium weight and text_size_14.
 */
@Composable
fun contactUsTextStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_branded)

/**
 * Equal to textStyleMedium.
 */
@Composable
fun currencyTextStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to caption.
 */
@Composable
fun dateTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * Normal text_size_16 primary, like textStyle, messageTextStyle, modalTextStyle, inputTextStyle,
 * listItemTextStyle, optionTextStyle and appTextStyle.
 */
@Composable
fun defaultMessageStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to baseTextStyle.
 */
@Composable
fun defaultTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to addressStyle.
 */
@Composable
fun descriptionStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * Equal to addressStyle.
 */
@Composable
fun descriptionTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * Takes the dimen first, so dimenTextStyle(R.dimen.x) sets the size. The same positional call on
 * textStyle does not compile, because its first parameter is a FontWeight.
 */
@Composable
fun dimenTextStyle(@DimenRes textSize: Int = R.dimen.text_size_16, fontWeight: FontWeight = FontWeight.Normal): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to baseTextStyle; faqTitleTextStyle is its Medium text_size_16 counterpart.
 */
@Composable
fun faqDescriptionTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to Text_16_Medium.
 */
@Composable
fun faqTitleTextStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to caption.
 */
@Composable
fun getMCaption3RegularSubheadline(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * Equal to Text_16_Medium.
 */
@Composable
fun getMaterialTextStyleMedium(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to bookingTimeTextStyle.
 */
@Composable
fun getMaterialTextStyleSuperHeadline(fontWeight: FontWeight = FontWeight.Bold, @DimenRes textSize: Int = R.dimen.text_size_24): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * SemiBold text_size_18, as are sectionTitleTextStyle and textStyleTitle; heading3Style and
 * titleStyle use Medium at the same size.
 */
@Composable
fun headerTextStyle(fontWeight: FontWeight = FontWeight.SemiBold, @DimenRes textSize: Int = R.dimen.text_size_18): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Same result as titleStyle and titleTextStyle.
 */
@Composable
fun heading3Style(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_18): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Primary-coloured, whereas infoTextStyle with the same weight and size is grey.
 */
@Composable
fun infoItemTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

@Composable
fun infoTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * The only style in color_text_secondary, the colour UnelevatedButton's default colours use for
 * enabled content.
 */
@Composable
fun initialsTextStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_20): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_secondary)

/**
 * Equal to defaultMessageStyle.
 */
@Composable
fun inputTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to Text_16_Medium.
 */
@Composable
fun itemTitle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to labelTextStyle and statusTextStyle.
 */
@Composable
fun label(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Medium, unlike label and labelTextStyle, which default to Normal at the same dimen.
 */
@Composable
fun labelStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to label.
 */
@Composable
fun labelTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to amountTextStyle for the same weight and size.
 */
@Composable
fun largeTextStyle(fontWeight: FontWeight = FontWeight.Bold, @DimenRes textSize: Int = R.dimen.text_size_20): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * copy keeps the resolved colour, size and weight and only adds the underline, so overriding
 * fontWeight or textSize still gives an underlined brand-coloured link.
 */
@Composable
fun linkTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_branded).copy(textDecoration = TextDecoration.Underline)

/**
 * Equal to defaultMessageStyle.
 */
@Composable
fun listItemTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to baseTextStyle.
 */
@Composable
fun mainTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to defaultMessageStyle.
 */
@Composable
fun messageTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * No colour, like buttonStyle, so the text takes the surrounding content colour.
 */
@Composable
fun modalButtonTextStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, null)

/**
 * Equal to defaultMessageStyle.
 */
@Composable
fun modalTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to defaultMessageStyle.
 */
@Composable
fun optionTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * The only Normal-weight style at text_size_20.
 */
@Composable
fun pickerTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_20): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * The only grey style at text_size_16.
 */
@Composable
fun placeholderTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * The only Bold style at text_size_16.
 */
@Composable
fun priceTextStyle(fontWeight: FontWeight = FontWeight.Bold, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to baseTextStyle.
 */
@Composable
fun primaryTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to activeStyle.
 */
@Composable
fun promotionStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_branded)

/**
 * Equal to textStyleMedium.
 */
@Composable
fun rateStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to baseTextStyle.
 */
@Composable
fun regularTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to cardTitleTextStyle.
 */
@Composable
fun reservationTitleTextStyle(fontWeight: FontWeight = FontWeight.SemiBold, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Grey at text_size_12, while secondaryTextStyle uses text_size_14.
 */
@Composable
fun secondaryStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * Equal to addressStyle.
 */
@Composable
fun secondaryTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * Equal to headerTextStyle.
 */
@Composable
fun sectionTitleTextStyle(fontWeight: FontWeight = FontWeight.SemiBold, @DimenRes textSize: Int = R.dimen.text_size_18): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * The weight parameter is named weight, so callers must write weight = rather than fontWeight =.
 * The defaults match textStyleSemiBold.
 */
@Composable
fun semiBoldTextStyle(weight: FontWeight = FontWeight.SemiBold, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(weight, textSize, R.color.color_text_primary)

/**
 * Same parameter order and defaults as dimenTextStyle.
 */
@Composable
fun sizedTextStyle(@DimenRes textSize: Int = R.dimen.text_size_16, fontWeight: FontWeight = FontWeight.Normal): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Named weight parameter, as in semiBoldTextStyle; the defaults match label.
 */
@Composable
fun statusTextStyle(weight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(weight, textSize, R.color.color_text_primary)

/**
 * Equal to baseTextStyle.
 */
@Composable
fun stringStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to caption, while stringStyle is primary at text_size_14.
 */
@Composable
fun stringStyle1(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_12): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_grey)

/**
 * FontWeight.W500 is the same weight as FontWeight.Medium, so this returns the same style as
 * textStyleMedium.
 */
@Composable
fun stringStyleMontserratW500(fontWeight: FontWeight = FontWeight.W500, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Normal text_size_14 like baseTextStyle, whereas subtitleTextStyle is Medium text_size_16.
 */
@Composable
fun subtitleStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to Text_16_Medium.
 */
@Composable
fun subtitleTextStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to baseTextStyle.
 */
@Composable
fun text(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to defaultMessageStyle; positional calls take the weight first, unlike dimenTextStyle.
 */
@Composable
fun textStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to Text_14_Medium.
 */
@Composable
fun textStyleMedium(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to baseTextStyle.
 */
@Composable
fun textStyleRegular(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to semiBoldTextStyle.
 */
@Composable
fun textStyleSemiBold(fontWeight: FontWeight = FontWeight.SemiBold, @DimenRes textSize: Int = R.dimen.text_size_14): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to headerTextStyle.
 */
@Composable
fun textStyleTitle(fontWeight: FontWeight = FontWeight.SemiBold, @DimenRes textSize: Int = R.dimen.text_size_18): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Named weight parameter; the defaults match textStyle.
 */
@Composable
fun textStyleWithWeight(weight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(weight, textSize, R.color.color_text_primary)

/**
 * Equal to heading3Style.
 */
@Composable
fun titleStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_18): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to heading3Style.
 */
@Composable
fun titleTextStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_18): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to Text_16_Medium.
 */
@Composable
fun weightedTextStyle(fontWeight: FontWeight = FontWeight.Medium, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)

/**
 * Equal to defaultMessageStyle, the last of the Normal text_size_16 primary styles.
 */
@Composable
fun appTextStyle(fontWeight: FontWeight = FontWeight.Normal, @DimenRes textSize: Int = R.dimen.text_size_16): TextStyle =
    styleOf(fontWeight, textSize, R.color.color_text_primary)
