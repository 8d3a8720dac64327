/*
 * One callback object serves many library interfaces, holding an owner in target and, where an
 * interface has several users, a kind number that picks the branch. Each method casts target, and
 * often its argument, to the type that branch expects, so a caller must pair target and kind
 * correctly or the cast throws. It covers activity results for permissions, SMS codes and barcode
 * scans, navigation and bottom-sheet actions, and Firebase dependency hooks and task
 * continuations. It also covers DataTransport critical sections, an SQLite helper factory, and
 * turning a downloaded weights file into a model passed to waiting handlers.
 */
package app.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.dispatch.NavItemReselectedListener
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.widget.ProfilePictureView
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.google.zxing.integration.android.IntentResult
import org.json.JSONObject
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import kotlin.text.StringsKt
import ua.com.wl.dlp.core.android.preferences.BasePreferences
import ua.com.wl.presentation.screens.auth.sign_in.SignInFragment
import ua.com.wl.presentation.screens.auth.sign_in.SignInFragmentVM
import ua.com.wl.presentation.screens.auth.sign_in.SignInUiEvent
import ua.com.wl.presentation.screens.auth.sign_up.SignUpFragment
import ua.com.wl.presentation.screens.auth.sign_up.SignUpFragmentVM
import ua.com.wl.presentation.screens.auth.sign_up.SignUpUiEvent
import ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card.SignUpByLoyaltyCardFragment
import ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card.SignUpByLoyaltyCardFragmentVM
import ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card.SignUpByLoyaltyCardUiState
import ua.com.wl.presentation.screens.home.HomeFragment
import ua.com.wl.presentation.screens.onboarding.OnboardingViewPagerFragment
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountSecondStepFragment
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountSecondStepFragmentVM
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteProfileUiEvent
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

