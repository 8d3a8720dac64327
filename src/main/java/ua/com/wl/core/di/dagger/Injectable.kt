package ua.com.wl.core.di.dagger

/**
 * Marks an activity or fragment whose @Inject fields InjectorLifecycleDelegate fills through
 * dagger-android when it is created.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Injectable
