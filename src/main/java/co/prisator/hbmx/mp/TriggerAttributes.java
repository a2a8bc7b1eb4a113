/*
 * Holds one trigger's attributes as a fixed record: each field is public and final, set once by
 * the constructor, and also readable through a getter that returns the same reference. The
 * nullability annotations mark which values callers may leave null, but nothing here checks them.
 * equals and hashCode are not overridden, so two instances with equal values are still different
 * objects. TriggerFields has one constant for each field, which lets callers of TriggerIntf.commit
 * say which of them changed.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TriggerAttributes {

    public final String mTriggerId;

    public final String mCommunicationType;

    public final String mTreatment;

    public final TriggerPodType mPod;

    public final String mVariantId;

    /**
     * This is the only primitive field, so it can never be null and toString prints it as true or
     * false.
     */
    public final boolean mVariantIsControl;

    public final String mVariantTitle;

    public final String mVariantDescription;

    public final String mVariantButtonText;

    public final VariantPlanType mVariantPlan;

    public final String mVariantTemplateId;

    /**
     * Each argument is stored as given, with no copying or validation. To change any one value, a
     * new instance has to be built.
     */
    public TriggerAttributes(@NonNull String mTriggerId,
                             @Nullable String mCommunicationType,
                             @Nullable String mTreatment,
                             @NonNull TriggerPodType mPod,
                             @Nullable String mVariantId,
                             boolean mVariantIsControl,
                             @Nullable String mVariantTitle,
                             @Nullable String mVariantDescription,
                             @Nullable String mVariantButtonText,
                             @NonNull VariantPlanType mVariantPlan,
                             @Nullable String mVariantTemplateId) {
        this.mTriggerId = mTriggerId;
        this.mCommunicationType = mCommunicationType;
        this.mTreatment = mTreatment;
        this.mPod = mPod;
        this.mVariantId = mVariantId;
        this.mVariantIsControl = mVariantIsControl;
        this.mVariantTitle = mVariantTitle;
        this.mVariantDescription = mVariantDescription;
        this.mVariantButtonText = mVariantButtonText;
        this.mVariantPlan = mVariantPlan;
        this.mVariantTemplateId = mVariantTemplateId;
    }
    public @NonNull
    String getTriggerId() {
        return mTriggerId;
    }

    public @Nullable
    String getCommunicationType() {
        return mCommunicationType;
    }

    public @Nullable
    String getTreatment() {
        return mTreatment;
    }

    public @NonNull
    TriggerPodType getPod() {
        return mPod;
    }

    public @Nullable
    String getVariantId() {
        return mVariantId;
    }

    public boolean getVariantIsControl() {
        return mVariantIsControl;
    }

    public @Nullable
    String getVariantTitle() {
        return mVariantTitle;
    }

    public @Nullable
    String getVariantDescription() {
        return mVariantDescription;
    }

    public @Nullable
    String getVariantButtonText() {
        return mVariantButtonText;
    }

    public @NonNull
    VariantPlanType getVariantPlan() {
        return mVariantPlan;
    }

    public @Nullable
    String getVariantTemplateId() {
        return mVariantTemplateId;
    }

    @Override
    public String toString() {
        // Lists every field as name=value after the class name, in declaration order. Null fields
        // print as null, e.g. TriggerAttributes{mTriggerId=t1,mCommunicationType=null,...}.
        return "TriggerAttributes{" +
                "mTriggerId=" + mTriggerId +
                ",mCommunicationType=" + mCommunicationType +
                ",mTreatment=" + mTreatment +
                ",mPod=" + mPod +
                ",mVariantId=" + mVariantId +
                ",mVariantIsControl=" + mVariantIsControl +
                ",mVariantTitle=" + mVariantTitle +
                ",mVariantDescription=" + mVariantDescription +
                ",mVariantButtonText=" + mVariantButtonText +
                ",mVariantPlan=" + mVariantPlan +
                ",mVariantTemplateId=" + mVariantTemplateId +
                "}";
    }

}
