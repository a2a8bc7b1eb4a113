/*
 * Immutable email confirmation result: a required ConfirmEmailStatus and an optional UserRecord,
 * both fixed by the constructor.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ConfirmEmailResponse extends Object {
  /**
   * Result status code.
   */
  @NonNull
  final ConfirmEmailStatus mStatus;

  /**
   * Callers must null-check this record; nothing here links its presence to the status value.
   */
  @Nullable
  final UserRecord mUserRecord;

  public ConfirmEmailResponse(
      /**
       * Result status code.
       */
      @NonNull
      final ConfirmEmailStatus status,

      @Nullable
      final UserRecord userRecord

  ) {
    // The status is stored without a null check; @NonNull is only a hint to tools.
    super();
    this.mStatus = status;
    this.mUserRecord = userRecord;
  }

  /**
   * Result status code.
   */
  @NonNull
  public ConfirmEmailStatus getStatus() {
    return mStatus;
  }

  @Nullable
  public UserRecord getUserRecord() {
    return mUserRecord;
  }

  @Override
  public String toString() {
    return "ConfirmEmailResponse{" +
        "mStatus=" + mStatus + "," +
        "mUserRecord=" + mUserRecord +
    "}";
  }
}
