/*
 * Immutable registration result: a required status plus an optional user record and an optional
 * onboarding flow, set once in the constructor.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CompleteRegistrationResponse extends Object {
  /**
   * Result status code.
   */
  @NonNull
  final CompleteRegistrationStatus mStatus;

  @Nullable
  final UserRecord mUserRecord;

  /**
   * Nullable and independent of the other two fields; the class does not require it when the
   * status is NO_ERROR.
   */
  @Nullable
  final OnboardingFlow mOnboardingFlow;

  public CompleteRegistrationResponse(
      /**
       * Result status code.
       */
      @NonNull
      final CompleteRegistrationStatus status,

      @Nullable
      final UserRecord userRecord,

      @Nullable
      final OnboardingFlow onboardingFlow

  ) {
    super();
    this.mStatus = status;
    this.mUserRecord = userRecord;
    this.mOnboardingFlow = onboardingFlow;
  }

  /**
   * Result status code.
   */
  @NonNull
  public CompleteRegistrationStatus getStatus() {
    return mStatus;
  }

  @Nullable
  public UserRecord getUserRecord() {
    return mUserRecord;
  }

  @Nullable
  public OnboardingFlow getOnboardingFlow() {
    return mOnboardingFlow;
  }

  @Override
  public String toString() {
    // Lists status, user record and onboarding flow in that order, and prints a null field as
    // null.
    return "CompleteRegistrationResponse{" +
        "mStatus=" + mStatus + "," +
        "mUserRecord=" + mUserRecord + "," +
        "mOnboardingFlow=" + mOnboardingFlow +
    "}";
  }
}
