/*
 * Names the conditions under which a survey is triggered.
 */
package co.prisator.hbmx.mp;

public enum SurveyTrigger {
    THIRTY_RECORDS_AFTER_FOUR_WEEKS,
    TEN_RECORDS_IN_FIRST_WEEK,
    TWO_RECORDS_IN_FIRST_TWO_DAYS,
}
