/*
 * Lists every variant a flag may declare, each with its string name.
 */
package co.prisator.marcopolo.experiments

enum class AmplitudeXPVariant(val variantName: String) {
    CONTROL("control"),
    TREATMENT("treatment"),
    TREATMENT_A("treatment-a"),
    TREATMENT_B("treatment-b"),
    TREATMENT_C("treatment-c");
}
