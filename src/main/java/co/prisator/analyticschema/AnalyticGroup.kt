/*
 * Declares an empty marker supertype that the dialog and screen groups extend.
 */
package co.prisator.analyticschema

interface AnalyticGroup
