/*
 * Supplies the build-config name to Dagger as a fixed string literal, so every get() call returns
 * the same non-null value.
 */
package ua.com.wl.core.di.modules.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class AppOnlyModule_ProvideBuildConfigNameFactory implements Factory<String> {
  @Override
  public String get() {
    return "2025.07.14.09.24";
  }
}
