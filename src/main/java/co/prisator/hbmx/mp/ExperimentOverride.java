/*
 * Pairs an experiment name with a cohort name as an immutable value; ExperimentIntf reads and
 * writes lists of these, and toString prints both fields.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class ExperimentOverride {

    @NonNull final String mExperiment;
    @NonNull final String mCohort;

    public ExperimentOverride(@NonNull String experiment, @NonNull String cohort) {
        this.mExperiment = experiment;
        this.mCohort = cohort;
    }

    public @NonNull String getExperiment() {
        return this.mExperiment;
    }

    public @NonNull String getCohort() {
        return this.mCohort;
    }

    public String toString() {
        return "ExperimentOverride{mExperiment=" + this.mExperiment + ",mCohort=" + this.mCohort + "}";
    }
    
}
