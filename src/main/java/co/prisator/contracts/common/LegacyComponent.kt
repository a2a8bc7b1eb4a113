package co.prisator.contracts.common

// `@LegacyComponent(preferred = "...", reason = "...")` marks an artifact
// as on a deprecation path. Source-retention: the annotation lives only at
// build time.
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class LegacyComponent(
    /**
     * Short label of the surface consumers should migrate toward, or
     * empty if no replacement exists yet.
     */
    val preferred: String = "",
    /**
     * Short reason this artifact is on a deprecation path.
     */
    val reason: String = "",
)
