package ua.com.wl.core.di.modules.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppOnlyModule_ProvideIsInternalFactory(
  module: AppOnlyModule
) : Factory<Boolean> {
  /**
   * This build is not an internal (testers') one, so Chucker is not added to the client.
   */
  override fun get(): Boolean = false
}
