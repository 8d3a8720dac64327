/*
 * Untyped variant of the index-to-content-type adapter over a List<Any?>; out-of-range indexes
 * throw.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

class ThreadLambdaItemsContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
