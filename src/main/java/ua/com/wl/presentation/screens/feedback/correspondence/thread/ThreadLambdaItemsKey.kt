/*
 * Untyped variant of the index-to-key adapter over a List<Any?>; an index outside the list throws.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

class ThreadLambdaItemsKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
