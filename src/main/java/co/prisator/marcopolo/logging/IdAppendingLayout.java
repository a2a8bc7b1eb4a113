/*
 * Each event is first rendered by the inherited pattern, then one line of identifiers is appended
 * to it. The identifiers are read fresh for every event from the application environment and the
 * user manager. The constructor routes the date conversion words to USDateConverter.
 */
package co.prisator.marcopolo.logging;

import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.spi.ILoggingEvent;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.UserManagerIntf;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.utils.TestBotVideos;
import co.prisator.marcopolo.utils.XIDUtils;

// Pattern layout that appends user, session, device and build identifiers to each line.
@SuppressWarnings({"unused"})
public class IdAppendingLayout extends PatternLayout {
    public IdAppendingLayout() {
        super();
        // Registers USDateConverter under both d and date, so either spelling in the pattern uses
        // it instead of the stock converter.
        defaultConverterMap.put("d", USDateConverter.class.getName());
        defaultConverterMap.put("date", USDateConverter.class.getName());
    }

    public String doLayout(ILoggingEvent event) {
        String result = super.doLayout(event);
        String sessionID = MPApplication.getInstance().getEnvironment().getSessionID();
        String buildNumber = MPApplication.getInstance().getEnvironment().getBuildNumber();
        UserManagerIntf userManager = ApplicationIntf.getUserManager();
        // Keeps the first six characters, e.g. a session ID "abcdef123" is logged as "abcdef";
        // shorter IDs pass unchanged.
        if (sessionID.length() > 6) {
            sessionID = sessionID.substring(0, 6);
        }
        if (userManager != null) {
            String did = new XIDUtils(new TestBotVideos()).strip(userManager.getDeviceID());
            String uid = userManager.getUserID();
            // Shorten the device ID to 6 characters when a user ID is present.
            if (uid != null && did.length() > 6) {
                did = did.substring(0, 6);
            }
            // A null user ID still prints as "uid=null", and in that case the device ID keeps its
            // full stripped length.
            result += "uid=" + uid + " sid=" + sessionID + " did=" + did + " b=" + buildNumber + "\n";
        } else {
            // Without a user manager only the session and build fields are written.
            result += "sid=" + sessionID + " b=" + buildNumber + "\n";
        }
        return result;
    }
}
