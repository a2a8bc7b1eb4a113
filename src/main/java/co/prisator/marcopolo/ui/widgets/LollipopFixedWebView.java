package co.prisator.marcopolo.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that is always created with a fresh configuration context.
 */
public class LollipopFixedWebView extends WebView {

    /**
     * Every constructor routes the caller's context through getFixedContext, so the caller's
     * context never reaches WebView unchanged.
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
     * Wraps the given context in a configuration context built from a default Configuration.
     */
    public static Context getFixedContext(Context context) {
        // The returned context carries a default Configuration as its override, not the caller's.
        return context.createConfigurationContext(new Configuration());
    }

}
