package ua.com.wl.dlp.data.db.entities.shop.extensions

import java.text.SimpleDateFormat
import java.util.Calendar

import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.reservation.ShopReservationWorkSchedule
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.utils.isToday

fun Shop.actualBookWorkSchedule(use12Hour: Boolean): BookTimes {
    val shopSchedule = findWorkSchedule(true)
    // Without a matching schedule the whole day 00:00–23:59 is offered.
    val start = shopSchedule?.timeFrom ?: "00:00"
    val timeUntil = shopSchedule?.timeUntil ?: "23:59"
    val minReservationTime = permissions?.reservationConfiguration?.minReservationTime ?: 15
    val startTimeHHmm = SimpleDateFormat("HH:mm").parse(start)
    val currentTimeHHmm = Calendar.getInstance().time
    // Compared in 24-hour form so that "hh:mm a" strings are ordered by time of day
    val currentTime = SimpleDateFormat("HH:mm").format(currentTimeHHmm)
    val selectedTime = bookingParams?.timeFrom
    val isTodaySelected = bookingParams?.date?.isToday() == true
    var initSelectedAt = 0
    var initSelectedValue: String? = null
    val options = ArrayList<String>()
    val optionsFuture = ArrayList<String>()
    // Slots start at timeFrom and step by minReservationTime while strictly before timeUntil;
    // 09:00–10:00 with step 15 gives 09:00, 09:15, 09:30, 09:45.
    generateSequence(startTimeHHmm) { current ->
        Calendar.getInstance().apply {
            time = current
            add(Calendar.MINUTE, minReservationTime)
        }.time
    }.takeWhile { it < SimpleDateFormat("HH:mm").parse(timeUntil) }.forEach { dt ->
        val rendered = SimpleDateFormat(if (use12Hour) "hh:mm a" else "HH:mm").format(dt)
        options.add(rendered)
        // A zero-padded 24-hour string compares in time order, so a slot is future only when
        // strictly later than the current minute.
        if (SimpleDateFormat("HH:mm").format(dt) > currentTime) optionsFuture.add(rendered)
        if (selectedTime == rendered) {
            // The index points into optionsFuture when the booked date is today, otherwise into
            // options.
            initSelectedAt = if (isTodaySelected) optionsFuture.lastIndex else options.lastIndex
            initSelectedValue = rendered
        }
    }
    return BookTimes(
        selectedAt = initSelectedAt,
        selectedTime = initSelectedValue,
        options = options,
        optionsFuture = optionsFuture
    )
}

fun Shop.isOpenOn(date: Long): Boolean {
    val currentDays: List<Int> = (permissions?.reservationWorkSchedule?.map { it.weekDay }).orEmpty()
    // No reservation schedule means reservations are open on any day.
    if (currentDays.isEmpty()) return true

    val br = Calendar.getInstance().apply { timeInMillis = date }
    // Maps Calendar's Sunday=1..Saturday=7 onto Monday=0..Sunday=6, matching WeekDay numbers:
    // Monday 2 gives 7 % 7 = 0, Sunday 1 gives 6.
    val currentDay = (br.get(Calendar.DAY_OF_WEEK) + 5) % 7
    // Closed only when no entry names this exact day and no group entry covers it: MON_FRI for
    // days 0..4, SAT_SUN for days 5..6.
    val closed = !currentDays.contains(currentDay)
            && (!((currentDay >= 0 && currentDay < 5)) || !currentDays.contains(WeekDay.MON_FRI.number))
            && (currentDay < 5 || currentDay >= 7 || !currentDays.contains(WeekDay.SAT_SUN.number))

    return !closed
}

fun Shop.findWorkSchedule(useFuture: Boolean): ShopReservationWorkSchedule? {
    val reservationWorkSchedule = permissions?.reservationWorkSchedule ?: return null
    // A present but empty schedule list gives null here.
    val firstSchedule = reservationWorkSchedule.firstOrNull()
    val currentDay = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7

    when (currentDay) {
        in 0..<5 -> {
            /* RUS
             * Если в списке ответа есть workSchedule с m_day_week = 7, то данный rule выполняется всегда, кроме выходных.
             * В случае, если в списке есть rule с m_day_week = текущему дню недели, то в приоритете возьмется именно он, а не Пн-Пт.
             * ENG
             * If there is a workSchedule with m_day_week = 7 in the response list, then this rule always applies, except weekends.
             * In case there is a rule with m_day_week = current day of the week, it will take priority, not Mon-Fri.
             * */

            val currentWeekDay = reservationWorkSchedule.firstOrNull { it.weekDay == currentDay }
            if (currentWeekDay != null) return currentWeekDay

            return reservationWorkSchedule.firstOrNull { it.weekDay == WeekDay.MON_FRI.number }
        }

        else -> {
            /* RUS
             * Если в списке ответа есть workSchedule с m_day_week = 8, то данный rule выполняется только в выходные. В будни данный rule не выполняется.
             * В случае, если в списке есть rule с m_day_week = текущему дню недели, то в приоритете возьмется именно он, а не Сб-Вс.
             * ENG
             * If there is a workSchedule with m_day_week = 8 in the response list, then this rule is executed only on weekends. This rule is not executed on weekdays.
             * In case there is a rule with m_day_week = current day of the week, it will take priority, not Sat-Sun.
             * */

            val currentWeekDay = reservationWorkSchedule.firstOrNull { it.weekDay == currentDay }
            if (currentWeekDay != null) return currentWeekDay

            return reservationWorkSchedule.firstOrNull { it.weekDay == WeekDay.SAT_SUN.number }
                ?: if (useFuture) firstSchedule else null
        }
    }
}
