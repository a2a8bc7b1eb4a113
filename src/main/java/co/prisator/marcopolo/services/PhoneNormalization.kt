package co.prisator.marcopolo.services

/**
 * Several different strategies for normalizing phone numbers.
 */
enum class PhoneNormalization {
    /**
     * The legacy normalization logic.
     */
    LEGACY,

    /**
     * Normalize a phone number with a value as close to what it was prior to sending a signup
     * validation code.
     */
    PRE_SIGNUP_VALIDATION
}
