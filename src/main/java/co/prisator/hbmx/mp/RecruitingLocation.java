/*
 * Names the screens and events passed to ExperimentIntf when joining or reporting recruiting.
 */
package co.prisator.hbmx.mp;

public enum RecruitingLocation {

	/** Signup */
	SIGNUP,
	INDIVIDUAL_INVITE,
	ADD_CONTACTS,
	SECOND_DAY_APP_OPEN,
	GET_STARTED,
	SIGNUP_SCREEN,
	SIGNUP_FIND_FRIENDS,
	HOME_SCREEN,
	ONE_ON_ONE_CONVERSATION_SCREEN,
	GROUP_CONVERSATION_SCREEN,
	NMUI_NEW_POLO;


    private RecruitingLocation() {
    }

}
