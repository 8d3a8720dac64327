package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao

/**
 * The `cities` table; nothing queries it yet.
 */
@Dao
interface CitiesDao
