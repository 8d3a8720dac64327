/*
 * Copies each contact field one to one into the database Contacts entity.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop

import ua.com.wl.dlp.data.db.entities.embedded.shop.Contacts

fun ContactsDto.toContacts(): Contacts =
    Contacts(phone = phone, homePageUrl = homePageUrl, facebookPageUrl = facebookPageUrl, instagramPageUrl = instagramPageUrl)
