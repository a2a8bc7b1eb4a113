package co.prisator.hbmx.mp;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Retrieves and updates premium features data. */
public abstract class PremiumFeaturesManagerIntf {
    /**
     * Change boolean value of a feature
     *
     * @param feature PremiumFeature to change
     * @param value Boolean value to set
     */
    public abstract void changeFeature(PremiumFeature feature, boolean value);

    /**
     * Get current features HashMap (states)
     *
     * @return Features HashMap
     */
    public abstract HashMap<PremiumFeature, Boolean> getFeatures();

    /**
     * Convert a feature to its string form
     *
     * @return String form of the feature
     */
    public static native String premiumFeatureToString(PremiumFeature feature);

    /**
     * Check if a feature is enabled
     *
     * @param feature PremiumFeature to check for
     *
     * @return True if enabled, false otherwise
     */
    public abstract boolean isFeatureEnabled(PremiumFeature feature);

    /**
     * Listen for updates about premium features status
     *
     * @param delegate PremiumFeaturesManagerDelegateIntf
     */
    public abstract void setDelegate(PremiumFeaturesManagerDelegateIntf delegate);

    /**
     * Update PremiumFeature states (map)
     *
     * @param features HashMap of feature states
     */
    public abstract void updateFeatures(HashMap<String, Boolean> features);

    /**
     * Java face of a native object. Every method forwards the stored handle to native code.
     */
    private static final class CppProxy extends PremiumFeaturesManagerIntf {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle would point every native call at nothing, so it is rejected before any
            // call can use it.
            if (nativeRef == 0)
                throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * getAndSet lets only the first caller free the native object, so an explicit destroy
         * followed by finalize, or two threads racing, never frees it twice.
         */
        public void destroy() {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Fallback release for when the proxy is garbage collected without destroy having been
         * called.
         */
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        public void changeFeature(PremiumFeature feature, boolean value) {
            native_changeFeature(this.nativeRef, feature, value);
        }
        private native void native_changeFeature(long nativeRef, PremiumFeature feature, boolean value);

        public HashMap<PremiumFeature, Boolean> getFeatures() {
            return native_getFeatures(this.nativeRef);
        }
        private native HashMap<PremiumFeature, Boolean> native_getFeatures(long nativeRef);

        public boolean isFeatureEnabled(PremiumFeature feature) {
            return native_isFeatureEnabled(this.nativeRef, feature);
        }
        private native boolean native_isFeatureEnabled(long nativeRef, PremiumFeature feature);

        /**
         * The delegate is handed to native code, which decides when onPremiumFeaturesUpdated is
         * called.
         */
        public void setDelegate(PremiumFeaturesManagerDelegateIntf delegate) {
            native_setDelegate(this.nativeRef, delegate);
        }
        private native void native_setDelegate(long nativeRef, PremiumFeaturesManagerDelegateIntf delegate);

        /**
         * Keys here are strings, while getFeatures keys by PremiumFeature. premiumFeatureToString
         * converts a feature to its string form.
         */
        public void updateFeatures(HashMap<String, Boolean> features) {
            native_updateFeatures(this.nativeRef, features);
        }
        private native void native_updateFeatures(long nativeRef, HashMap<String, Boolean> features);
    }
}
