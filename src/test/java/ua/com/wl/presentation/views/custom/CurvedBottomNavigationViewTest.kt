package ua.com.wl.presentation.views.custom

import android.view.ContextThemeWrapper
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import io.uployal.brokenbro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppTestRunner

@RunWith(AppTestRunner::class)
class CurvedBottomNavigationViewTest {

    @Test
    fun centreItemFollowsSelectionAndOwnerDecides() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val view = CurvedBottomNavigationView(context)
        view.menu.add(0, 1, 0, "Home")
        view.menu.add(0, 2, 1, "Card")
        view.menu.add(0, 3, 2, "Other")
        val centre = ImageView(context)
        view.centerItemView = centre
        val selected = mutableListOf<Int>()
        var accept = true
        view.setOnItemSelectedListener { item -> selected += item.itemId; accept }

        // The middle item is the centre and the default one unless set.
        assertEquals(2, view.centerItemId)
        assertEquals(2, view.defaultItemId)

        view.selectedItemId = view.defaultItemId
        assertTrue(centre.isSelected)
        assertEquals(2, view.selectedItemId)

        view.selectedItemId = 3
        assertFalse(centre.isSelected)
        assertEquals(3, view.selectedItemId)

        // A refusal by the owner's listener leaves the selection where it was.
        accept = false
        view.selectedItemId = 1
        assertEquals(3, view.selectedItemId)
        assertEquals(listOf(2, 3, 1), selected)

        // With the centre item disabled the raised view is left alone.
        accept = true
        view.centerItemEnabled = false
        view.selectedItemId = 2
        assertFalse(centre.isSelected)
        assertEquals(2, view.selectedItemId)
    }
}
