/*
 * Builds and shows the app's themed alert, confirm, choice and list dialogs through static
 * helpers. Each helper creates a DialogBuilder with the MarcoPolo alert theme, sets the title,
 * message and buttons, then creates and shows the AlertDialog. After show() each helper attaches a
 * ButtonColorUpdater, sets the owner activity and applies the rounded font to the message view.
 * Helpers without an Activity argument use MPApplication's current activity and return null when
 * there is none, so callers must handle a null Dialog. MultiItemDialogHandler and DialogChoices
 * turn item and button clicks into listener or per-item callbacks.
 */
package co.prisator.marcopolo.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import co.prisator.hbmx.StatusException;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.utils.KotlinExtensionsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adds nothing to AlertDialog.Builder beyond its two constructors; it holds the static show
 * helpers and the listener adapters below.
 */
public class DialogBuilder extends AlertDialog.Builder {
    /**
     * Picks the negative button for showSingleSelectMultiItemDialog: Close adds an upper-cased
     * Close label, Cancel adds the Cancel label, and None adds no button, leaving an outside tap
     * or back as the ways out.
     */
    public enum DismissButton {
        Close,
        Cancel,
        None
    }

    /**
     * Installed as the OnShowListener of each dialog built here. It keeps the AlertDialog itself
     * because the buttons are looked up when the dialog appears, not when the listener is created.
     */
    public static class ButtonColorUpdater implements DialogInterface.OnShowListener {
        public final AlertDialog _alert;

        public ButtonColorUpdater(AlertDialog alert) {
            this._alert = alert;
        }

