/*
 * Immutable result that pairs a required CollisionResolutionStatus with an optional UserRecord;
 * the constructor fixes both and the getters read them back.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CollisionResolutionResponse extends Object {
  /**
   * Result status code.
   */
  @NonNull
  final CollisionResolutionStatus mStatus;

  /**
   * Nullable regardless of the status; nothing here ties a non-null record to NO_ERROR, so callers
   * must check it.
   */
  @Nullable
  final UserRecord mUserRecord;

  public CollisionResolutionResponse(
      /**
       * Result status code.
       */
      @NonNull
      final CollisionResolutionStatus status,

      @Nullable
      final UserRecord userRecord

  ) {
    super();
    this.mStatus = status;
    this.mUserRecord = userRecord;
  }

  /**
   * Result status code.
   */
  @NonNull
  public CollisionResolutionStatus getStatus() {
    return mStatus;
  }

  @Nullable
  public UserRecord getUserRecord() {
    return mUserRecord;
  }

  @Override
  public String toString() {
    return "CollisionResolutionResponse{" +
        "mStatus=" + mStatus + "," +
        "mUserRecord=" + mUserRecord +
    "}";
  }
}
