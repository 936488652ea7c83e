/*
 * Keeps usage counters in a private SharedPreferences file and decides whether a rate-the-app
 * prompt may be shown. Callers report launches, successes, critical failures and replies to the
 * prompt. isCanShow checks a permanent opt-out, a once-per-launch flag and a one-day postpone,
 * then compares the counters with thresholds. The flag set by showed is cleared by the next
 * onLaunch, so the prompt appears at most once per launch.
 */
package com.elsanix.data

import android.content.Context
import android.content.SharedPreferences
import com.elsanix.data.extensions.isOtherDay
import com.elsanix.utils.boolean
import com.elsanix.utils.edit
import com.elsanix.utils.hasStore
import com.elsanix.utils.incrementInt
import com.elsanix.utils.int
import com.elsanix.utils.long
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RatePreference @Inject constructor(val context: Context) {

    private val preference: SharedPreferences = context.getSharedPreferences(PREFIX, Context.MODE_PRIVATE)

    fun criticalFail() = preference.incrementInt(FAILS)

    fun onSuccess() = preference.incrementInt(SUCCESSES)

    fun onLaunch() {
        preference.incrementInt(LAUNCHES)
        calculateDays()
        // Clearing the flag here lets a new launch show the prompt again after showed set it.
        preference.edit {
            putBoolean(SHOW_IN_LAUNCH, false)
        }
    }

    fun onLate() {
        preference.edit {
            putLong(DATE_LATE, System.currentTimeMillis())
        }
    }

    /**
     * Both yes and no turn the prompt off for good, the same as doNotShowAgain.
     */
    fun onYes() {
        doNotShowAgain()
    }

    fun onNo() {
        doNotShowAgain()
    }

    fun showed() {
        preference.edit {
            putBoolean(SHOW_IN_LAUNCH, true)
        }
    }

    private val isShowedInLaunch get() = preference.boolean(SHOW_IN_LAUNCH)

    private val isDoNotShowAgain get() = preference.boolean(DO_NOT_SHOW_AGAIN)

    private val hasStore get() = context.hasStore()

    fun doNotShowAgain() {
        preference.edit {
            putBoolean(DO_NOT_SHOW_AGAIN, true)
        }
    }

    private val wasLate: Boolean
        get() {
            val currentTime = System.currentTimeMillis()
            val dateLate = preference.long(DATE_LATE)
            if (dateLate == 0L) {
                return false
            }

            // The postpone lasts 24 hours from onLate, so onLate at 10:00 blocks the prompt until
            // 10:00 the next day.
            return currentTime - dateLate < TimeUnit.DAYS.toMillis(1)
        }

    /**
     * Any blocking flag returns false first. With the defaults, the prompt needs at least 3
     * successes, at least 1 active day and no fails, and the launch count does not matter. For
     * example, 3 successes with 1 fail fails the check because 1 < 1 is false.
     */
    fun isCanShow(minDays: Int = 1, maxFails: Int = 1, minSuccess: Int = 3, minLaunches: Int = 0): Boolean {
        if (!hasStore) {
            return false
        }
        if (isDoNotShowAgain) {
            return false
        }
        if (isShowedInLaunch) {
            return false
        }
        if (wasLate) {
            return false
        }
        val successes = preference.int(SUCCESSES)
        val activeDays = preference.int(ACTIVE_DAYS)
        val fails = preference.int(FAILS)
        val launches = preference.int(LAUNCHES)

        return successes >= minSuccess
                && activeDays >= minDays
                && fails < maxFails
                && launches >= minLaunches
    }

    private fun calculateDays() {
        val now = Date(System.currentTimeMillis())
        // The stored value defaults to 0, meaning no launch has been recorded yet.
        val lastActiveDay = Date(preference.long(DATE_FIRST_LAUNCH_IN_DAY, 0L))

        // Counts distinct days with a launch. The timestamp is updated only on the first launch of
        // a new day, as judged by isOtherDay, so repeat launches on that day add nothing.
        if (lastActiveDay.time == 0L || now.isOtherDay(lastActiveDay)) {
            preference.edit { putLong(DATE_FIRST_LAUNCH_IN_DAY, now.time) }
            preference.incrementInt(ACTIVE_DAYS)
        }
    }

    companion object {
        /**
         * These strings are the persisted keys. Changing any of them loses the values already
         * stored under it.
         */
        private const val PREFIX = "app_rate"
        private const val FAILS = "fails"
        private const val SUCCESSES = "successes"
        private const val LAUNCHES = "launches"
        private const val ACTIVE_DAYS = "active_days_count"
        private const val DATE_FIRST_LAUNCH_IN_DAY = "date_last_launch"
        private const val DATE_LATE = "date_late_show"

        private const val SHOW_IN_LAUNCH = "showed_in_launch"
        private const val DO_NOT_SHOW_AGAIN = "do_not_show_again"
    }
}
