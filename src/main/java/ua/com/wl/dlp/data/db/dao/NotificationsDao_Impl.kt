package ua.com.wl.dlp.data.db.dao

import ua.com.wl.dlp.data.db.UployalDatabase_Impl

/**
 * Implements NotificationsDao, which declares no query yet.
 */
class NotificationsDao_Impl(
  private val __db: UployalDatabase_Impl
) : NotificationsDao