// Shared callback; [kind] selects the branch for interfaces used by several owners.
class TaggedCallback(val target: Any, val kind: Int) :
    NavigationBarView.OnItemSelectedListener,
    SupportSQLiteOpenHelper.Factory,
    ImageRequest.Callback,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Deferred.DeferredHandler<Any?>,
    ComponentFactory<Any?>,
    Transformer<Any?, Any?>,
    FileDownloadTask.Callback,
    ActivityResultCallback<Any?>,
    OnFailureListener {

    /**
     * Wraps a failure handler: target holds the function and kind is fixed at 17, and onFailure is
     * the one method that treats target as a function.
     */
    constructor(function: (Exception) -> Unit) : this(function, 17)

    /**
     * The kind picks both the owning screen and the shape of o. Kind 0 expects a permission map,
     * 18, 19 and any unlisted kind expect an ActivityResult, 20 an IntentResult and 21 a Boolean.
     * A wrong pairing fails at the cast.
     */
    override fun onActivityResult(o: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val result = o as Map<String, Boolean>
                val fragment = target as OnboardingViewPagerFragment

                // Keys are checked, not granted values, so a denial also clears the flag. A
                // location result moves the pager to page 3 and a notification result completes
                // onboarding; a map holding both does both, location first.
                if (result.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    BasePreferences.saveBoolean(fragment.appPreferences, "show_location_permission", false)
                    fragment.binding.viewPager.currentItem = 3
                }
                if (result.containsKey(Manifest.permission.POST_NOTIFICATIONS)) {
                    BasePreferences.saveBoolean(fragment.appPreferences, "show_notification_permission", false)
                    fragment.completeOnboarding()
                }
            }
            18 -> {
                val result = o as ActivityResult
                val fragment = target as SignInFragment
                // Only an OK result is read. The SMS text extra and the expected digit count from
                // navArgs go to StringsKt.V, and a null from it, or missing data or message, posts
                // no event.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    val smsCode = if (data != null && message != null) {
                        StringsKt.V(fragment.navArgs.digitNumber, message)
                    } else null
                    smsCode?.let {
                        (fragment.vm as SignInFragmentVM?)?.uiEvents?.value = SignInUiEvent.SmsCode(it)
                    }
                }
            }
            // Same flow as kind 18, but the code is posted as a SignUpUiEvent to the sign-up view
            // model's uiEvents.
            19 -> {
                val result = o as ActivityResult
                val fragment = target as SignUpFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    val smsCode = if (data != null && message != null) {
                        StringsKt.V(fragment.navArgs.digitNumber, message)
                    } else null
                    smsCode?.let {
                        (fragment.vm as SignUpFragmentVM?)?.uiEvents?.value = SignUpUiEvent.SmsCode(it)
                    }
                }
            }
            20 -> {
                val result = o as IntentResult
                val fragment = target as SignUpByLoyaltyCardFragment
                val barcode = result.contents
                // Only a non-empty scanned value switches the UI state to the barcode layout and
                // then hands the text to loyaltyCardInput; null or empty contents change nothing.
                if (!barcode.isNullOrEmpty()) {
                    (fragment.viewModel as SignUpByLoyaltyCardFragmentVM?)?.barcodeUiStateFlow?.value =
                        SignUpByLoyaltyCardUiState.BarcodeLayout
                    (fragment.viewModel as SignUpByLoyaltyCardFragmentVM?)?.loyaltyCardInput?.l(barcode)
                }
            }
            21 -> {
                // The notification flag is cleared whatever the Boolean result is.
                o as Boolean
                val fragment = target as HomeFragment
                BasePreferences.saveBoolean(fragment.appPreferences, "show_notification_permission", false)
            }
            else -> {
                // Unlisted kinds land here and expect an ActivityResult with a
                // DeleteAccountSecondStepFragment target. The code extraction mirrors kind 18 but
                // posts a DeleteProfileUiEvent.Code to uiEventFlow.
                val result = o as ActivityResult
                val fragment = target as DeleteAccountSecondStepFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    val otpCode = if (data != null && message != null) {
                        StringsKt.V(fragment.navArgs.digitNumber, message)
                    } else null
                    otpCode?.let {
                        (fragment.vm as DeleteAccountSecondStepFragmentVM?)?.uiEventFlow?.value =
                            DeleteProfileUiEvent.Code(it)
                    }
                }
            }
        }
    }

    /**
     * Keeps the center item's selected state and animation in step with the menu selection, then
     * returns whatever the view's own onItemSelectedListener returns, or false when none is set.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val view = target as CurvedBottomNavigationView
        if (view.centerItemEnabled) {
            // Choosing any other item deselects the center item, so switching to a side tab resets
            // its animation.
            view.centerItemView?.isSelected = item.itemId == view.centerItemId
            val layerDrawable = view.centerItemView?.drawable
            // Only an AnimatedVectorDrawable is animated, started on selection and reset
            // otherwise; any other drawable just follows the selected state.
            if (layerDrawable is AnimatedVectorDrawable) {
                if (view.centerItemView?.isSelected == true) {
                    layerDrawable.start()
                } else {
                    layerDrawable.reset()
                }
            }
        }
        return view.onItemSelectedListener?.onNavigationItemSelected(item) ?: false
    }

    /**
     * Hands the image response, which may be null, together with the ProfilePictureView held in
     * target to ProfilePictureView.a.
     */
    override fun onCompleted(response: ImageResponse?) {
        ProfilePictureView.a(target as ProfilePictureView, response)
    }

    /**
     * Turns a session event into JSON through SessionEvents.b.b, logs it at debug level and
     * returns its UTF-8 bytes. The cast of target only requires the owner to be an EventGDTLogger.
     */
    override fun apply(p1: Any?): Any? {
        val event = p1 as SessionEvent
        target as EventGDTLogger
        val jsonString = SessionEvents.b.b(event)
        Log.d("EventGDTLogger", "Session Event: $jsonString")
        return jsonString.toByteArray(Charsets.UTF_8)
    }

    /**
     * Accessibility action for the drag handle. It returns false without acting while dragHandle.s
     * is false; otherwise it asks the behavior to move to a new state and reports the action
     * handled.
     */
    override fun a(view: View): Boolean {
        val u = BottomSheetDragHandleView.u
        val dragHandle = target as BottomSheetDragHandleView
        if (!dragHandle.s) {
            return false
        }

        val behavior = dragHandle.g
        val d = behavior.d
        behavior.e(
            when (behavior.Y) {
                4 -> {
                    if (d) 3 else 6
                }
                3 -> {
                    if (d) 4 else 6
                }
                else -> {
                    if (dragHandle.t) 3 else 4
                }
            }
        )
        return true
    }

    /**
     * Ignores the container and returns the stored target, so every request gets the same
     * instance.
     */
    override fun create(container: ComponentContainer): Any? {
        return target
    }

    /**
     * Receives the provider of a deferred Firebase dependency. Kind 10 stores the resolved native
     * component in the proxy's b holder; any other kind registers target as a listener on the
     * remote config interop.
     */
    override fun handle(p0: Provider<Any?>) {
        when (kind) {
            10 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.a.b("Crashlytics native component now available.", null)
                val provider = p0.get() as CrashlyticsNativeComponent
                proxy.b.set(provider)
            }
            else -> {
                val provider = p0.get() as FirebaseRemoteConfigInterop
                provider.a(target as CrashlyticsRemoteConfigListener)
                Logger.a.b("Registering RemoteConfig Rollouts subscriber", null)
            }
        }
    }

    /**
     * Body run inside SynchronizationGuard's critical section. Kinds 4 and 5 return whatever the
     * store call returns, while 6 and every other kind return null.
     */
    override fun execute(): Any? {
        return when (kind) {
            4 -> {
                val store = target as ClientHealthMetricsStore
                store.d()
            }
            5 -> {
                val store = target as EventStore
                store.cleanUp()
            }
            6 -> {
                val uploader = target as Uploader
                uploader.i.a()
                null
            }
            else -> {
                // Any kind other than 4, 5 or 6 expects a WorkInitializer. Each TransportContext
                // from initializer.b.O() is passed with 1 to initializer.c.a, and an empty list
                // schedules nothing.
                val initializer = target as WorkInitializer
                @Suppress("UNCHECKED_CAST")
                val workScheduler = initializer.b.O() as Iterable<TransportContext>
                for (context in workScheduler) {
                    initializer.c.a(context, 1)
                }
                null
            }
        }
    }

    /**
     * Pairs with the secondary constructor: target must be the function, and each failure is
     * handed to it unchanged.
     */
    override fun onFailure(e: Exception) {
        @Suppress("UNCHECKED_CAST")
        val function = target as (Exception) -> Unit
        function(e)
    }

    /**
     * Kind 12 checks task.q(). On true it logs the report's c() id, deletes the file from b() and
     * yields true. On false it logs task.l() as the error and yields false.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            12 -> {
                target as SessionReportingCoordinator
                return if (task.q()) {
                    val reportSessionId = task.m() as CrashlyticsReportWithSessionId
                    val logger = Logger.a
                    logger.b("Crashlytics report successfully enqueued to DataTransport: ${reportSessionId.c()}", null)
                    val file = reportSessionId.b()
                    // A failed delete is only logged; the result stays true because the enqueue
                    // itself succeeded.
                    if (file.delete()) {
                        logger.b("Deleted report file: ${file.path}", null)
                    } else {
                        logger.f("Crashlytics could not delete report file: ${file.path}", null)
                    }
                    true
                } else {
                    val logger = Logger.a
                    logger.f("Crashlytics report could not be enqueued to DataTransport", task.l())
                    false
                }
            }
            else -> {
                // Any kind other than 12 treats target as a CountDownLatch and counts it down
                // once, whatever the task outcome, returning null.
                val executor = com.google.firebase.crashlytics.internal.common.Utils.a
                (target as CountDownLatch).countDown()
                return null
            }
        }
    }

    /**
     * Ignores the config container and returns the task that Tasks.f builds from the fetch
     * response held in target.
     */
    override fun then(p0: Any?): Task<Any?> {
        val container = p0 as ConfigContainer
        ConfigFetchHandler.j
        return Tasks.f(target as ConfigFetchHandler.FetchResponse)
    }

    /**
     * Rebuilds the incoming configuration around the Context held in target, copying its b and c
     * fields and setting d and e to true, then opens the helper through
     * FrameworkSQLiteOpenHelperFactory.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val configBuilder = SupportSQLiteOpenHelper.Configuration.Builder(target as Context)
        configBuilder.b = configuration.b
        configBuilder.c = configuration.c
        configBuilder.d = true
        configBuilder.e = true
        return FrameworkSQLiteOpenHelperFactory().create(configBuilder.a())
    }

    /**
     * Runs three steps on a downloaded weights file: parse it into named tensors, rename them
     * through the model key mapping, and wrap them in a Model. Only when all three succeed is
     * every pending handler in target notified; any failure leaves them uncalled.
     */
    override fun e(file: File) {
        @Suppress("UNCHECKED_CAST")
        val handlers = target as ArrayList<ModelManager.TaskHandler>
        val m = Model.m

        // Weights file: little-endian header length, JSON header of tensor shapes, then float data.
        var tensors: HashMap<String, MTensor>? = null
        // Parsing is skipped when CrashShieldHandler.b reports Utils. Ordinary exceptions are
        // swallowed and leave tensors null, and other throwables go to CrashShieldHandler.a.
        if (!CrashShieldHandler.b(Utils::class.java)) {
            try {
                val stream: InputStream = FileInputStream(file)
                val available: Int
                val bytes: ByteArray
                try {
                    // The whole file is read into memory, taking available() as its size.
                    available = stream.available()
                    val dataStream = DataInputStream(stream)
                    bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                } finally {
                    stream.close()
                }
                // Needs the 4-byte length prefix and then the full header. For example,
                // headerLength 20 places the first tensor at byte 24 and requires at least 24
                // bytes.
                if (available >= 4) {
                    val headerBuffer = ByteBuffer.wrap(bytes, 0, 4)
                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val headerLength = headerBuffer.int
                    var offset = headerLength + 4
                    if (available >= offset) {
                        val header = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                        val names = header.names()
                        val count = names.length()
                        val keys = arrayOfNulls<String>(count)
                        for (i in 0 until count) {
                            keys[i] = names.getString(i)
                        }
                        // Sorting fixes the order in which tensor data is read: with keys b and a,
                        // a's floats come first in the file.
                        if (count > 1) {
                            Arrays.sort(keys)
                        }
                        val parsed = HashMap<String, MTensor>()
                        var complete = true
                        for (key in keys) {
                            if (key != null) {
                                val shapeArray = header.getJSONArray(key)
                                val rank = shapeArray.length()
                                val shape = IntArray(rank)
                                // The element count is the product of the shape, at 4 bytes per
                                // float. Shape [2, 3] gives 6 floats and 24 bytes, and an empty
                                // shape counts as one float.
                                var size = 1
                                for (j in 0 until rank) {
                                    shape[j] = shapeArray.getInt(j)
                                    size *= shape[j]
                                }
                                val byteCount = size * 4
                                val end = offset + byteCount
                                // A tensor running past the end marks the whole file incomplete,
                                // so no partial map is kept.
                                if (end > available) {
                                    complete = false
                                    break
                                }
                                val dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = MTensor(shape)
                                // Floats are copied little-endian into the tensor's c array, then
                                // offset moves past them to the next key.
                                dataBuffer.asFloatBuffer().get(tensor.c, 0, size)
                                parsed[key] = tensor
                                offset = end
                            }
                        }
                        if (complete) {
                            tensors = parsed
                        }
                    }
                }
            } catch (e: Exception) {
            } catch (e: Throwable) {
                CrashShieldHandler.a(e, Utils::class.java)
            }
        }

        // Renames tensors by the model's key mapping.
        var transformedTensors: HashMap<String, MTensor>? = null
        if (tensors != null) {
            val renamed = HashMap<String, MTensor>()
            val m1 = Model.m
            // keyMapping comes from Model.m, and is null when CrashShieldHandler.b reports Model
            // or reading it throws.
            val keyMapping: Map<String, String>? = if (!CrashShieldHandler.b(Model::class.java)) {
                try {
                    Model.m
                } catch (e: Throwable) {
                    CrashShieldHandler.a(e, Model::class.java)
                    null
                }
            } else {
                null
            }
            var complete = true
            for ((name, tensor) in tensors) {
                var key = name
                // Names found in the mapping take the mapped name and others keep their own; a
                // mapped value of null abandons the whole rename.
                if (keyMapping!!.containsKey(name)) {
                    val mapped = keyMapping[name]
                    if (mapped == null) {
                        complete = false
                        break
                    }
                    key = mapped
                }
                renamed[key] = tensor
            }
            if (complete) {
                transformedTensors = renamed
            }
        }

        var model: Model? = null
        if (transformedTensors != null) {
            try {
                // An exception from the Model constructor leaves model null, so no handler is
                // notified.
                model = Model(transformedTensors)
            } catch (e: Exception) {
            }
        }

        if (model != null) {
            // Each handler gets a file name built by a_2.g from its a field, an underscore, its d
            // field and the suffix _rule. The name goes with its c field and a
            // NavItemReselectedListener carrying the handler and the model.
            for (handler in handlers) {
                val builder = StringBuilder().append(handler.a).append('_')
                val filename = androidx.compose.foundation.text.input.a_2.g(handler.d, "_rule", builder)
                ModelManager.TaskHandler.Companion.b(handler.c, filename, NavItemReselectedListener(10, handler, model))
            }
        }
    }
}
