/*
 * Shows a four-digit code in four separate boxes, while the real text lives in one editor,
 * verifyCodeEditor, where '-' stands for a blank digit. Every edit passes through the editor's
 * text watcher. The watcher turns insertions into overwrites and caps the text at four characters,
 * then copies each character into its box and highlights the box at the cursor. Backspace is
 * handled by a key listener that writes '-' instead of deleting, so the text keeps its length.
 * Taps on a box move the editor's cursor to that digit.
 */
package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.VerifyCodeViewBinding;
import co.prisator.marcopolo.utils.ActivityExtensionsKt;
import co.prisator.marcopolo.utils.KotlinExtensionsKt;

public final class VerifyCodeView extends LinearLayout {

    @NonNull
    private final VerifyCodeViewBinding _viewBinding;

    public VerifyCodeView(@NonNull final Context context) {
        this(context, null);
    }

    public VerifyCodeView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        _viewBinding = VerifyCodeViewBinding.inflate(LayoutInflater.from(context), this, true);

        // Backspace steps back over a blank digit, or blanks the digit at the cursor
        _viewBinding.verifyCodeEditor.setOnKeyListener(((v, keyCode, event) -> {
            // Returning true for both the down and the up of DEL consumes the key, so the editor
            // never deletes a character itself; other keys return false and reach the editor.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    final Editable text = _viewBinding.verifyCodeEditor.getText();
                    final int startSelection = Selection.getSelectionStart(text);

                    // Example: in "12--" with the cursor at 2, a '-' is found there and the cursor
                    // moves to 1 with no text change; at index 0 a '-' falls through to the insert
                    // branch and is rewritten as '-'.
                    if (startSelection > 0 && startSelection < text.length() && text.charAt(startSelection) == '-') {
                        Selection.setSelection(text, startSelection - 1);
                        updateSelectionUI();
                    } else if (startSelection >= text.length()) {
                        Selection.setSelection(text, Math.max(text.length() - 1, 0));
                        updateSelectionUI();
                    } else {
                        // The inserted '-' passes through the text watcher, which removes the old
                        // character after it, so "1234" with the cursor at 1 becomes "1-34";
                        // resetting the selection keeps the cursor on the blanked digit rather
                        // than after it.
                        text.insert(startSelection, "-");
                        Selection.setSelection(text, startSelection);
                        updateSelectionUI();
                    }
                }
                return true;
            }

            return false;
        }));

        _viewBinding.verifyCodeEditor.addTextChangedListener(new TextWatcher() {

            // Guards against re-entry: the replace and delete below fire this watcher again, and
            // those nested calls must not trim the text a second time.
            private boolean _formatting;
            private int _start;
            private int _end;

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Only pure insertions (before == 0) become overwrites; _start of -1 means nothing
                // to remove. The span after the inserted text, as long as the insertion, is
                // marked, clipped to the text end: typing '5' at 2 in "12--" gives start 2 and
                // count 1, so _start 3 and _end 4, leaving "125-".
                _start = -1;
                if (before == 0) {
                    _start = start + count;
                    _end = Math.min(start + (2 * count), s.length());
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (!_formatting) {
                    _formatting = true;
                    if (_start >= 0) {
                        s.replace(_start, _end, "");
                    }
                    _formatting = false;

                    //Truncate excess text.
                    if (s.length() > 4) {
                        _formatting = true;
                        s.delete(3, s.length() - 1);
                        _formatting = false;
                    }
                }
                // Runs on every change, nested ones too, so the boxes always mirror the editor
                // text.
                onKeyPress();
            }
        });

        final OnTouchListener onTouchListener = (v, event) -> {
            handleFieldClicked(v);
            // Returning true consumes the touch, so the box's own touch handling is skipped.
            return true;
        };

        _viewBinding.verifyCode1.setOnTouchListener(onTouchListener);
        _viewBinding.verifyCode2.setOnTouchListener(onTouchListener);
        _viewBinding.verifyCode3.setOnTouchListener(onTouchListener);
        _viewBinding.verifyCode4.setOnTouchListener(onTouchListener);
    }

    /**
     * Copies characters 0 to 3 of the editor into the four boxes and blanks any box whose index is
     * past the text end, then refreshes the highlight.
     */
    private void onKeyPress() {
        final String code = _viewBinding.verifyCodeEditor.getText().toString();

        if (_viewBinding.verifyCodeEditor.length() > 0) {
            _viewBinding.verifyCode1.setText(code.charAt(0) + "");
        } else {
            _viewBinding.verifyCode1.setText("");
        }
        if (code.length() > 1) {
            _viewBinding.verifyCode2.setText(code.charAt(1) + "");
        } else {
            _viewBinding.verifyCode2.setText("");
        }
        if (code.length() > 2) {
            _viewBinding.verifyCode3.setText(code.charAt(2) + "");
        } else {
            _viewBinding.verifyCode3.setText("");
        }
        if (code.length() > 3) {
            _viewBinding.verifyCode4.setText(code.charAt(3) + "");
        } else {
            _viewBinding.verifyCode4.setText("");
        }

        updateSelectionUI();
    }

    /**
     * Resets all four boxes to the plain style, then highlights only the box whose index equals
     * the editor's cursor; a cursor of 4 or more, as after typing the last digit, leaves no box
     * highlighted.
     */
    private void updateSelectionUI() {
        final int startSelection = _viewBinding.verifyCodeEditor.getSelectionStart();
        final int highlightColor = KotlinExtensionsKt.getColor(R.color.font_highlight_blue);
        final int defaultColor = KotlinExtensionsKt.getColor(R.color.font_dark_gray);

        _viewBinding.verifyCode1.setTextColor(defaultColor);
        _viewBinding.verifyCode2.setTextColor(defaultColor);
        _viewBinding.verifyCode3.setTextColor(defaultColor);
        _viewBinding.verifyCode4.setTextColor(defaultColor);
        _viewBinding.verifyCode1.setBackgroundResource(R.drawable.textfield_activated_holo_light);
        _viewBinding.verifyCode2.setBackgroundResource(R.drawable.textfield_activated_holo_light);
        _viewBinding.verifyCode3.setBackgroundResource(R.drawable.textfield_activated_holo_light);
        _viewBinding.verifyCode4.setBackgroundResource(R.drawable.textfield_activated_holo_light);

        if (startSelection == 0) {
            _viewBinding.verifyCode1.setTextColor(highlightColor);
            _viewBinding.verifyCode1.setBackgroundResource(R.drawable.textfield_activated_bold_holo_light);
        } else if (startSelection == 1) {
            _viewBinding.verifyCode2.setTextColor(highlightColor);
            _viewBinding.verifyCode2.setBackgroundResource(R.drawable.textfield_activated_bold_holo_light);
        } else if (startSelection == 2) {
            _viewBinding.verifyCode3.setTextColor(highlightColor);
            _viewBinding.verifyCode3.setBackgroundResource(R.drawable.textfield_activated_bold_holo_light);
        } else if (startSelection == 3) {
            _viewBinding.verifyCode4.setTextColor(highlightColor);
            _viewBinding.verifyCode4.setBackgroundResource(R.drawable.textfield_activated_bold_holo_light);
        }
    }

    /**
     * The watcher removes nothing here: replacing non-empty text has before > 0, and filling empty
     * text marks the empty range 4 to 4.
     */
    public void setCode(final String code) throws IllegalArgumentException {
        if (code == null || code.length() != 4) {
            throw new IllegalArgumentException("Invalid code format");
        }

        _viewBinding.verifyCodeEditor.setText(code);
    }

    /**
     * Blank markers are stripped, so "12-4" gives "124" and "----" gives an empty string.
     */
    public String getCode() {
        return _viewBinding.verifyCodeEditor.getText().toString().replace("-", "").trim();
    }

    public void clear() {
        // Four '-' keep the text at full length, so every box has an index the cursor can select.
        setCode("----");
        handleFieldClicked(_viewBinding.verifyCode1);
    }

    public void showKeyboard() {
        // The keyboard is opened through the application's current activity.
        ActivityExtensionsKt.showKeyboard(MPApplication.getInstance().getCurrentActivity(),
                _viewBinding.verifyCodeEditor);
        updateSelectionUI();
    }

    public void handleFieldClicked(final View v) {
        showKeyboard();

        // -1 marks a view that is not one of the four boxes.
        int startSelection = -1;
        if (v == _viewBinding.verifyCode1) {
            startSelection = 0;
        } else if (v == _viewBinding.verifyCode2) {
            startSelection = 1;
        } else if (v == _viewBinding.verifyCode3) {
            startSelection = 2;
        } else if (v == _viewBinding.verifyCode4) {
            startSelection = 3;
        }

        final Editable text = _viewBinding.verifyCodeEditor.getText();
        // Clamps to the last character, so tapping box 4 when the text is "12" selects index 1;
        // empty text gives -1, which the next line turns into 0.
        if (startSelection == -1 || startSelection > text.length() - 1) {
            startSelection = text.length() - 1;
        }
        Selection.setSelection(text, startSelection >= 0 ? startSelection : 0);

        // Focus goes to the editor so that typed keys reach it and not the box.
        _viewBinding.verifyCodeEditor.requestFocus();
        updateSelectionUI();
    }

    /**
     * Callers see the raw editor text with its '-' markers, including the text in between the
     * watcher's rewrites; getCode gives the digits alone.
     */
    public void addTextChangedListener(final TextWatcher watcher) {
        _viewBinding.verifyCodeEditor.addTextChangedListener(watcher);
    }
}
