/*
 * Holder with two final fields pairing an old and a current PaidProductAttributes value, both set
 * once in the constructor and returned unchanged by the getters.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class DeactivatedProduct
{
    /**
     * Package-private, so classes in this package can read the fields directly without the
     * getters.
     */
    final PaidProductAttributes mOldAttributes;

    final PaidProductAttributes mCurrentAttributes;

    public DeactivatedProduct(
            @NonNull PaidProductAttributes oldAttributes,
            @NonNull PaidProductAttributes currentAttributes)
    {
        this.mOldAttributes = oldAttributes;
        this.mCurrentAttributes = currentAttributes;
    }

    public @NonNull PaidProductAttributes getOldAttributes() {
        return mOldAttributes;
    }

    public @NonNull PaidProductAttributes getCurrentAttributes() {
        return mCurrentAttributes;
    }

    @Override
    public String toString() {
        return "DeactivatedProduct{" + "mOldAttributes=" + mOldAttributes + "," + "mCurrentAttributes=" + mCurrentAttributes + "}";
    }
}
