package co.prisator.common.annotations

/**
 * Marks a declaration that still works but should be avoided, naming what to use instead and why.
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CLASS)
annotation class Discouraged(
    val alternative: String,
    val reason: String,
)
