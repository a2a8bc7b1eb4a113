package co.prisator.marcopolo.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that is created with a fresh configuration context on Android 5.0 and 5.1 (API 21 and 22).
 */
public class LollipopFixedWebView extends WebView {

    /**
     * Every constructor routes the caller's context through getFixedContext, so the caller's
     * context reaches WebView unchanged except on API 21 and 22.
     */
    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
    }

    @TargetApi(value = 21)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    //noinspection deprecation
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyle, privateBrowsing);
    }

    /**
     * On API 21 and 22, wraps the given context in a configuration context built from a default
     * Configuration; on other versions returns the given context.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            // The returned context carries a default Configuration as its override, not the caller's.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

}
