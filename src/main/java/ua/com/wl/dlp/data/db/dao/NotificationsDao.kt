package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao

/**
 * The `notifications` table; nothing queries it yet.
 */
@Dao
interface NotificationsDao
