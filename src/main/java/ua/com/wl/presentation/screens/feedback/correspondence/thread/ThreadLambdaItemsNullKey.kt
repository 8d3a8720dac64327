/*
 * A function object that returns null for any argument, null included.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

@Suppress("unused")
object ThreadLambdaItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
