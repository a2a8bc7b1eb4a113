/*
 * Builds a row or column of voice filter buttons, one per entry of _filters, and keeps at most one
 * of them selected. Each button carries its AudioEffect as its view tag. A click passes that tag
 * to setSelected, which restyles the buttons through setButtonEnabled and reports the resulting
 * effect, or AudioEffect.NONE, to the registered listener. The orientation from the layout
 * attributes picks the button layout and decides whether an active button shows its label.
 * Showing, hiding or resetting the panel always clears the selection.
 */
package co.prisator.marcopolo.ui.screens.recorder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.prisator.hbmx.AudioEffect;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.ActivityUtils;

public class VoiceFilterControls extends LinearLayout {
    /**
     * Generated when the class is initialised; each id replaces the text_container id inside its
     * filter's button.
     */
    public static final int ROBOT_FILTER_ID = ActivityUtils.generateViewId();
    public static final int MACHO_FILTER_ID = ActivityUtils.generateViewId();
    public static final int HELIUM_FILTER_ID = ActivityUtils.generateViewId();

    private class VoiceFilter {
        public final int _id;
        public final int _buttonResource;
        public final int _nameResource;
        public final AudioEffect _voiceProfile;

        public VoiceFilter(final int id, final int buttonResource, final int nameResource, final AudioEffect voiceProfile) {
            _id = id;
            _buttonResource = buttonResource;
            _nameResource = nameResource;
            _voiceProfile = voiceProfile;
        }
    }

    /**
     * Array order sets the order in which the buttons are added.
     */
    public VoiceFilter[] _filters = {
            new VoiceFilter(ROBOT_FILTER_ID, R.drawable.ic_robot_normal, R.string.voice_robot, AudioEffect.ROBOT),
            new VoiceFilter(MACHO_FILTER_ID, R.drawable.ic_macho_normal, R.string.voice_macho, AudioEffect.MACHO),
            new VoiceFilter(HELIUM_FILTER_ID, R.drawable.ic_helium_normal, R.string.voice_helium, AudioEffect.HELIUM),
    };

    public interface OnVoiceFiltersListener {
        void onVoiceFilterChanged(final AudioEffect voiceProfile);
    }

    /**
     * The button view currently selected, or null when no filter is active.
     */
    public View _selected;
    public OnVoiceFiltersListener _listener;

    public VoiceFilterControls(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        for (final VoiceFilter filter : _filters) {
            final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View button;
            // getOrientation already reflects the orientation attribute here, because the
            // LinearLayout constructor has read attrs.
            if (getOrientation() == LinearLayout.HORIZONTAL) {
                button = inflater.inflate(R.layout.voice_filter_controls_button, this, false);
            } else {
                button = inflater.inflate(R.layout.voice_filter_controls_button_vertical, this, false);
            }
            // The tag set below is read back on click, so each button selects the effect it was
            // built for.
            button.setOnClickListener(v -> setSelected((AudioEffect)v.getTag()));
            ((TextView)button.findViewById(R.id.text)).setText(context.getString(filter._nameResource));
            final ImageButton imageButton = button.findViewById(R.id.image);
            imageButton.setImageResource(filter._buttonResource);
            imageButton.setBackgroundResource(R.drawable.voice_filter_background_normal);
            button.findViewById(R.id.text_container).setId(filter._id);
            // Every button starts deselected, which hides its label; in a horizontal layout the
            // label stays hidden, since setButtonEnabled reveals it only when vertical.
            setButtonEnabled(button, false);
            button.setTag(filter._voiceProfile);
            addView(button);
        }
    }

    private AudioEffect getSelected() {
        final View selected = _selected;
        return selected == null
                ? AudioEffect.NONE
                : (AudioEffect)selected.getTag();
    }

    private void setSelected(final AudioEffect voiceProfile) {
        // findViewWithTag matches by tag, so AudioEffect.NONE, which no button carries, yields
        // null and ends in clearing the selection.
        final View view = findViewWithTag(voiceProfile);
        if (_selected != null) {
            setButtonEnabled(_selected, false);
        }
        // Choosing the selected button deselects it. Clicking Robot selects it and reports ROBOT,
        // clicking Robot again takes the else branch and reports NONE, and clicking Macho while
        // Robot is active disables Robot and reports MACHO.
        if (_selected != view && view != null && voiceProfile != null) {
            setButtonEnabled(view, true);
            _selected = view;
        } else {
            _selected = null;
        }
        if (_listener != null) {
            _listener.onVoiceFilterChanged(getSelected());
        }
    }

    public void setListener(final OnVoiceFiltersListener l) {
        _listener = l;
    }

    public void reset() {
        setVisible(false);
        setSelected(AudioEffect.NONE);
    }

    public void setVisible(final boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        // Every call clears the selection and notifies the listener, even when the panel is being
        // shown.
        setSelected(AudioEffect.NONE);
    }

    /**
     * Restyles a whole button's image background and label: the label becomes visible only for an
     * enabled button in a vertical layout, and it is hidden for every disabled button.
     */
    public final void setButtonEnabled(final View button, final boolean enabled) {
        final ImageButton image = button.findViewById(R.id.image);
        final TextView text = button.findViewById(R.id.text);
        if (enabled) {
            image.setBackgroundResource(R.drawable.voice_filter_background_active);
            if (getOrientation() == LinearLayout.VERTICAL) {
                text.setVisibility(VISIBLE);
            }
        } else {
            image.setBackgroundResource(R.drawable.voice_filter_background_normal);
            text.setVisibility(GONE);
        }
    }
}
