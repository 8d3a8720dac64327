/*
 * Adapts a per-item content-type function to an index-based one, reading items[index] first.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

class ThreadItemsContentType<T>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * An index outside the list throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
