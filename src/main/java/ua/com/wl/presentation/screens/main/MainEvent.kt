/*
 * Defines the main screen's events as a sealed family of Event subclasses. Each subclass has
 * value-like equality, so any two instances of the same subclass compare equal and hash alike.
 */
package ua.com.wl.presentation.screens.main

import ua.com.wl.archetype.mvvm.livebus.Event

sealed class MainEvent: Event() {
    class RequireCity: MainEvent() {
        companion object {
            /**
             * A shared instance that callers can post instead of building a new RequireCity each
             * time.
             */
            val instance = RequireCity()
        }
        override fun hashCode() = -1013705249
        override fun equals(other: Any?) = other is RequireCity
        override fun toString() = "RequireCity"
    }

    class RequireShop: MainEvent() {
        override fun hashCode() = -1013229718
        override fun equals(other: Any?) = other is RequireShop
        override fun toString() = "RequireShop"
    }

    class UnratedOrder: MainEvent() {
        /**
         * Since 0.hashCode() is 0, every UnratedOrder hashes to 0.
         */
        override fun hashCode() = 0.hashCode()
        override fun equals(other: Any?) = other is UnratedOrder
        override fun toString() = "UnratedOrder(orderId=0)"
    }

    class RequireChain: MainEvent() {
        override fun hashCode() = -1360140083
        override fun equals(other: Any?) = other is RequireChain
        override fun toString() = "RequireChain"
    }
}
