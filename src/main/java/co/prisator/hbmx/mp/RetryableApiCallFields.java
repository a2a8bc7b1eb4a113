/*
 * Fields commit may select: request, body and category. There is none for file path or
 * microservice type.
 */
package co.prisator.hbmx.mp;

public enum RetryableApiCallFields {
    REQUEST,
    BODY,
    CATEGORY
}  /* RetryableApiCallFields */
