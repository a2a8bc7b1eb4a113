/*
 * Forces the soft keyboard to show when a watched view gains focus, by setting the owning window's
 * soft input mode to always visible; losing focus changes nothing.
 */
package co.prisator.marcopolo.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ShowKeyboardOnFocusListener implements View.OnFocusChangeListener {
    private final Window _window;

    public ShowKeyboardOnFocusListener(Window window) {
        _window = window;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            _window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            );
        }
    }
}
