/*
 * A function object that ignores its argument and always returns null.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

@Suppress("unused")
object ThreadItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
