/*
 * Supplies a Play Core AppUpdateManager, built by AppUpdateManagerFactory from the Context the
 * injected provider returns when get() runs; the module argument is accepted but not kept as a
 * field.
 */
package ua.com.wl.core.di.modules.data

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class AppModule_ProvideAppUpdateManagerFactory(
  module: AppModule,
  val contextProvider: Provider<Context>
) : Factory<AppUpdateManager> {
  override fun get(): AppUpdateManager = AppUpdateManagerFactory.create(contextProvider.get())
}
