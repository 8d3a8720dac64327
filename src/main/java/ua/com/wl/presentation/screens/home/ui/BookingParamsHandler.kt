/*
 * Stores a booking-parameter string through the view model in a coroutine, then opens the booking
 * destination once that work has finished. The job lives in a shared Ref holder, so each call can
 * reach the job started by the call before it. Users logged in without registration see the dialog
 * instead, and nothing is stored.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import io.uployal.brokenbro.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ua.com.wl.presentation.screens.home.HomeFragmentVM

class BookingParamsHandler(
    private val isLogWithoutRegistration: Boolean,
    private val job: Ref.ObjectRef<Job?>,
    private val lifecycleScope: CoroutineScope,
    private val showLoginWithoutRegistrationDialog: () -> Unit,
    private val viewModel: HomeFragmentVM,
    private val navController: NavController?
) : (String) -> Unit {
    override fun invoke(bookingParams: String) {
        if (!isLogWithoutRegistration) {
            // Cancelling the previous job means only the newest call navigates, because the old
            // job's completion handler receives a cancellation cause.
            job.element?.cancel()
            job.element = lifecycleScope.launch {
                viewModel.updateBookingParams(bookingParams)
            }
            // The handler runs after updateBookingParams ends and navigates only when the job
            // completes without failing or being cancelled.
            job.element?.invokeOnCompletion { cause ->
                if (cause == null) {
                    navController?.navigate(R.id.book)
                }
            }
        } else {
            showLoginWithoutRegistrationDialog()
        }
    }
}
