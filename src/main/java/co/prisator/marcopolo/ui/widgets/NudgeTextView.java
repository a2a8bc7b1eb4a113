/*
 * Shows a nudge as an auto-playing animated image when its text matches a known phrase, or else as
 * plain text in a handwriting font. setText stores the text in the text view, reduces it to a key
 * with getSimplifiedText and switches which child is visible, so getText returns the text even
 * while the image shows.
 */
package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.WrapContentDraweeView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NudgeTextView extends LinearLayout {

  private final TextView _fallback;
  private final WrapContentDraweeView _animated;
  /**
   * Shared by every instance and loaded from assets by the first constructor that runs outside
   * edit mode; it stays null in the layout editor, which keeps the default font.
   */
  private static Typeface NUDGE_TYPEFACE;

  /**
   * Keys are simplified texts, so any phrasing that simplifies to a key matches: "What's up?"
   * becomes "whatsup". Values go to setAnimatedImageResource.
   */
  private static final Map<String, Integer> ANIMATED_NUDGES = new HashMap<String, Integer>() {{
    put("whatsup",      2130837860);
    put("goodmorning",  2130837851);
    put("hello",        2130837852);
    put("hi",           2130837853);
    put("knockknock",   2130837855);
    put("howareyou",    2130837854);
    put("polome",       2130837857);
  }};

  public NudgeTextView(Context context) {
    this(context, null);
  }

  public NudgeTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NudgeTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater li = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    li.inflate(2130903166, this, true);

    _fallback = (TextView) findViewById(R.id.nudge_text);
    _animated = (WrapContentDraweeView) findViewById(R.id.animated_nudge);

    if (NUDGE_TYPEFACE == null && !isInEditMode()) {
      NUDGE_TYPEFACE =
          Typeface.createFromAsset(context.getAssets(), "fonts/GochiHand-Regular.ttf");
    }

    if (NUDGE_TYPEFACE != null) {
      _fallback.setTypeface(NUDGE_TYPEFACE);
    }

    // Index 0 is the first attribute of the NudgeTextView styleable, and the array is recycled in
    // finally even if setText throws.
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
        R.styleable.NudgeTextView, 0, 0);

    try {
      String text = a.getString(0);
      if (text != null) {
        setText(text);
      }
    } finally {
      a.recycle();
    }
  }

  public String getText() {
    return _fallback.getText().toString();
  }

  public void setText(String text) {
    _fallback.setText(text);

    // text must be non-null, because getSimplifiedText lowercases it.
    String simplifiedText = getSimplifiedText(text);
    // In edit mode the text view is always the one shown.
    if (ANIMATED_NUDGES.containsKey(simplifiedText) && !isInEditMode()) {
      _animated.setAnimatedImageResource(ANIMATED_NUDGES.get(simplifiedText));
      _animated.setVisibility(VISIBLE);
      _fallback.setVisibility(GONE);
    } else {
      _animated.setVisibility(GONE);
      _fallback.setVisibility(VISIBLE);
    }
  }

  /**
   * Simplify a nudge text to find an entry in ANIMATED_NUDGES. This method converts the string
   * to lower case, then removes any character that isn't a lowercase letter.
   *
   * For example, "Good morning!" is simplified to "goodmorning".
   */
  private String getSimplifiedText(String text) {
    // Locale.ENGLISH makes the lowercasing the same on every device locale. Character.getType also
    // keeps non-ASCII lowercase letters, so "Olé 2 you" becomes "oléyou".
    text = text.toLowerCase(Locale.ENGLISH);
    final StringBuilder textNoPunctuationBuilder = new StringBuilder();

    for (char c : text.toCharArray()) {
      if (Character.getType(c) == Character.LOWERCASE_LETTER) {
        textNoPunctuationBuilder.append(c);
      }
    }

    return textNoPunctuationBuilder.toString();
  }

}
