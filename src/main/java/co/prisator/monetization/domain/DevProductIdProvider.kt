/*
 * Maps every Product constant to a fixed store product id. This is the mapping Product lookups
 * resolve through when this provider is in use, so each id here must match a product set up in the
 * store.
 */
package co.prisator.monetization.domain

class DevProductIdProvider : ProductIdProvider {
    /**
     * The when has no else branch, so it must cover every Product case, and a new Product will not
     * compile until it gets an id here. All eighteen ids are distinct. This lets an id be traced
     * back to exactly one constant.
     */
    override fun productIdFor(product: Product): String =
        when (product) {
            Product.SUPPORTER_MONTHLY                 -> "co.prisator.marcopolo.dev.supporter.1"
            Product.SUPPORTER_YEARLY                  -> "co.prisator.marcopolo.dev.supporter.12"
            Product.PLUS_FAMILY_MONTHLY               -> "co.prisator.marcopolo.dev.plus.family.1"
            Product.PLUS_FAMILY_YEARLY                -> "co.prisator.marcopolo.dev.plus.fam.12"
            Product.PLUS_FAMILY_NONEXPIRING           -> "co.prisator.marcopolo.dev.plus.family.forever"
            Product.PLUS_FAMILY_EXPIRING              -> "co.prisator.marcopolo.dev.plus.family.variable"
            Product.PLUS_EXTENDED_GUEST               -> "co.prisator.marcopolo.dev.plus.extended.guest"
            Product.GUEST_PASS                        -> "co.prisator.marcopolo.dev.guestpass"
            Product.GUEST_PASS_BUNDLE                 -> "co.prisator.marcopolo.dev.guestpass.bundle"
            Product.STORAGE_MONTHLY                   -> "co.prisator.marcopolo.dev.storage.1"
            Product.STORAGE_YEARLY                    -> "co.prisator.marcopolo.dev.storage.12"
            // This entry and the other discount entry below use a shorter prefix than the rest, so
            // code that matches ids by prefix will treat them differently.
            Product.SUPPORTER_YEARLY_DISCOUNT         -> "co.prisator.mp.dev.plus.sup.12.disc40"
            Product.PLUS_MONTHLY                      -> "co.prisator.marcopolo.dev.plus.1"
            Product.PLUS_YEARLY                       -> "co.prisator.marcopolo.dev.plus.12"
            Product.PLUS_FAMILY_MONTHLY_B             -> "co.prisator.marcopolo.dev.plus.family.1.b"
            Product.PLUS_FAMILY_YEARLY_DISCOUNT       -> "co.prisator.mp.dev.plus.fam.12.disc40"
            Product.PLUS_FAMILY_YEARLY_A              -> "co.prisator.marcopolo.dev.plus.family.12.a"
            Product.PLUS_FAMILY_YEARLY_B              -> "co.prisator.marcopolo.dev.plus.family.12.b"
        }
}
