/*
 * Writes a Shop entity back to its `shops` row through Room, as one SQLite UPDATE statement with
 * positional parameters. createQuery supplies the statement text: 80 SET columns, then the id
 * again in the WHERE clause, for 81 placeholders. Room compiles that statement and calls bind for
 * each entity before it runs the update. bind fills the placeholders in column order and flattens
 * the embedded objects (location, contacts, permissions with their nested option groups, booking
 * and pre-order parameters) into prefixed columns. Because the compiled statement can be reused
 * across entities, every bind call must set every index, including NULL for absent nested objects.
 */
package ua.com.wl.dlp.data.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.converters.AbsObjListConverter
import ua.com.wl.dlp.data.db.converters.StringListConverter
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.Contacts
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopLocation
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopFeatureVersion
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryOption
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryOptions
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderPaymentOption
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderPaymentOptions
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.reservation.ShopReservationConfiguration
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.utils.createGson

/**
 * Room update adapter for Shop. The base EntityDeletionOrUpdateAdapter holds the compiled
 * statement, calls bind and executes the update, so this class only supplies the SQL text and the
 * parameter mapping. The database passed in is where the statement is compiled and run.
 */
class ShopUpdateAdapter(
    val daoImpl: ShopsDao_Impl,
    database: UployalDatabase_Impl
) : EntityDeletionOrUpdateAdapter<Shop>(database) {
    /**
     * Placeholder n in this text is filled by bind index n, so the column order here and the index
     * numbers in bind must stay in step. Adding or removing a column shifts every later index,
     * including the final WHERE index 81. The `id` column is also set, to the same value it is
     * matched on, so the key does not change. With OR ABORT, a constraint violation stops this
     * statement and undoes its changes. If no row has the entity's id, the update changes zero
     * rows and does not fail.
     */
    override fun createQuery(): String = "UPDATE OR ABORT `shops` SET `id` = ?,`name` = ?,`about` = ?,`address` = ?,`schedule` = ?,`is_pending` = ?,`thumb_logo_url` = ?,`thumb_photo_url` = ?,`thumb_photo_urls` = ?,`services` = ?,`distance` = ?,`is_current` = ?,`index_in_response` = ?,`location_lat` = ?,`location_lng` = ?,`contact_phone` = ?,`contact_home_page_url` = ?,`contact_facebook_page_url` = ?,`contact_instagram_page_url` = ?,`permission_cash_back` = ?,`permission_is_booking_allowed` = ?,`permission_is_pre_order_allowed` = ?,`permission_is_delivery_allowed` = ?,`permission_is_takeaway_allowed` = ?,`permission_is_in_place_allowed` = ?,`permission_is_online_payment_available` = ?,`permission_pre_order_delivery_minimal_amount` = ?,`permission_pre_order_delivery_possible_prices` = ?,`permission_pre_order_available_work_schedule` = ?,`permission_reservation_work_schedule` = ?,`permission_reward_receipt` = ?,`permission_reward_regular` = ?,`permission_happy_hours` = ?,`permission_pre_order_payment_options_option_in_place_by_cash` = ?,`permission_pre_order_payment_options_option_in_place_by_card` = ?,`permission_pre_order_payment_options_option_in_place_online` = ?,`permission_pre_order_payment_options_option_in_delivery_by_cash` = ?,`permission_pre_order_payment_options_option_in_delivery_by_card` = ?,`permission_pre_order_payment_options_option_in_delivery_online` = ?,`permission_pre_order_payment_options_option_in_takeaway_by_cash` = ?,`permission_pre_order_payment_options_option_in_takeaway_by_card` = ?,`permission_pre_order_payment_options_option_in_takeaway_online` = ?,`permission_pre_order_delivery_options_option_time_in_place_expected_readiness` = ?,`permission_pre_order_delivery_options_option_time_in_place_days_ahead` = ?,`permission_pre_order_delivery_options_option_time_in_delivery_expected_readiness` = ?,`permission_pre_order_delivery_options_option_time_in_delivery_days_ahead` = ?,`permission_pre_order_delivery_options_option_time_in_takeaway_expected_readiness` = ?,`permission_pre_order_delivery_options_option_time_in_takeaway_days_ahead` = ?,`permission_reservation_configuration_min_guests_count` = ?,`permission_reservation_configuration_max_guests_count` = ?,`permission_reservation_configuration_min_reservation_time` = ?,`permission_reservation_configuration_fully_reserved` = ?,`permission_feature_version_pre_order` = ?,`booking_param_date` = ?,`booking_param_time_from` = ?,`booking_param_time_to` = ?,`booking_param_reserve_one_table` = ?,`booking_param_guests_count` = ?,`booking_param_child_guests_count` = ?,`booking_param_pre_order_flag` = ?,`booking_param_smoking_place_flag` = ?,`booking_param_comment` = ?,`pre_order_param_date` = ?,`pre_order_param_time` = ?,`pre_order_param_comment` = ?,`pre_order_param_delivery_type` = ?,`pre_order_param_street_name` = ?,`pre_order_param_house_number` = ?,`pre_order_param_house_entrance` = ?,`pre_order_param_intercom_code` = ?,`pre_order_param_floor_number` = ?,`pre_order_param_office_number` = ?,`pre_order_param_table_number` = ?,`pre_order_param_persons_count` = ?,`pre_order_param_payment_method` = ?,`pre_order_param_use_bonuses` = ?,`pre_order_param_bonuses_amount` = ?,`pre_order_param_payment_banknote` = ?,`pre_order_param_operator_callback` = ?,`pre_order_param_asap` = ? WHERE `id` = ?"

    /**
     * Binds all 81 parameters in ascending order. Each nullable value takes one of two paths: a
     * typed bind call when it is present, or bindNull when it is absent. Each embedded object that
     * is null binds NULL for its whole range of columns. This matters because SQLite keeps earlier
     * bindings on a reused statement, so a skipped index would silently carry the previous shop's
     * value into this row.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Shop) {
        // Index 1 is the SET value of `id`. The same id is bound again at index 81 for the WHERE
        // clause, so both positions always hold the same number.
        statement.bindLong(1, entity.id.toLong())
        // Nullable text columns all follow this pattern: a null field binds SQL NULL rather than
        // an empty string, so the row keeps NULL.
        if (entity.name == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.name)
        }

        if (entity.about == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.about)
        }

        if (entity.address == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.address)
        }

        if (entity.schedule == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, entity.schedule)
        }

        // SQLite has no boolean type, so a nullable Boolean is stored as a nullable integer with
        // three states: null becomes NULL, true becomes 1 and false becomes 0. For example,
        // isPending = false gives _tmp = 0, and bindLong(6, 0) runs. The same three-way conversion
        // is used for every nullable flag below.
        val _tmp: Int? =
                if (entity.isPending == null) null else if (entity.isPending) 1 else 0
        if (_tmp == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, _tmp.toLong())
        }

        if (entity.thumbLogoUrl == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, entity.thumbLogoUrl)
        }

        if (entity.thumbPhotoUrl == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, entity.thumbPhotoUrl)
        }

        // StringListConverter turns the URL list into a single string. Whenever its result is
        // null, column 9 is written as NULL.
        val _tmp_1: String? =
                StringListConverter.listToString(entity.thumbPhotoUrls)
        if (_tmp_1 == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, _tmp_1)
        }

        // The services list is written as JSON text via createGson with the AbsObjListConverter
        // type token, but only when it has at least one element. A null list and an empty list
        // both bind NULL, so the stored column cannot tell those two cases apart.
        val _tmp_2: String? = if (entity.services != null && entity.services.isNotEmpty())
            createGson().toJson(entity.services, AbsObjListConverter.typeToken()) else null
        if (_tmp_2 == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, _tmp_2)
        }

        // distance is converted to Double for bindDouble, so the column stores a REAL value or
        // NULL.
        if (entity.distance == null) {
            statement.bindNull(11)
        } else {
            statement.bindDouble(11, entity.distance.toDouble())
        }

        // isCurrent is non-nullable, so column 12 is always 1 or 0 and never NULL.
        val _tmp_3: Int = if (entity.isCurrent) 1 else 0
        statement.bindLong(12, _tmp_3.toLong())
        // indexInResponse is non-nullable and widened to Long, so column 13 is always set.
        statement.bindLong(13, entity.indexInResponse.toLong())
        // location is embedded as two columns, 14 and 15. Copying it to a local lets the smart
        // cast to non-null hold for the reads that follow.
        val _tmpLocation: ShopLocation? = entity.location
        if (_tmpLocation != null) {
            if (_tmpLocation.lat == null) {
                statement.bindNull(14)
            } else {
                // Latitude and longitude are bound as text, not as numbers, so the columns hold
                // whatever string the entity carries.
                statement.bindString(14, _tmpLocation.lat)
            }

            if (_tmpLocation.lng == null) {
                statement.bindNull(15)
            } else {
                statement.bindString(15, _tmpLocation.lng)
            }

        } else {
            // With no location, both of its columns are explicitly set to NULL so that no value
            // from an earlier bind stays in place.
            statement.bindNull(14)
            statement.bindNull(15)
        }

        // contacts fills columns 16 through 19. Each contact string that is present is bound as
        // text; a missing one binds NULL.
        val _tmpContacts: Contacts? = entity.contacts
        if (_tmpContacts != null) {
            if (_tmpContacts.phone == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, _tmpContacts.phone)
            }

            if (_tmpContacts.homePageUrl == null) {
                statement.bindNull(17)
            } else {
                statement.bindString(17, _tmpContacts.homePageUrl)
            }

            if (_tmpContacts.facebookPageUrl == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, _tmpContacts.facebookPageUrl)
            }

            if (_tmpContacts.instagramPageUrl == null) {
                statement.bindNull(19)
            } else {
                statement.bindString(19, _tmpContacts.instagramPageUrl)
            }

        } else {
            // A null contacts object clears all four contact columns, 16 through 19.
            statement.bindNull(16)
            statement.bindNull(17)
            statement.bindNull(18)
            statement.bindNull(19)
        }

        // The permissions object spans indices 20 through 53. Its own scalar fields come first (20
        // to 33), then three nested groups: payment options (34 to 42), delivery options (43 to
        // 48) and reservation configuration (49 to 52). The feature version is last, at 53.
        val _tmpPermissions: ShopPermissions? = entity.permissions
        if (_tmpPermissions != null) {
            // cashBack is widened to Long. A null value stays NULL rather than becoming 0.
            if (_tmpPermissions.cashBack == null) {
                statement.bindNull(20)
            } else {
                statement.bindLong(20, _tmpPermissions.cashBack.toLong())
            }

            // Columns 21 through 26 are six permission flags, each converted null/true/false to
            // NULL/1/0 in the same way as isPending.
            val _tmp_4: Int? = if (_tmpPermissions.isBookingAllowed == null) null
            else if (_tmpPermissions.isBookingAllowed) 1 else 0
            if (_tmp_4 == null) {
                statement.bindNull(21)
            } else {
                statement.bindLong(21, _tmp_4.toLong())
            }

            val _tmp_5: Int? = if (_tmpPermissions.isPreOrderAllowed == null) null
            else if (_tmpPermissions.isPreOrderAllowed) 1 else 0
            if (_tmp_5 == null) {
                statement.bindNull(22)
            } else {
                statement.bindLong(22, _tmp_5.toLong())
            }

            val _tmp_6: Int? = if (_tmpPermissions.isDeliveryAllowed == null) null
            else if (_tmpPermissions.isDeliveryAllowed) 1 else 0
            if (_tmp_6 == null) {
                statement.bindNull(23)
            } else {
                statement.bindLong(23, _tmp_6.toLong())
            }

            val _tmp_7: Int? = if (_tmpPermissions.isTakeawayAllowed == null) null
            else if (_tmpPermissions.isTakeawayAllowed) 1 else 0
            if (_tmp_7 == null) {
                statement.bindNull(24)
            } else {
                statement.bindLong(24, _tmp_7.toLong())
            }

            val _tmp_8: Int? = if (_tmpPermissions.isInPlaceAllowed == null) null
            else if (_tmpPermissions.isInPlaceAllowed) 1 else 0
            if (_tmp_8 == null) {
                statement.bindNull(25)
            } else {
                statement.bindLong(25, _tmp_8.toLong())
            }

            val _tmp_9: Int? = if (_tmpPermissions.isOnlinePaymentAvailable == null) null
            else if (_tmpPermissions.isOnlinePaymentAvailable) 1 else 0
            if (_tmp_9 == null) {
                statement.bindNull(26)
            } else {
                statement.bindLong(26, _tmp_9.toLong())
            }

            // The minimal delivery amount is stored as text exactly as held in the entity, with no
            // numeric conversion.
            if (_tmpPermissions.preOrderDeliveryMinimalAmount == null) {
                statement.bindNull(27)
            } else {
                statement.bindString(27, _tmpPermissions.preOrderDeliveryMinimalAmount)
            }

            // The three list fields at 28, 29 and 30 follow the same rule as services: JSON via
            // the shared type token when the list is non-empty, otherwise NULL.
            val _tmp_10: String? =
                    if (_tmpPermissions.preOrderDeliveryPossiblePrices != null &&
                            _tmpPermissions.preOrderDeliveryPossiblePrices.isNotEmpty())
                        createGson().toJson(
                                _tmpPermissions.preOrderDeliveryPossiblePrices,
                                AbsObjListConverter.typeToken()
                        )
                    else null
            if (_tmp_10 == null) {
                statement.bindNull(28)
            } else {
                statement.bindString(28, _tmp_10)
            }

            val _tmp_11: String? =
                    if (_tmpPermissions.preOrderAvailableWorkSchedule != null &&
                            _tmpPermissions.preOrderAvailableWorkSchedule.isNotEmpty())
                        createGson().toJson(
                                _tmpPermissions.preOrderAvailableWorkSchedule,
                                AbsObjListConverter.typeToken()
                        )
                    else null
            if (_tmp_11 == null) {
                statement.bindNull(29)
            } else {
                statement.bindString(29, _tmp_11)
            }

            // The reservation work schedule at 30 is the last of the JSON list columns; an empty
            // schedule is stored as NULL, not as an empty JSON array.
            val _tmp_12: String? =
                    if (_tmpPermissions.reservationWorkSchedule != null &&
                            _tmpPermissions.reservationWorkSchedule.isNotEmpty())
                        createGson().toJson(
                                _tmpPermissions.reservationWorkSchedule,
                                AbsObjListConverter.typeToken()
                        )
                    else null
            if (_tmp_12 == null) {
                statement.bindNull(30)
            } else {
                statement.bindString(30, _tmp_12)
            }

            // Columns 31 through 33 are three more nullable flags, using the same NULL/1/0
            // encoding.
            val _tmp_13: Int? = if (_tmpPermissions.rewardReceipt == null) null
            else if (_tmpPermissions.rewardReceipt) 1 else 0
            if (_tmp_13 == null) {
                statement.bindNull(31)
            } else {
                statement.bindLong(31, _tmp_13.toLong())
            }

            val _tmp_14: Int? = if (_tmpPermissions.rewardRegular == null) null
            else if (_tmpPermissions.rewardRegular) 1 else 0
            if (_tmp_14 == null) {
                statement.bindNull(32)
            } else {
                statement.bindLong(32, _tmp_14.toLong())
            }

            val _tmp_15: Int? = if (_tmpPermissions.happyHours == null) null
            else if (_tmpPermissions.happyHours) 1 else 0
            if (_tmp_15 == null) {
                statement.bindNull(33)
            } else {
                statement.bindLong(33, _tmp_15.toLong())
            }

            // Payment options fill nine columns, 34 to 42: three groups (inPlace, inDelivery,
            // inTakeaway) with three flags each (byCash, byCard, online), in that order. Group k
            // starts at index 34 + 3k.
            val _tmpPreOrderPaymentOptions: ShopPreOrderPaymentOptions? =
                    _tmpPermissions.preOrderPaymentOptions
            if (_tmpPreOrderPaymentOptions != null) {
                // The inPlace group owns indices 34, 35 and 36. Each of its flags is bound
                // independently, so one flag can be NULL while the others are 0 or 1.
                val _tmpInPlace: ShopPreOrderPaymentOption? = _tmpPreOrderPaymentOptions.inPlace
                if (_tmpInPlace != null) {
                    val _tmp_16: Int? =
                            if (_tmpInPlace.byCash == null) null else if (_tmpInPlace.byCash) 1 else 0
                    if (_tmp_16 == null) {
                        statement.bindNull(34)
                    } else {
                        statement.bindLong(34, _tmp_16.toLong())
                    }

                    val _tmp_17: Int? =
                            if (_tmpInPlace.byCard == null) null else if (_tmpInPlace.byCard) 1 else 0
                    if (_tmp_17 == null) {
                        statement.bindNull(35)
                    } else {
                        statement.bindLong(35, _tmp_17.toLong())
                    }

                    val _tmp_18: Int? =
                            if (_tmpInPlace.online == null) null else if (_tmpInPlace.online) 1 else 0
                    if (_tmp_18 == null) {
                        statement.bindNull(36)
                    } else {
                        statement.bindLong(36, _tmp_18.toLong())
                    }

                } else {
                    // An absent inPlace group clears only its own three columns; the other groups
                    // are still bound from their own values.
                    statement.bindNull(34)
                    statement.bindNull(35)
                    statement.bindNull(36)
                }

                // The inDelivery group owns indices 37 to 39, using the same per-flag encoding as
                // inPlace.
                val _tmpInDelivery: ShopPreOrderPaymentOption? =
                        _tmpPreOrderPaymentOptions.inDelivery
                if (_tmpInDelivery != null) {
                    val _tmp_19: Int? =
                            if (_tmpInDelivery.byCash == null) null else if (_tmpInDelivery.byCash) 1 else 0
                    if (_tmp_19 == null) {
                        statement.bindNull(37)
                    } else {
                        statement.bindLong(37, _tmp_19.toLong())
                    }

                    val _tmp_20: Int? =
                            if (_tmpInDelivery.byCard == null) null else if (_tmpInDelivery.byCard) 1 else 0
                    if (_tmp_20 == null) {
                        statement.bindNull(38)
                    } else {
                        statement.bindLong(38, _tmp_20.toLong())
                    }

                    val _tmp_21: Int? =
                            if (_tmpInDelivery.online == null) null else if (_tmpInDelivery.online) 1 else 0
                    if (_tmp_21 == null) {
                        statement.bindNull(39)
                    } else {
                        statement.bindLong(39, _tmp_21.toLong())
                    }

                } else {
                    statement.bindNull(37)
                    statement.bindNull(38)
                    statement.bindNull(39)
                }

                // The inTakeaway group owns indices 40 to 42. It is the last payment group, so the
                // following delivery-options block starts at 43.
                val _tmpInTakeaway: ShopPreOrderPaymentOption? =
                        _tmpPreOrderPaymentOptions.inTakeaway
                if (_tmpInTakeaway != null) {
                    val _tmp_22: Int? =
                            if (_tmpInTakeaway.byCash == null) null else if (_tmpInTakeaway.byCash) 1 else 0
                    if (_tmp_22 == null) {
                        statement.bindNull(40)
                    } else {
                        statement.bindLong(40, _tmp_22.toLong())
                    }

                    val _tmp_23: Int? =
                            if (_tmpInTakeaway.byCard == null) null else if (_tmpInTakeaway.byCard) 1 else 0
                    if (_tmp_23 == null) {
                        statement.bindNull(41)
                    } else {
                        statement.bindLong(41, _tmp_23.toLong())
                    }

                    val _tmp_24: Int? =
                            if (_tmpInTakeaway.online == null) null else if (_tmpInTakeaway.online) 1 else 0
                    if (_tmp_24 == null) {
                        statement.bindNull(42)
                    } else {
                        statement.bindLong(42, _tmp_24.toLong())
                    }

                } else {
                    statement.bindNull(40)
                    statement.bindNull(41)
                    statement.bindNull(42)
                }

            } else {
                // With no payment options at all, all nine columns (3 groups × 3 flags, indices 34
                // to 42) become NULL.
                statement.bindNull(34)
                statement.bindNull(35)
                statement.bindNull(36)
                statement.bindNull(37)
                statement.bindNull(38)
                statement.bindNull(39)
                statement.bindNull(40)
                statement.bindNull(41)
                statement.bindNull(42)
            }

            // Delivery options fill six columns, 43 to 48: the same three groups, with
            // expectedReadiness then daysAhead each. Group k starts at index 43 + 2k.
            val _tmpPreOrderDeliveryOptions: ShopPreOrderDeliveryOptions? =
                    _tmpPermissions.preOrderDeliveryOptions
            if (_tmpPreOrderDeliveryOptions != null) {
                // The inPlace delivery group uses indices 43 and 44. Each number present is
                // widened to Long; each missing one is NULL.
                val _tmpInPlace_1: ShopPreOrderDeliveryOption? =
                        _tmpPreOrderDeliveryOptions.inPlace
                if (_tmpInPlace_1 != null) {
                    if (_tmpInPlace_1.expectedReadiness == null) {
                        statement.bindNull(43)
                    } else {
                        // expectedReadiness is stored as an integer. A missing value stays NULL
                        // and is never stored as zero.
                        statement.bindLong(43, _tmpInPlace_1.expectedReadiness.toLong())
                    }

                    if (_tmpInPlace_1.daysAhead == null) {
                        statement.bindNull(44)
                    } else {
                        statement.bindLong(44, _tmpInPlace_1.daysAhead.toLong())
                    }

                } else {
                    statement.bindNull(43)
                    statement.bindNull(44)
                }

                val _tmpInDelivery_1: ShopPreOrderDeliveryOption? =
                        _tmpPreOrderDeliveryOptions.inDelivery
                if (_tmpInDelivery_1 != null) {
                    if (_tmpInDelivery_1.expectedReadiness == null) {
                        statement.bindNull(45)
                    } else {
                        statement.bindLong(45, _tmpInDelivery_1.expectedReadiness.toLong())
                    }

                    if (_tmpInDelivery_1.daysAhead == null) {
                        statement.bindNull(46)
                    } else {
                        statement.bindLong(46, _tmpInDelivery_1.daysAhead.toLong())
                    }

                } else {
                    statement.bindNull(45)
                    statement.bindNull(46)
                }

                val _tmpInTakeaway_1: ShopPreOrderDeliveryOption? =
                        _tmpPreOrderDeliveryOptions.inTakeaway
                if (_tmpInTakeaway_1 != null) {
                    if (_tmpInTakeaway_1.expectedReadiness == null) {
                        statement.bindNull(47)
                    } else {
                        statement.bindLong(47, _tmpInTakeaway_1.expectedReadiness.toLong())
                    }

                    if (_tmpInTakeaway_1.daysAhead == null) {
                        statement.bindNull(48)
                    } else {
                        statement.bindLong(48, _tmpInTakeaway_1.daysAhead.toLong())
                    }

                } else {
                    statement.bindNull(47)
                    statement.bindNull(48)
                }

            } else {
                // With no delivery options, all six delivery columns (3 groups × 2 values) are
                // cleared.
                statement.bindNull(43)
                statement.bindNull(44)
                statement.bindNull(45)
                statement.bindNull(46)
                statement.bindNull(47)
                statement.bindNull(48)
            }

            // Reservation configuration fills columns 49 to 52: three integers, then the
            // fullyReserved flag. A null configuration clears all four columns.
            val _tmpReservationConfiguration: ShopReservationConfiguration? =
                    _tmpPermissions.reservationConfiguration
            if (_tmpReservationConfiguration != null) {
                if (_tmpReservationConfiguration.minGuestsCount == null) {
                    statement.bindNull(49)
                } else {
                    statement.bindLong(49, _tmpReservationConfiguration.minGuestsCount.toLong())
                }

                if (_tmpReservationConfiguration.maxGuestsCount == null) {
                    statement.bindNull(50)
                } else {
                    statement.bindLong(50, _tmpReservationConfiguration.maxGuestsCount.toLong())
                }

                // minReservationTime is widened to Long in the same way as the guest counts before
                // it.
                if (_tmpReservationConfiguration.minReservationTime == null) {
                    statement.bindNull(51)
                } else {
                    statement.bindLong(51, _tmpReservationConfiguration.minReservationTime.toLong())
                }

                // fullyReserved uses the same NULL/1/0 encoding as the other flags.
                val _tmp_25: Int? = if (_tmpReservationConfiguration.fullyReserved == null) null
                else if (_tmpReservationConfiguration.fullyReserved) 1 else 0
                if (_tmp_25 == null) {
                    statement.bindNull(52)
                } else {
                    statement.bindLong(52, _tmp_25.toLong())
                }

            } else {
                statement.bindNull(49)
                statement.bindNull(50)
                statement.bindNull(51)
                statement.bindNull(52)
            }

            // The feature version has only one column, 53, which is the last one under
            // permissions. Both a null featureVersion and a null version inside it end up as NULL.
            val _tmpFeatureVersion: ShopFeatureVersion? = _tmpPermissions.featureVersion
            if (_tmpFeatureVersion != null) {
                if (_tmpFeatureVersion.version == null) {
                    statement.bindNull(53)
                } else {
                    // The version is stored as text, not parsed into a number.
                    statement.bindString(53, _tmpFeatureVersion.version)
                }

            } else {
                statement.bindNull(53)
            }

        } else {
            // With no permissions object, every index from 20 to 53 (34 columns) is set to NULL.
            // This covers the nested payment, delivery, reservation and feature-version columns as
            // well, since their own branches are never reached.
            statement.bindNull(20)
            statement.bindNull(21)
            statement.bindNull(22)
            statement.bindNull(23)
            statement.bindNull(24)
            statement.bindNull(25)
            statement.bindNull(26)
            statement.bindNull(27)
            statement.bindNull(28)
            statement.bindNull(29)
            statement.bindNull(30)
            statement.bindNull(31)
            statement.bindNull(32)
            statement.bindNull(33)
            statement.bindNull(34)
            statement.bindNull(35)
            statement.bindNull(36)
            statement.bindNull(37)
            statement.bindNull(38)
            statement.bindNull(39)
            statement.bindNull(40)
            statement.bindNull(41)
            statement.bindNull(42)
            statement.bindNull(43)
            statement.bindNull(44)
            statement.bindNull(45)
            statement.bindNull(46)
            statement.bindNull(47)
            statement.bindNull(48)
            statement.bindNull(49)
            statement.bindNull(50)
            statement.bindNull(51)
            statement.bindNull(52)
            statement.bindNull(53)
        }

        // Booking parameters fill nine columns, 54 to 62. Date and times are stored as the strings
        // the entity holds.
        val _tmpBookingParams: BookingParams? = entity.bookingParams
        if (_tmpBookingParams != null) {
            if (_tmpBookingParams.date == null) {
                statement.bindNull(54)
            } else {
                statement.bindString(54, _tmpBookingParams.date)
            }

            if (_tmpBookingParams.timeFrom == null) {
                statement.bindNull(55)
            } else {
                statement.bindString(55, _tmpBookingParams.timeFrom)
            }

            if (_tmpBookingParams.timeTo == null) {
                statement.bindNull(56)
            } else {
                statement.bindString(56, _tmpBookingParams.timeTo)
            }

            // reserveOneTable, and later preOrderFlag and smokingPlaceFlag, use the NULL/1/0 flag
            // encoding.
            val _tmp_26: Int? =
                    if (_tmpBookingParams.reserveOneTable == null) null else if (_tmpBookingParams.reserveOneTable) 1 else 0
            if (_tmp_26 == null) {
                statement.bindNull(57)
            } else {
                statement.bindLong(57, _tmp_26.toLong())
            }

            // The guest counts at 58 and 59 are bound as text, unlike the reservation guest limits
            // at 49 and 50, which are stored as integers.
            if (_tmpBookingParams.guestsCount == null) {
                statement.bindNull(58)
            } else {
                statement.bindString(58, _tmpBookingParams.guestsCount)
            }

            if (_tmpBookingParams.childGuestsCount == null) {
                statement.bindNull(59)
            } else {
                statement.bindString(59, _tmpBookingParams.childGuestsCount)
            }

            val _tmp_27: Int? =
                    if (_tmpBookingParams.preOrderFlag == null) null else if (_tmpBookingParams.preOrderFlag) 1 else 0
            if (_tmp_27 == null) {
                statement.bindNull(60)
            } else {
                statement.bindLong(60, _tmp_27.toLong())
            }

            val _tmp_28: Int? =
                    if (_tmpBookingParams.smokingPlaceFlag == null) null else if (_tmpBookingParams.smokingPlaceFlag) 1 else 0
            if (_tmp_28 == null) {
                statement.bindNull(61)
            } else {
                statement.bindLong(61, _tmp_28.toLong())
            }

            // The comment at 62 is the last booking column; the pre-order block starts at 63.
            if (_tmpBookingParams.comment == null) {
                statement.bindNull(62)
            } else {
                statement.bindString(62, _tmpBookingParams.comment)
            }

        } else {
            // Without booking parameters, all nine booking columns, 54 to 62, are cleared.
            statement.bindNull(54)
            statement.bindNull(55)
            statement.bindNull(56)
            statement.bindNull(57)
            statement.bindNull(58)
            statement.bindNull(59)
            statement.bindNull(60)
            statement.bindNull(61)
            statement.bindNull(62)
        }

        // Pre-order parameters fill 18 columns, 63 to 80, ending just before the WHERE index 81.
        // Most of them are plain text, three store a name property, and two are flags.
        val _tmpPreOrderParams: ShopPreOrderParams? = entity.preOrderParams
        if (_tmpPreOrderParams != null) {
            if (_tmpPreOrderParams.date == null) {
                statement.bindNull(63)
            } else {
                statement.bindString(63, _tmpPreOrderParams.date)
            }

            if (_tmpPreOrderParams.time == null) {
                statement.bindNull(64)
            } else {
                statement.bindString(64, _tmpPreOrderParams.time)
            }

            if (_tmpPreOrderParams.comment == null) {
                statement.bindNull(65)
            } else {
                statement.bindString(65, _tmpPreOrderParams.comment)
            }

            // deliveryType is written as the text of its name property, so what name returns for
            // each value is what ends up in the column.
            if (_tmpPreOrderParams.deliveryType == null) {
                statement.bindNull(66)
            } else {
                statement.bindString(66, _tmpPreOrderParams.deliveryType.name)
            }

            if (_tmpPreOrderParams.streetName == null) {
                statement.bindNull(67)
            } else {
                statement.bindString(67, _tmpPreOrderParams.streetName)
            }

            if (_tmpPreOrderParams.houseNumber == null) {
                statement.bindNull(68)
            } else {
                statement.bindString(68, _tmpPreOrderParams.houseNumber)
            }

            if (_tmpPreOrderParams.houseEntrance == null) {
                statement.bindNull(69)
            } else {
                statement.bindString(69, _tmpPreOrderParams.houseEntrance)
            }

            if (_tmpPreOrderParams.intercomCode == null) {
                statement.bindNull(70)
            } else {
                statement.bindString(70, _tmpPreOrderParams.intercomCode)
            }

            if (_tmpPreOrderParams.floorNumber == null) {
                statement.bindNull(71)
            } else {
                statement.bindString(71, _tmpPreOrderParams.floorNumber)
            }

            if (_tmpPreOrderParams.officeNumber == null) {
                statement.bindNull(72)
            } else {
                statement.bindString(72, _tmpPreOrderParams.officeNumber)
            }

            if (_tmpPreOrderParams.tableNumber == null) {
                statement.bindNull(73)
            } else {
                statement.bindString(73, _tmpPreOrderParams.tableNumber)
            }

            if (_tmpPreOrderParams.personsCount == null) {
                statement.bindNull(74)
            } else {
                statement.bindString(74, _tmpPreOrderParams.personsCount)
            }

            // paymentMethod is stored the same way, by its name; the same applies to
            // operatorCallback at 79.
            if (_tmpPreOrderParams.paymentMethod == null) {
                statement.bindNull(75)
            } else {
                statement.bindString(75, _tmpPreOrderParams.paymentMethod.name)
            }

            // useBonuses is a nullable flag stored as NULL, 1 or 0.
            val _tmp_29: Int? =
                    if (_tmpPreOrderParams.useBonuses == null) null else if (_tmpPreOrderParams.useBonuses) 1 else 0
            if (_tmp_29 == null) {
                statement.bindNull(76)
            } else {
                statement.bindLong(76, _tmp_29.toLong())
            }

            // The bonuses amount and the payment banknote at 77 and 78 are kept as text, with no
            // numeric conversion.
            if (_tmpPreOrderParams.bonusesAmount == null) {
                statement.bindNull(77)
            } else {
                statement.bindString(77, _tmpPreOrderParams.bonusesAmount)
            }

            if (_tmpPreOrderParams.paymentBanknote == null) {
                statement.bindNull(78)
            } else {
                statement.bindString(78, _tmpPreOrderParams.paymentBanknote)
            }

            // operatorCallback is stored by its name property, like deliveryType and
            // paymentMethod.
            if (_tmpPreOrderParams.operatorCallback == null) {
                statement.bindNull(79)
            } else {
                statement.bindString(79, _tmpPreOrderParams.operatorCallback.name)
            }

            // asap at index 80 is the last SET column, so the next bind is the WHERE parameter.
            val _tmp_30: Int? =
                    if (_tmpPreOrderParams.asap == null) null else if (_tmpPreOrderParams.asap) 1 else 0
            if (_tmp_30 == null) {
                statement.bindNull(80)
            } else {
                statement.bindLong(80, _tmp_30.toLong())
            }

        } else {
            // With no pre-order parameters, all 18 pre-order columns, 63 to 80, become NULL.
            statement.bindNull(63)
            statement.bindNull(64)
            statement.bindNull(65)
            statement.bindNull(66)
            statement.bindNull(67)
            statement.bindNull(68)
            statement.bindNull(69)
            statement.bindNull(70)
            statement.bindNull(71)
            statement.bindNull(72)
            statement.bindNull(73)
            statement.bindNull(74)
            statement.bindNull(75)
            statement.bindNull(76)
            statement.bindNull(77)
            statement.bindNull(78)
            statement.bindNull(79)
            statement.bindNull(80)
        }

        // Index 81 is the WHERE `id` = ? placeholder. It selects the row to update, which is the
        // row whose key equals this entity's id, the same value bound at index 1.
        statement.bindLong(81, entity.id.toLong())
    }
}
