/*
 * Declares an empty class with no members or behavior.
 */
package ua.com.wl.presentation.views.binding

class AttrsPagingUiState
