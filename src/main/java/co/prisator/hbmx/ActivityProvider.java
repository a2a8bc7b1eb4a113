package co.prisator.hbmx;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * Callers must handle a null result when there is no current activity.
 */
public interface ActivityProvider {
  /**
   * Get the current activity, or null if there is none.
   */
  @Nullable Activity getCurrentActivity();
}
