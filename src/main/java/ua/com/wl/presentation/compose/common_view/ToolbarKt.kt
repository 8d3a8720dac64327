/*
 * Builds Material 3 top app bars for Compose screens: a search bar that switches between a title
 * and a text field, a titled bar with a fixed back icon and caller-supplied actions, and a
 * title-less bar with one optional clickable icon. The search bar keeps only its open or closed
 * flag and the field's cursor state. The query text belongs to the caller: it comes in through
 * searchQuery, and each edit goes back out through onSearchQueryChange. The lowercase functions at
 * the end pass every argument unchanged to their capitalized counterparts. Every bar uses the
 * primary background color resource as its container color.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.inputTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.onClick

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchToolbar(
    isAlwaysActive: Boolean = false,
    isNavSupported: Boolean = true,
    searchQuery: String,
    onSearchQueryChange: (text: String) -> Unit,
    @StringRes hint: Int,
    @StringRes title: Int,
    @DrawableRes navigationIcon: Int = R.drawable.ic_nav_back,
    onCloseClicked: () -> Unit,
    onNavigationClick: (() -> Unit)? = null
) {
    // The flag is saved across recomposition and configuration changes. isAlwaysActive only seeds
    // it on first composition, so a later change to that argument does not reset it. When
    // isAlwaysActive is true, both the close button and the search icon are hidden, so nothing can
    // set the flag to false.
    var isSearchActive by rememberSaveable {
        mutableStateOf(isAlwaysActive)
    }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    val searchQueryTextStyle = inputTextStyle()
    val tintColor = colorResource(R.color.color_text_primary)
    // Keyed on searchQuery, so each new string from the caller rebuilds the value with the cursor
    // at the end: "tea" gives TextRange(3). When the caller echoes typed text back, the key
    // changes and the cursor moves to the end again.
    var searchValue by remember(searchQuery) {
        mutableStateOf(TextFieldValue(searchQuery, TextRange(searchQuery.length)))
    }

    val containerColor = colorResource(R.color.color_background_primary)
    val colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor)

    TopAppBar(
        title = {
            if (isSearchActive) {
                // Keyed on Unit, so this runs once each time the field branch enters composition,
                // which means each switch into search mode. It runs after composition, when
                // focusRequester is already attached through the field's modifier. It takes focus
                // and then hides the keyboard.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                    keyboardController?.hide()
                }
                // This shadows the outer app-bar colors within this branch only. The unspecified
                // container and indicator colors leave the field without its own fill or underline
                // against the bar.
                val colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Unspecified,
                    unfocusedContainerColor = Color.Unspecified,
                    cursorColor = colorResource(R.color.color_branded),
                    focusedIndicatorColor = Color.Unspecified,
                    unfocusedIndicatorColor = Color.Unspecified
                )
                // Local state is updated before the caller is notified, so the field keeps the
                // cursor and selection. Only the plain text is reported upward.
                TextField(
                    value = searchValue,
                    onValueChange = {
                        searchValue = it
                        onSearchQueryChange(it.text)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester = focusRequester),
                    singleLine = true,
                    textStyle = searchQueryTextStyle,
                    placeholder = {
                        Text(text = stringResource(id = hint), style = searchQueryTextStyle)
                    },
                    trailingIcon = {
                        if (!isAlwaysActive) {
                            // The close button calls onCloseClicked first, then clears the flag,
                            // which puts the title back. The query is not cleared here, so any
                            // reset has to happen in the callback.
                            IconButton(
                                onClick = {
                                    onCloseClicked()
                                    isSearchActive = false
                                }
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_nav_close),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    tint = tintColor
                                )
                            }
                        }
                    },
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
                    colors = colors
                )
            } else {
                // The title is shown only while search is inactive, using the shared title style
                // at medium weight.
                Text(text = stringResource(id = title), style = titleTextStyle(FontWeight.Medium))
            }
        },
        navigationIcon = {
            if (isNavSupported) {
                // When onNavigationClick is null, which is the default, the icon still shows but a
                // tap does nothing.
                IconButton(
                    onClick = {
                        onNavigationClick?.invoke()
                    }
                ) {
                    Icon(
                        painter = painterResource(id = navigationIcon),
                        contentDescription = null,
                        tint = tintColor
                    )
                }
            }
        },
        actions = {
            if (!isSearchActive && !isAlwaysActive) {
                // Setting the flag swaps in the text field, and that runs the focus effect above.
                // The icon is hidden while searching and for always-active bars.
                IconButton(
                    onClick = { isSearchActive = true }
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_search),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = tintColor
                    )
                }
            }
        },
        colors = colors
    )
}

/**
 * Plain titled bar with a 3 dp shadow and a fixed back icon wired to onNavigationClick. The
 * actions default to an empty row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(
    @StringRes title: Int,
    onNavigationClick: () -> Unit,
    actions: (@Composable RowScope.() -> Unit) = {}
) {
    TopAppBar(
        title = {
            Text(
                text = stringResource(title),
                style = titleTextStyle(FontWeight.Medium)
            )
        },
        modifier = Modifier.shadow(elevation = 3.dp),
        navigationIcon = {
            IconButton(onClick = { onNavigationClick() }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_nav_back),
                    contentDescription = null,
                    tint = colorResource(R.color.color_text_primary)
                )
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.color_background_primary),
        )
    )
}

/**
 * This bar has no title and no navigation icon. When isActionVisible is true, it shows a single
 * action: a 44 dp clickable box centering a 24 dp image. The image is drawn untinted, unlike the
 * icons in the other bars.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToolbarMainScreens(
    @DrawableRes iconId: Int,
    isActionVisible: Boolean = true,
    onClick: () -> Unit
) {
    TopAppBar(
        title = {},
        modifier = Modifier.shadow(elevation = 3.dp),
        actions = {
            if (isActionVisible){
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .onClick { onClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = iconId),
                        contentDescription = null
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.color_background_primary),
        )
    )
}

/**
 * Forwards to Toolbar with the same default for actions.
 */
@Composable
fun toolbar(
    @StringRes title: Int,
    onNavigationClick: () -> Unit,
    actions: (@Composable RowScope.() -> Unit) = {}
) = Toolbar(title, onNavigationClick, actions)

/**
 * Forwards to ToolbarMainScreens, keeping the action visible by default.
 */
@Composable
fun toolbarMainScreens(
    @DrawableRes iconId: Int,
    isActionVisible: Boolean = true,
    onClick: () -> Unit
) = ToolbarMainScreens(iconId, isActionVisible, onClick)

/**
 * Forwards to SearchToolbar positionally, so the argument order here must match its parameter list
 * exactly.
 */
@Composable
fun searchToolbar(
    isAlwaysActive: Boolean = false,
    isNavSupported: Boolean = true,
    searchQuery: String,
    onSearchQueryChange: (text: String) -> Unit,
    @StringRes hint: Int,
    @StringRes title: Int,
    @DrawableRes navigationIcon: Int = R.drawable.ic_nav_back,
    onCloseClicked: () -> Unit,
    onNavigationClick: (() -> Unit)? = null
) = SearchToolbar(
    isAlwaysActive, isNavSupported, searchQuery, onSearchQueryChange, hint, title, navigationIcon,
    onCloseClicked, onNavigationClick
)
