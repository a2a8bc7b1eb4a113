/*
 * A content-type function that ignores its item and always returns null.
 */
package com.prisator.whattowatch

private object ItemsDefaultContentType : (Any) -> Nothing? {
    override fun invoke(item: Any) = null
}
