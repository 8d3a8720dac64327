/*
 * Adapts a per-item key function to an index-based one; out-of-range indexes throw.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

class ThreadItemsKey<T>(
    private val key: (item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
