/*
 * Callback given to the ANR watchdog. On a reported hang it trims the error's stack trace so that
 * it starts at the first frame whose class name contains "marco". It then builds a message naming
 * the current activity, and for a BaseActionBarActivity its UI configuration. Finally it notifies
 * BaseIntf and throws a RuntimeException that wraps the error.
 */
package co.prisator.marcopolo;

import android.app.Activity;
import android.os.Debug;

import co.prisator.hbmx.BaseIntf;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;

import com.c.a.a_2;
import com.c.a.b_2;

import java.util.ArrayList;
import java.util.List;

class ANRReporter$1 implements b_2.a_2 {
    final ANRReporter reporter;

    ANRReporter$1(ANRReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onAppNotResponding(a_2 error) {
        // Hangs are ignored while a debugger is attached or while no activity is current, so
        // nothing is thrown in those cases.
        if (!Debug.isDebuggerConnected() &&
                CommonApplication.getInstance().isInForeground()) {
            StackTraceElement[] elements = error.fillInStackTrace().getStackTrace();
            List<StackTraceElement> marcoStackTraceElements = new ArrayList<>();
            boolean inMarcoCode = false;
            for (StackTraceElement stackTraceElement : elements) {
                // Matching is case-sensitive, and once a match is found every later frame is kept;
                // e.g. frames [x.Foo, co.prisator.marcopolo.A, x.Bar] become
                // [co.prisator.marcopolo.A, x.Bar].
                if (!inMarcoCode && stackTraceElement.getClassName().contains("marco")) {
                    // Found marco class - include this in the stack trace
                    inMarcoCode = true;
                }

                if (inMarcoCode) {
                    marcoStackTraceElements.add(stackTraceElement);
                }
            }

            if (!inMarcoCode) {
                error.setStackTrace(elements); // Couldn't find marco in the stack trace. Just report it without cropping
            } else {
                error.setStackTrace(marcoStackTraceElements.toArray(new StackTraceElement[0]));
            }

            String message = "ANR - Application Not Responding";
            Activity activity = CommonApplication.getInstance().getCurrentActivity();
            if (activity != null) {
                message = message + " - Activity: " + activity.getClass().getSimpleName();

                if (activity instanceof BaseActionBarActivity) {
                    message = message + " UIConfig: " + ((BaseActionBarActivity)activity).describeUIConfiguration();
                }
            }

            BaseIntf.didHang();

            // The trimmed error becomes the cause, so its frames appear under this message.
            throw new RuntimeException(message, error);
        }
    }
}
