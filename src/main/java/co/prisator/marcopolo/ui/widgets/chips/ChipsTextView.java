/*
 * Keeps the chosen items in an ordered list and shows them, through rebuild, as one spannable
 * text: each item's label and a space, covered by a ChipSpan that draws it as a rounded box, then
 * the search text. A TextWatcher passes every edit that rebuild did not make itself to onEdited.
 * onEdited checks that each ChipSpan still covers exactly its label and a space; items whose chips
 * were cut or deleted leave the list, and the text is rebuilt from what follows the last intact
 * chip. Search text reaches its listener only through updateSearchText, which drops repeats, and
 * subclasses supply only the label.
 */
package co.prisator.marcopolo.ui.widgets.chips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An edit text that shows the chosen items as chips, followed by the search text being typed.
 * Deleting into a chip removes its item and reports it to the ItemRemovedListener; each change of
 * the text after the last chip goes to the SearchTextListener.
 */
public abstract class ChipsTextView<T> extends AppCompatEditText {
    public interface SearchTextListener<T> {
        void searchTextChanged(String text);
    }

    public interface ItemRemovedListener<T> {
        void itemRemoved(T item);
    }

    private static final int CHIP_BACKGROUND = 0xFFE0E0E0;

    /**
     * Chip items in display order; addObject keeps out a second item equal to one already here.
     */
    private final List<T> _objects = new ArrayList<>();
    /**
     * The wildcard lets a listener typed for any supertype of T be set on this view.
     */
    @Nullable private SearchTextListener<? super T> _searchTextListener;
    @Nullable private ItemRemovedListener<? super T> _itemRemovedListener;
    /**
     * The last trimmed search text handed to the listener; it starts empty, so an empty search
     * text on the first rebuild is not reported.
     */
    private String _searchText = "";
    /**
     * True only while rebuild sets the text, so the watcher can tell that change from a user edit.
     */
    private boolean _rebuilding;

    public ChipsTextView(Context context) {
        this(context, null);
    }

    public ChipsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ChipsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipping rebuild's own setText stops onEdited from running again on text it has
                // just built.
                if (!_rebuilding) {
                    onEdited(s);
                }
            }
        });
    }

    /**
     * The text a chip shows for its item.
     */
    @NonNull
    protected abstract String getChipLabel(@NonNull T item);

    public void setSearchTextListener(@Nullable SearchTextListener<? super T> listener) {
        _searchTextListener = listener;
    }

    public void setItemRemovedListener(@Nullable ItemRemovedListener<? super T> listener) {
        _itemRemovedListener = listener;
    }

    /**
     * Adds a chip for the item, unless it has one, and clears the search text.
     */
    public void addObject(@NonNull T item) {
        if (_objects.contains(item)) {
            return;
        }
        _objects.add(item);
        // Rebuilding with an empty string drops any typed search text, and the listener hears of
        // it only if the search text was not already empty.
        rebuild("");
    }

    /**
     * Removes the item's chip, keeping the search text. The ItemRemovedListener is not told.
     */
    public void removeObject(@NonNull T item) {
        if (_objects.remove(item)) {
            rebuild(_searchText);
        }
    }

    @NonNull
    public List<T> getObjects() {
        // A copy, so a caller changing the returned list does not change the chips.
        return new ArrayList<>(_objects);
    }

    private void rebuild(@NonNull String searchText) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        for (T item : _objects) {
            final int start = text.length();
            // The trailing space is inside the span, which is why onEdited compares the span text
            // with the label plus a space; with SPAN_EXCLUSIVE_EXCLUSIVE, text typed right after a
            // chip stays outside its span.
            text.append(getChipLabel(item)).append(' ');
            text.setSpan(new ChipSpan<>(item, getChipLabel(item)), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.append(searchText);
        _rebuilding = true;
        try {
            setText(text);
            // Moves the cursor to the end so typing continues after the search text.
            setSelection(text.length());
        } finally {
            // Clearing the flag in finally keeps it from staying set if setText throws, which
            // would make the watcher ignore every later edit.
            _rebuilding = false;
        }
        updateSearchText(searchText);
    }

    /**
     * A chip whose text was cut into loses its item; the rest of its text goes with it.
     */
    private void onEdited(@NonNull Editable text) {
        final List<T> removed = new ArrayList<>();
        final List<T> kept = new ArrayList<>();
        int chipsEnd = 0;
        @SuppressWarnings("unchecked")
        final ChipSpan<T>[] spans = text.getSpans(0, text.length(), ChipSpan.class);
        for (ChipSpan<T> span : spans) {
            final int start = text.getSpanStart(span);
            final int end = text.getSpanEnd(span);
            // Example: with chips for Ann and Bob and the text "Ann Bob ab", both spans read label
            // plus space, chipsEnd ends at 8 and the search text is "ab"; deleting any character
            // inside "Bob " makes that span's text differ, so Bob goes to removed.
            if (text.subSequence(start, end).toString().equals(span.label + " ")) {
                kept.add(span.item);
                chipsEnd = Math.max(chipsEnd, end);
            } else {
                removed.add(span.item);
            }
        }
        // An item whose span is gone from the text, as when all its characters were deleted, is in
        // neither list and so counts as removed too.
        for (T item : _objects) {
            if (!kept.contains(item) && !removed.contains(item)) {
                removed.add(item);
            }
        }

        if (!removed.isEmpty()) {
            // The list is updated before rebuild so the new text has no chips for removed items;
            // the rebuild may report a search text change before itemRemoved is called, and item
            // listeners already see the rebuilt text and list.
            _objects.removeAll(removed);
            final String searchText = text.subSequence(chipsEnd, text.length()).toString();
            rebuild(searchText.trim());
            if (_itemRemovedListener != null) {
                for (T item : removed) {
                    _itemRemovedListener.itemRemoved(item);
                }
            }
            return;
        }
        // No chip was lost, so only the text after the last intact chip, trimmed, can have
        // changed.
        updateSearchText(text.subSequence(chipsEnd, text.length()).toString().trim());
    }

    private void updateSearchText(@NonNull String searchText) {
        if (searchText.equals(_searchText)) {
            return;
        }
        _searchText = searchText;
        if (_searchTextListener != null) {
            _searchTextListener.searchTextChanged(searchText);
        }
    }

    /**
     * Draws its label in a rounded box in place of the label's characters.
     */
    private static final class ChipSpan<T> extends ReplacementSpan {
        /**
         * Read by onEdited to map a span back to its item and to check its text.
         */
        final T item;
        final String label;
        private final RectF _box = new RectF();

        ChipSpan(T item, String label) {
            this.item = item;
            this.label = label;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                           @Nullable Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            // The line height follows the paint's own font metrics, and the width is the label's
            // width plus one text size.
            return Math.round(paint.measureText(label) + paint.getTextSize());
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            final float padding = paint.getTextSize() / 2f;
            final float width = paint.measureText(label) + padding;
            final int color = paint.getColor();
            _box.set(x, top, x + width, bottom);
            paint.setColor(CHIP_BACKGROUND);
            // A corner radius of half the height gives the box fully rounded ends.
            canvas.drawRoundRect(_box, (bottom - top) / 2f, (bottom - top) / 2f, paint);
            // The paint is shared with the rest of the line, so its colour is put back before the
            // label and any later text are drawn.
            paint.setColor(color);
            canvas.drawText(label, x + padding / 2f, y, paint);
        }
    }
}
