/*
 * Boolean feature-flag value contract: read with get, written with set.
 */
package co.prisator.marcopolo.features;

import androidx.annotation.NonNull;

public interface FeatureFlagIntf {
  @NonNull
  Boolean get();

  void set(@NonNull final Boolean value);
}
