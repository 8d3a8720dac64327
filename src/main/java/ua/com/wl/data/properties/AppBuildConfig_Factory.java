/*
 * Dagger factory that creates an AppBuildConfig from the build-config name string supplied by
 * AppOnlyModule_ProvideBuildConfigNameFactory.
 */
package ua.com.wl.data.properties;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ua.com.wl.core.di.modules.data.AppOnlyModule_ProvideBuildConfigNameFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppBuildConfig_Factory implements Factory<AppBuildConfig> {
  public final AppOnlyModule_ProvideBuildConfigNameFactory buildConfigNameProvider;

  public AppBuildConfig_Factory(AppOnlyModule_ProvideBuildConfigNameFactory buildConfigNameProvider) {
    this.buildConfigNameProvider = buildConfigNameProvider;
  }

  @Override
  public AppBuildConfig get() {
    // Builds a new AppBuildConfig on every call; the name comes from the provider, which returns
    // the same literal each time.
    return new AppBuildConfig(buildConfigNameProvider.get());
  }
}
