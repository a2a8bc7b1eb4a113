/*
 * A key function that returns a transcript's messageXid to use as that transcript's key.
 */
package com.prisator.whattowatch

private object TranscriptMessageXidKey : (UnwatchedMessageTranscript) -> Any {
    override fun invoke(transcript: UnwatchedMessageTranscript) = transcript.messageXid
}
