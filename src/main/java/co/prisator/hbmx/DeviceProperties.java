/*
 * Holds an immutable description of the device: manufacturer, model, description, camera API,
 * cellular capability, carrier and screen size. The constructor stores each value once in a final
 * field, the getters return them unchanged, and toString joins them for logging.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Optional device properties.
 */
public final class DeviceProperties {
    /**
     * Only networkCarrier is annotated nullable. The non-null annotations are lint hints and are
     * not enforced at run time, so any null passed here is stored.
     */
    public DeviceProperties(@NonNull String manufacturer,
                            @NonNull String model,
                            @NonNull String deviceDescription,
                            @NonNull String cameraApi,
                            boolean hasCellularNetwork,
                            @Nullable String networkCarrier,
                            int screenWidth,
                            int screenHeight
    ) {
        this.mManufacturer = manufacturer;
        this.mModel = model;
        this.mDeviceDescription = deviceDescription;
        this.mCameraApi = cameraApi;
        this.mHasCellularNetwork = hasCellularNetwork;
        this.mNetworkCarrier = networkCarrier;
        this.mScreenWidth = screenWidth;
        this.mScreenHeight = screenHeight;
    }
    @NonNull
    public String getManufacturer() {
        return mManufacturer;
    }
    @NonNull
    public String getModel() {
        return mModel;
    }
    @NonNull
    public String getDeviceDescription() {
        return mDeviceDescription;
    }
    @NonNull
    public String getCameraApi() {
        return mCameraApi;
    }
    public boolean getHasCellularNetwork() {
        return mHasCellularNetwork;
    }
    /**
     * Callers must handle a null carrier, which toString prints as the text null.
     */
    @Nullable
    public String getNetworkCarrier() {
        return mNetworkCarrier;
    }
    /**
     * Screen width and height are plain ints with no unit conversion or range check here; the
     * class neither swaps them by orientation nor rejects zero.
     */
    public int getScreenWidth() {
        return mScreenWidth;
    }
    public int getScreenHeight() {
        return mScreenHeight;
    }

    @Override
    public String toString() {
        return "DeviceProperties" + "{"
            + "mManufacturer=" + mManufacturer + ","
            + "mModel=" + mModel + ","
            + "mDeviceDescription=" + mDeviceDescription + ","
            + "mCameraApi=" + mCameraApi + ","
            + "mHasCellularNetwork=" + mHasCellularNetwork + ","
            + "mNetworkCarrier=" + mNetworkCarrier + ","
            + "mScreenWidth=" + mScreenWidth + ","
            + "mScreenHeight=" + mScreenHeight
        + "}";
    }

    final String mManufacturer;
    final String mModel;
    final String mDeviceDescription;
    final String mCameraApi;
    final boolean mHasCellularNetwork;
    final String mNetworkCarrier;
    final int mScreenWidth;
    final int mScreenHeight;
}