        // Tints the positive, neutral and negative buttons blue
        public void onShow(DialogInterface dialog) {
            // The buttons are fetched here rather than at build time because AlertDialog creates
            // its button views when it is shown; getButton may still return null, so each slot is
            // checked.
            int blue = KotlinExtensionsKt.getColor(R.color.blue_primary);
            Button button = this._alert.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                button.setTextColor(blue);
            }
            button = this._alert.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (button != null) {
                button.setTextColor(blue);
            }
            button = this._alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (button != null) {
                button.setTextColor(blue);
            }
        }
    }

    /**
     * Callback set for showMultiItemDialog: onChanged fires for the initial selection and for
     * every item tap, onOk gets the last selected index, and onCancel covers both the negative
     * button and a back-press cancel.
     */
    public interface MultiItemDialogListener {
        void onCancel();

        void onChanged(int which);

        void onOk(int which);
    }

    /**
     * Turns AlertDialog click callbacks into MultiItemDialogListener calls and remembers the last
     * tapped index in _selection. This lets the OK button report an item instead of its own which
     * value (DialogInterface.BUTTON_POSITIVE, -1).
     */
    public static class MultiItemDialogHandler {
        public final OnCancelListener _onDialogCanceled = new OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                MultiItemDialogHandler.this._listener.onCancel();
            }
        };
        /**
         * Negative-button path; _onDialogCanceled above covers back-press cancels. Both end in
         * listener.onCancel, so a caller sees the same event whichever way the user backs out.
         */
        public final OnClickListener _onCancel = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MultiItemDialogHandler.this._listener.onCancel();
            }
        };
        /**
         * Item taps arrive with which set to the item's index, and storing it before notifying
         * lets _onOk report it later. Example: tapping the third item sets _selection to 2 and
         * calls onChanged(2).
         */
        public final OnClickListener _onChange = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MultiItemDialogHandler.this._selection = which;
                MultiItemDialogHandler.this._listener.onChanged(which);
            }
        };
        public final OnClickListener _onOk = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MultiItemDialogHandler.this._listener.onOk(MultiItemDialogHandler.this._selection);
            }
        };
        public final MultiItemDialogListener _listener;
        /**
         * The constructor replaces this with initialSelection. If that is -1 and no item is
         * tapped, onOk receives -1.
         */
        public int _selection = -1;

        public MultiItemDialogHandler(MultiItemDialogListener listener, int initialSelection) {
            this._listener = listener;
            this._selection = initialSelection;
        }

        public OnClickListener getChangeListener() {
            return this._onChange;
        }

        public OnClickListener getOkListener() {
            return this._onOk;
        }

        public OnClickListener getCancelListener() {
            return this._onCancel;
        }

        public OnCancelListener getDialogCancelListener() {
            return this._onDialogCanceled;
        }
    }

    public DialogBuilder(Context context) {
        super(context);
    }

    public DialogBuilder(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The showAlert that every other showAlert overload ends in. When e is given, the title,
     * message and exception go to Analytics before the dialog is built. The title and negative
     * button are added only when non-null, while the positive button is always set with whatever
     * text and listener are passed. An outside tap never cancels, whatever cancelable says.
     */
    public static Dialog showAlert(Activity activity, String title, String message, @Nullable String positiveText, @Nullable String negativeText, @Nullable OnClickListener positiveListener, @Nullable OnClickListener negativeListener, @Nullable StatusException e, @Nullable OnCancelListener cancelListener, boolean cancelable) {
        if (activity == null && (activity = MPApplication.getInstance().getCurrentActivity()) == null) {
            return null;
        }
        if (e != null) {
            Analytics.getInstance().errorAlert(title, message, e);
        }
        AlertDialog.Builder alertDialogBuilder = new DialogBuilder(activity, R.style.MarcoPolo_Theme_AlertDialog);
        if (title != null) {
            alertDialogBuilder.setTitle(title);
        }
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(positiveText, positiveListener);
        if (negativeText != null) {
            alertDialogBuilder.setNegativeButton(negativeText, negativeListener);
        }
        alertDialogBuilder.setCancelable(cancelable);
        if (cancelListener != null) {
            alertDialogBuilder.setOnCancelListener(cancelListener);
        }
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(new ButtonColorUpdater(dialog));
        dialog.show();
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(false);
        // The message TextView is looked up only after show() because the dialog's content is laid
        // out when it is first shown; the null check covers a dialog without that view.
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTypeface(ResourcesCompat.getFont(activity, R.font.gotham_rounded_med));
        }
        return dialog;
    }

    /**
     * Same as the full overload with cancelable false, so back does not dismiss.
     */
    public static Dialog showAlert(Activity activity, String title, String message, @Nullable String positiveText, @Nullable String negativeText, @Nullable OnClickListener positiveListener, @Nullable OnClickListener negativeListener, @Nullable StatusException e, @Nullable OnCancelListener cancelListener) {
        return showAlert(activity, title, message, positiveText, negativeText, positiveListener, negativeListener, e, cancelListener, false);
    }

    /**
     * Also passes no cancel listener.
     */
    public static Dialog showAlert(Activity activity, String title, String message, @Nullable String positiveText, @Nullable String negativeText, @Nullable OnClickListener positiveListener, @Nullable OnClickListener negativeListener, @Nullable StatusException e) {
        return showAlert(activity, title, message, positiveText, negativeText, positiveListener, negativeListener, e, null);
    }

    /**
     * Uses the current activity and one OK button with no listener, so OK just closes the dialog;
     * returns null when MPApplication reports no current activity.
     */
    public static Dialog showAlert(String title, String message) {
        Activity activity = MPApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        return showAlert(activity, title, message, activity.getString(R.string.ok), null, null, null, null, null);
    }

    /**
     * Both resource ids are resolved through activity, so activity must be non-null here, although
     * the full overload accepts null.
     */
    public static Dialog showAlert(Activity activity, int titleResourceId, int messageResourceId) {
        return showAlert(activity, activity.getString(titleResourceId), activity.getString(messageResourceId));
    }

    public static Dialog showAlert(Activity activity, String title, String message) {
        return showAlert(activity, title, message, activity.getString(R.string.ok), null, null, null, null, null);
    }

    /**
     * Shows OK, plus a Cancel button only when negativeListener is given, and logs ex to Analytics
     * through showAlert when it is non-null. For example, a null negativeListener gives a
     * one-button dialog.
     */
    public static Dialog showErrorAlert(StatusException ex, String title, String message, @Nullable OnClickListener positiveListener, @Nullable OnClickListener negativeListener) {
        Activity activity = MPApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        String negative = null;
        if (negativeListener != null) {
            negative = activity.getString(R.string.cancel);
        }
        return showAlert(activity, title, message, activity.getString(R.string.ok), negative, positiveListener, negativeListener, ex);
    }

    public static Dialog showErrorAlert(StatusException ex, String title, String message, @Nullable OnClickListener positiveListener) {
        return showErrorAlert(ex, title, message, positiveListener, null);
    }

    public static Dialog showErrorAlert(StatusException ex, String title, String message) {
        return showErrorAlert(ex, title, message, null);
    }

    /**
     * Offers Report a problem and Cancel. Without a positiveListener, tapping Report shows a
     * thank-you alert through showAlert(String, String), which looks up the current activity again
     * at tap time.
     */
    public static Dialog showReportErrorAlert(StatusException ex, String title, String message, @Nullable OnClickListener positiveListener, @Nullable OnClickListener negativeListener) {
        Activity activity = MPApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        if (positiveListener == null) {
            positiveListener = (dialog, which) -> showAlert(activity.getString(R.string.problem_reported), activity.getString(R.string.thank_you_for_reporting));
        }
        return showAlert(activity, title, message, activity.getString(R.string.report_a_problem), activity.getString(R.string.cancel), positiveListener, negativeListener, ex);
    }

    /**
     * Uses the current activity and passes editText on as the dialog's custom view, with no key
     * listener; returns null when there is no current activity.
     */
    public static Dialog showConfirm(String title, CharSequence message, String positiveText, String negativeText, OnClickListener positiveListener, OnClickListener negativeListener, @Nullable EditText editText, boolean cancalable) {
        Activity activity = MPApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        return showConfirm(activity, title, message, positiveText, negativeText, positiveListener, negativeListener, null, editText, cancalable);
    }

    /**
     * Unlike showAlert, the title and negative button are always set, and activity is used
     * directly, so it must be non-null. When given, layoutView is placed as the dialog's custom
     * view, and keyListener is passed through as it is, including null.
     */
    public static Dialog showConfirm(Activity activity, String title, CharSequence message, String positiveText, String negativeText, OnClickListener positiveListener, OnClickListener negativeListener, @Nullable OnKeyListener keyListener, @Nullable View layoutView, boolean cancelable) {
        AlertDialog.Builder alertDialogBuilder = new DialogBuilder(activity, R.style.MarcoPolo_Theme_AlertDialog);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        if (layoutView != null) {
            alertDialogBuilder.setView(layoutView);
        }
        alertDialogBuilder.setPositiveButton(positiveText, positiveListener);
        alertDialogBuilder.setNegativeButton(negativeText, negativeListener);
        alertDialogBuilder.setCancelable(cancelable);
        alertDialogBuilder.setOnKeyListener(keyListener);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(new ButtonColorUpdater(dialog));
        dialog.show();
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(false);
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTypeface(ResourcesCompat.getFont(activity, R.font.gotham_rounded_med));
        }
        return dialog;
    }

    /**
     * No title and not cancelable, so neither back nor an outside tap closes the dialog.
     */
    public static Dialog showConfirm(CharSequence message, String positiveText, String negativeText, OnClickListener positiveListener, OnClickListener negativeListener) {
        return showConfirm(null, message, positiveText, negativeText, positiveListener, negativeListener, null, false);
    }

    public static Dialog showConfirm(String message, String positiveText, String negativeText, OnClickListener positiveListener) {
        return showConfirm(message, positiveText, negativeText, positiveListener, null);
    }

    /**
     * Uses the OK and Cancel strings as button labels; Cancel has no listener and just closes the
     * dialog.
     */
    public static Dialog showConfirm(String message, OnClickListener positiveListener) {
        Activity activity = MPApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        return showConfirm(message, activity.getString(R.string.ok), activity.getString(R.string.cancel), positiveListener);
    }

    /**
     * Three-button form of showAlert without Analytics reporting. All three buttons are set even
     * when their text is null, and a null owner falls back to the current activity.
     */
    public static Dialog showChoiceDialog(Activity owner, String title, String message, @Nullable String positiveText, @Nullable String negativeText, @Nullable String neutralText, @Nullable OnClickListener positiveListener, @Nullable OnClickListener negativeListener, @Nullable OnClickListener neutralListener, boolean cancelable) {
        if (owner == null && (owner = MPApplication.getInstance().getCurrentActivity()) == null) {
            return null;
        }
        AlertDialog.Builder alertDialogBuilder = new DialogBuilder(owner, R.style.MarcoPolo_Theme_AlertDialog);
        if (title != null) {
            alertDialogBuilder.setTitle(title);
        }
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(positiveText, positiveListener);
        alertDialogBuilder.setNegativeButton(negativeText, negativeListener);
        alertDialogBuilder.setNeutralButton(neutralText, neutralListener);
        alertDialogBuilder.setCancelable(cancelable);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(new ButtonColorUpdater(dialog));
        dialog.show();
        dialog.setOwnerActivity(owner);
        dialog.setCanceledOnTouchOutside(false);
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTypeface(ResourcesCompat.getFont(owner, R.font.gotham_rounded_med));
        }
        return dialog;
    }

    /**
     * Ordered labelled choices, each with its own click listener, plus a set of labels shown as
     * dangerous. As one OnClickListener for an item list, it uses the clicked index to pick the
     * pair whose listener runs, so the items must be shown in asList() order.
     */
    public static class DialogChoices implements OnClickListener, OnCancelListener {
        public OnCancelListener cancelListener;
        public List<Pair<String, OnClickListener>> _choices = new ArrayList();
        public Set<String> _dangerous = new HashSet();

        /**
         * Fills one DialogChoices instance in place. build() returns that same instance, so add
         * calls made after build still change it.
         */
        public static class Builder {
            public DialogChoices _toBuild = new DialogChoices();
            public Context _context;

            public Builder(Context context) {
                this._context = context;
            }

            public Builder add(int resId, OnClickListener listener) {
                this._toBuild._choices.add(new Pair(this._context.getString(resId), listener));
                return this;
            }

            public Builder add(String text, OnClickListener listener) {
                this._toBuild._choices.add(new Pair(text, listener));
                return this;
            }

            public Builder addCancel(OnCancelListener cancelListener) {
                this._toBuild.cancelListener = cancelListener;
                return this;
            }

            /**
             * Marks by label text, so any other choice with the same text also counts as
             * dangerous.
             */
            public Builder addDangerous(String text, OnClickListener listener) {
                this._toBuild._choices.add(new Pair(text, listener));
                this._toBuild._dangerous.add(text);
                return this;
            }

            public DialogChoices build() {
                return this._toBuild;
            }
        }

        private DialogChoices() {
        }

        /**
         * Labels in insertion order, the same indices onClick uses.
         */
        public List<String> asList() {
            List<String> tmp = new ArrayList();
            for (Pair<String, OnClickListener> item : this._choices) {
                tmp.add(item.first);
            }
            return tmp;
        }

        public boolean getIsEmpty() {
            return this._choices.isEmpty();
        }

        public Set<String> getDangerous() {
            return this._dangerous;
        }

        /**
         * Only non-negative which values are item indices. Button clicks arrive as negative
         * DialogInterface constants (e.g. BUTTON_POSITIVE, -1) and are ignored, and an index past
         * the end of the list throws IndexOutOfBoundsException.
         */
        public void onClick(DialogInterface dialog, int which) {
            if (which >= 0) {
                this._choices.get(which).second.onClick(dialog, which);
            }
        }

        /**
         * Forwards to the listener set by addCancel, if there is one.
         */
        public void onCancel(DialogInterface dialog) {
            if (this.cancelListener != null) {
                this.cancelListener.onCancel(dialog);
            }
        }
    }

    /**
     * Shows items either as radio choices (singleChoice) or as a plain list, routing taps, OK,
     * Cancel and back through a MultiItemDialogHandler seeded with startSelection.
     * listener.onChanged(startSelection) runs before the dialog is shown, so the caller's state
     * already matches the preselected item. Returns null when there is no current activity.
     */
    public static Dialog showMultiItemDialog(String title, String[] items, int startSelection, String positiveText, String negativeText, boolean singleChoice, MultiItemDialogListener listener) {
        Activity activity = MPApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        AlertDialog.Builder alertDialogBuilder = new DialogBuilder(activity, R.style.MarcoPolo_Theme_AlertDialog);
        if (title != null) {
            alertDialogBuilder.setTitle(title);
        }
        MultiItemDialogHandler handler = new MultiItemDialogHandler(listener, startSelection);
        if (singleChoice) {
            alertDialogBuilder.setSingleChoiceItems(items, startSelection, handler.getChangeListener());
        } else {
            // With a plain list, AlertDialog closes itself after an item tap, which reports
            // onChanged but not onOk.
            alertDialogBuilder.setItems(items, handler.getChangeListener());
        }
        alertDialogBuilder.setPositiveButton(positiveText, handler.getOkListener());
        alertDialogBuilder.setNegativeButton(negativeText, handler.getCancelListener());
        alertDialogBuilder.setOnCancelListener(handler.getDialogCancelListener());
        listener.onChanged(startSelection);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(new ButtonColorUpdater(dialog));
        dialog.show();
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(false);
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTypeface(ResourcesCompat.getFont(activity, R.font.gotham_rounded_med));
        }
        return dialog;
    }

    /**
     * Converts the list to an array and passes no cancel listener.
     */
    public static Dialog showSingleSelectMultiItemDialog(String title, String headerText, List<String> items, Set<String> redItems, OnClickListener onClick, DismissButton button) {
        return showSingleSelectMultiItemDialog(title, headerText, items.toArray(new String[0]), redItems, onClick, null, button);
    }

    public static Dialog showSingleSelectMultiItemDialog(String title, String headerText, String[] items, Set<String> redItems, OnClickListener onClick, DismissButton button) {
        return showSingleSelectMultiItemDialog(title, headerText, items, redItems, onClick, null, button);
    }

    /**
     * Builds its own list from R.layout.list_dialog instead of AlertDialog's list, so rows can be
     * tinted and an HTML header added. Unlike the other helpers, an outside tap cancels. An item
     * tap closes the dialog and calls onClick with a null dialog and the item's index; when
     * onClick is null, taps do nothing.
     */
    public static Dialog showSingleSelectMultiItemDialog(String title, String headerText, String[] items, Set<String> redItems, OnClickListener onClick, OnCancelListener cancelListener, DismissButton button) {
        final Activity activity = MPApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        AlertDialog.Builder alertDialogBuilder = new DialogBuilder(activity, R.style.MarcoPolo_Theme_AlertDialog);
        alertDialogBuilder.setTitle(title);
        View layout = LayoutInflater.from(activity).inflate(R.layout.list_dialog, null);
        final int colorRed = KotlinExtensionsKt.getColor(R.color.red_primary);
        final int colorGrey = KotlinExtensionsKt.getColor(R.color.dark_grey_primary);
        ListView list = layout.findViewById(R.id.list);
        list.setDividerHeight(0);
        // The header is added with isSelectable false, so it cannot be tapped. It shifts list
        // positions by one, which is why the click handler uses the row id rather than the
        // position.
        if (!(headerText == null || headerText.isEmpty())) {
            TextView msg = new TextView(activity);
            msg.setText(Html.fromHtml(headerText));
            msg.setLineSpacing(0.0f, 1.2f);
            int px = activity.getResources().getDimensionPixelSize(R.dimen.list_dialog_msg_padding);
            msg.setPadding(px, px, px, px);
            list.addHeaderView(msg, null, false);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                // Both branches set a colour because ListView reuses row views, and a reused red
                // row would otherwise stay red. Rows match redItems by string equality, and a null
                // set leaves every row grey.
                if (redItems == null || !redItems.contains(getItem(position))) {
                    textView.setTextColor(colorGrey);
                } else {
                    textView.setTextColor(colorRed);
                }
                textView.setTypeface(ResourcesCompat.getFont(activity, R.font.gotham_rounded_med));
                return view;
            }
        });
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        alertDialogBuilder.setView(layout);
        if (button == DismissButton.Close) {
            // The Close label is upper-cased while Cancel keeps its resource casing. Both buttons
            // dismiss the dialog and report the dismissal to cancelListener as a cancel.
            alertDialogBuilder.setNegativeButton(activity.getString(R.string.close).toUpperCase(), (dialog, which) -> {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            });
        } else if (button == DismissButton.Cancel) {
            alertDialogBuilder.setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            });
        }
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(new ButtonColorUpdater(dialog));
        dialog.show();
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(true);
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTypeface(ResourcesCompat.getFont(activity, R.font.gotham_rounded_med));
        }
        // Set after show() and still applied to later back or outside-tap cancels. The negative
        // buttons call cancelListener themselves because a button click is not a cancel.
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        // Attached after create() because the lambda dismisses this dialog. clickedId is
        // ArrayAdapter's row id, which equals the index in items even with the header present.
        // Example: with a header, tapping the first item gives position 1 but id 0.
        list.setOnItemClickListener((parent, view, position, clickedId) -> {
            if (onClick != null) {
                dialog.dismiss();
                onClick.onClick(null, (int) clickedId);
            }
        });
        return dialog;
    }
}
