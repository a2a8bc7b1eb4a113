package com.prisator.home_screen.whattowatch

// Content type used when none is given: every item gets null.
internal object DefaultContentType : (Any?) -> Nothing? {
    /**
     * Every item gets the same null type, so all of them share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
