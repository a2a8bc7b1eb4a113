/*
 * Maps each Product to its store id; Product.productId calls it on every read.
 */
package co.prisator.monetization.domain

interface ProductIdProvider {
    fun productIdFor(product: Product): String
}
