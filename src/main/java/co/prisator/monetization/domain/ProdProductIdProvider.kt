/*
 * Maps every Product constant to the production store id string used to look it up. The when is
 * exhaustive, so adding a Product fails to compile until its id is added here. Most ids follow a
 * "prefix.prod.plan.term" shape, where ".1" marks monthly, ".12" yearly, and ".a"/".b" mark
 * variants.
 */
package co.prisator.monetization.domain

class ProdProductIdProvider: ProductIdProvider {
    override fun productIdFor(product: Product): String {
        return when (product) {
            // This id has neither the ".prod" segment nor a term suffix, unlike the other ids.
            Product.SUPPORTER_MONTHLY -> "co.prisator.marcopolo.supporter"
            Product.SUPPORTER_YEARLY -> "co.prisator.marcopolo.prod.supporter.12"
            Product.PLUS_FAMILY_MONTHLY -> "co.prisator.marcopolo.prod.plus.family.1"
            Product.PLUS_FAMILY_YEARLY -> "co.prisator.marcopolo.prod.plus.family.12"
            // Non-expiring and expiring family products are told apart by the "forever" and
            // "variable" suffixes.
            Product.PLUS_FAMILY_NONEXPIRING -> "co.prisator.marcopolo.prod.plus.family.forever"
            Product.PLUS_FAMILY_EXPIRING -> "co.prisator.marcopolo.prod.plus.family.variable"
            Product.PLUS_EXTENDED_GUEST -> "co.prisator.marcopolo.prod.plus.extended.guest"
            Product.GUEST_PASS -> "co.prisator.marcopolo.prod.guestpass"
            Product.GUEST_PASS_BUNDLE -> "co.prisator.marcopolo.prod.guestpass.bundle"
            // Storage uses the same ".1" for monthly and ".12" for yearly suffix pattern as the
            // plan ids.
            Product.STORAGE_MONTHLY -> "co.prisator.marcopolo.prod.storage.1"
            Product.STORAGE_YEARLY -> "co.prisator.marcopolo.prod.storage.12"
            // This id and PLUS_FAMILY_YEARLY_DISCOUNT use the shorter "co.prisator.mp" prefix.
            // Keep them as written.
            Product.SUPPORTER_YEARLY_DISCOUNT -> "co.prisator.mp.prod.plus.sup.12.disc40"
            Product.PLUS_MONTHLY -> "co.prisator.marcopolo.prod.plus.1"
            Product.PLUS_YEARLY -> "co.prisator.marcopolo.prod.plus.12"
            Product.PLUS_FAMILY_MONTHLY_B -> "co.prisator.marcopolo.prod.plus.family.1.b"
            Product.PLUS_FAMILY_YEARLY_DISCOUNT -> "co.prisator.mp.prod.plus.fam.12.disc40"
            Product.PLUS_FAMILY_YEARLY_A -> "co.prisator.marcopolo.prod.plus.family.12.a"
            Product.PLUS_FAMILY_YEARLY_B -> "co.prisator.marcopolo.prod.plus.family.12.b"
        }
    }
}
