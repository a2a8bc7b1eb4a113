/*
 * Declares three calls that each yield a ProductsInfo, plus a CppProxy implementation that
 * forwards them to native methods along with the native handle it wraps. The proxy guards that
 * handle the same way as the other native proxies: it rejects a zero handle at construction and
 * releases the native object once, through destroy or finalize.
 */
package co.prisator.hbmx.mp;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SubscriptionPaymentVerificationRestApiClientIntf {
    public abstract ProductsInfo checkStatusOfIncompleteReceiptValidation();

    public abstract ProductsInfo updateProductsInfo();

    public abstract ProductsInfo verifySubscriptionPayment(String receiptData, String productId, ArrayList<String> countryCodes);

    private static final class CppProxy extends SubscriptionPaymentVerificationRestApiClientIntf {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0)
                throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy() {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        /**
         * Nothing is cached in Java, so each call goes to the native method again and returns
         * whatever it produces.
         */
        public ProductsInfo checkStatusOfIncompleteReceiptValidation() {
            return native_checkStatusOfIncompleteReceiptValidation(this.nativeRef);
        }
        private native ProductsInfo native_checkStatusOfIncompleteReceiptValidation(long nativeRef);

        public ProductsInfo updateProductsInfo() {
            return native_updateProductsInfo(this.nativeRef);
        }
        private native ProductsInfo native_updateProductsInfo(long nativeRef);

        /**
         * Both strings and the country code list are forwarded in the same order, and the list is
         * passed as the same object, not a copy.
         */
        public ProductsInfo verifySubscriptionPayment(String receiptData, String transactionId, ArrayList<String> countryCodes) {
            return native_verifySubscriptionPayment(this.nativeRef, receiptData, transactionId, countryCodes);
        }
        private native ProductsInfo native_verifySubscriptionPayment(long nativeRef, String receiptData, String transactionId, ArrayList<String> countryCodes);
    }
}
