/*
 * Shows a dialog listing the installed apps that can receive a send intent of a given MIME type,
 * and reports the chosen app or a cancel to a callback. show queries the package manager, drops
 * excluded apps and any failing the optional substring whitelist, and orders the rest by a
 * priority taken from keyword matches on package names. The list, an optional prompt header and
 * the window size are set up on each show, so setPrompt must be called before it.
 */
package co.prisator.marcopolo.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.MessageType;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessengerAppPicker extends AlertDialog {
    private static final Logger Log = LoggerFactory.getLogger(MessengerAppPicker.class);

    private final MessageType _type;
    private String _prompt;
    private String[] _whitelist;
    final MessengerPickerCallback _callback;

    /**
     * The context is wrapped in the app's dialog theme. A null callback is tolerated on cancel,
     * but a picked item calls it without a check.
     */
    public MessengerAppPicker(final Context context, final MessageType type, MessengerPickerCallback callback) {
        super(new ContextThemeWrapper(context, R.style.Theme_MarcoPolo_Dialog));
        _type = type;
        _callback = callback;
    }

    public void setPrompt(String prompt) {
        _prompt = prompt;
    }

    @Override
    public void show() {
        // Build a list of messenger apps on the device
        Intent msgType = buildQueryIntent();
        final AppAdapter adapter = new AppAdapter(getContext());

        PackageManager pm = getContext().getPackageManager();
        // sortMessengerApps removes from and reorders this same list before the adapter receives
        // it.
        final List<ResolveInfo> apps = pm.queryIntentActivities(msgType, 0);
        sortMessengerApps(apps, _whitelist);

        adapter.addAll(apps);
        View picker = View.inflate(getContext(), R.layout.messenger_app_picker, null);

        // Set up the prompt header
        TextView header = (TextView) picker.findViewById(R.id.prompt);
        // A null prompt hides the header instead of showing it without text.
        if (_prompt == null) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            header.setText(_prompt);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Runs for back presses and outside touches but not for the dismiss after a pick, so a
        // pick never also reports a cancel.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(_callback != null) {
                    _callback.pickerCanceled();
                }
            }
        });

        final ListView appList = (ListView) picker.findViewById(R.id.app_list);
        appList.setAdapter(adapter);
        appList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setView(picker);
        // The click listener, window size and owner are set only after super.show returns; if the
        // window token is not valid, show throws BadTokenException, which is logged and leaves the
        // dialog unshown.
        try {
            super.show();
            appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The dialog closes before the callback runs; the app is taken from the
                    // adapter at the clicked position.
                    dismiss();
                    ResolveInfo app = adapter.getItem(i);
                    _callback.messengerPicked(app);
                }
            });
            Point display = CommonApplication.getInstance().getDisplaySize();
            // Sets the window to 90% of display width and 80% of height, e.g. 1080×1920 gives
            // 972×1536 after truncation to int.
            getWindow().setLayout((int) (display.x * 0.9), (int) (display.y * 0.8));
            if (getContext() instanceof Activity) {
                setOwnerActivity((Activity) getContext());
            }
        } catch (WindowManager.BadTokenException e) {
            Log.error("Unable to show messenger app picker", e);
        }
    }

    private Intent buildQueryIntent() {
        // ACTION_SEND with the type's MIME type and sample text makes the query match apps that
        // accept shared content of that type.
        Intent msgType = new Intent(Intent.ACTION_SEND);
        msgType.putExtra(Intent.EXTRA_TEXT, "query message");
        msgType.setType(_type._mimeType);
        return msgType;
    }

    private class AppAdapter extends ArrayAdapter<ResolveInfo> {
        private final PackageManager _pm;

        public AppAdapter(Context context) {
            super(context, R.layout.app_item);
            _pm = context.getPackageManager();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the icon's visibility is set in both branches to undo an
            // earlier failure.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.app_item, null);
            }

            ResolveInfo app = getItem(position);

            ImageView appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
            try {
                appIcon.setImageDrawable(app.activityInfo.applicationInfo.loadIcon(_pm));
                appIcon.setVisibility(View.VISIBLE);
            }
            catch ( Resources.NotFoundException nf ) {
                // INVISIBLE rather than GONE keeps the icon's space in the row.
                appIcon.setVisibility(View.INVISIBLE);
            }

            TextView appName = (TextView) convertView.findViewById(R.id.app_name);
            appName.setText(app.loadLabel(_pm));

            return convertView;
        }
    }

    /*
     * Filter the list of messenger applications discovered on the phone,
     * dropping excluded (priority -1) and non-whitelisted ones,
     * and sort the rest by priority.
     */
    private void sortMessengerApps(List<ResolveInfo> apps, String[] whitelist) {
        // Each kept app carries its computed priority into the sort; an app is dropped when its
        // priority is -1 or its package name matches no whitelist entry.
        Iterator<ResolveInfo> iter = apps.iterator();
        while (iter.hasNext()) {
            ResolveInfo app = iter.next();
            app.priority = getPriority(app.activityInfo.applicationInfo.packageName);
            if (app.priority != -1 && whiteListed(whitelist, app.activityInfo.applicationInfo.packageName)) {
                continue;
            } else {
                iter.remove();
            }
        }

        // Sorts ascending, so lower numbers come first; Collections.sort is stable, so equal
        // priorities keep the package manager's order.
        Collections.sort(apps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo lhs, ResolveInfo rhs) {
                return (lhs.priority < rhs.priority) ? -1 : (lhs.priority > rhs.priority) ? 1 : 0;
            }
        });

    }

    /**
     * A null whitelist admits every package; otherwise a package passes when its name contains any
     * entry as a substring. This match is case-sensitive, unlike getPriority's.
     */
    private boolean whiteListed(String [] whitelist, String packageName) {
        boolean whiteListed = true;
        if (whitelist != null) {
            whiteListed = false;
            for (String whiteListEntry : whitelist) {
                if (packageName.contains(whiteListEntry)) {
                    whiteListed = true;
                    break;
                }
            }
        }
        return whiteListed;
    }

    /**
     * Values come from size() at each put, so keys rank by insertion order within their group:
     * after the eleven -1 keys, gosms gets 111 through .sms 115, whatsapp 216 through hipchat 226,
     * android.gm 327 and mail 328, facebook.katana 429 through friendstream 432, and .notes 633.
     * Apps matching no key get 600, after every group but the last.
     */
    private static final Map<String, Integer> MESSENGER_APP_CATEGORIES = new HashMap<String, Integer>() {{
        put("bluetooth", -1);
        put("dropbox", -1);
        put("lastpass", -1);
        put("flipboard", -1);
        put("zxing", -1);
        put("superbeam", -1);
        put("wifi", -1);
        put("translate", -1);
        put("paypal", -1);
        put("google.android.keep", -1);
        put("com.google.android.apps.docs", -1);

        put("gosms", size() + 100);
        put("handcent", size() + 100);
        put(".vzmsgs", size() + 100);
        put(".mms", size() + 100);
        put(".sms", size() + 100);

        put("whatsapp", size() + 200);
        put("kik", size() + 200);
        put(".sgiggle.", size() + 200);
        put(".naver.line.", size() + 200);
        put("viber", size() + 200);
        put("kakao", size() + 200);
        put("facebook.orca", size() + 200);
        put("avocado", size() + 200);
        put("skype", size() + 200);
        put("talk", size() + 200);
        put("hipchat", size() + 200);

        put("android.gm", size() + 300);
        put("mail", size() + 300);

        put("facebook.katana", size() + 400);
        put("twitter", size() + 400);
        put(".plus", size() + 400);
        put("friendstream", size() + 400);

        put(".notes", size() + 600);
    }};

    /**
     * The package name is lowercased with Locale.US before the substring test, so only lowercase
     * keys can match. When a name contains several keys, the first one met in the HashMap's
     * undefined iteration order decides, e.g. a name containing both mail and .sms may get 328 or
     * 115.
     */
    private int getPriority(String packageName) {
        int priority = 600;
        for (String keyword : MESSENGER_APP_CATEGORIES.keySet()) {
            if (packageName.toLowerCase(Locale.US).contains(keyword)) {
                priority = MESSENGER_APP_CATEGORIES.get(keyword);
                break;
            }
        }
        return priority;
    }

    /**
     * messengerPicked runs after the dialog has been dismissed; pickerCanceled runs only when the
     * user cancels it.
     */
    public interface MessengerPickerCallback {
        void messengerPicked(ResolveInfo info);
        void pickerCanceled();
    }
}
