package ua.com.wl.dlp.data.db.dao

import ua.com.wl.dlp.data.db.UployalDatabase_Impl

/**
 * Implements CitiesDao, which declares no query yet.
 */
class CitiesDao_Impl(
  private val __db: UployalDatabase_Impl
) : CitiesDao
