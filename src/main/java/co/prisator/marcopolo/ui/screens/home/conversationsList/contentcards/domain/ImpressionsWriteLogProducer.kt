/*
 * Tags error logs when storing the fallback empty impression map fails.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.domain

import co.prisator.common.logging.LogProducer

internal class ImpressionsWriteLogProducer : LogProducer
