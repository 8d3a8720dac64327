package ua.com.wl.dlp.data.db.entities.shop.extensions

/**
 * The guest counts a reservation can take, and the index of the booked one.
 */
data class BookGuests(
    val initialIndex: Int,
    val items: List<String>
)
