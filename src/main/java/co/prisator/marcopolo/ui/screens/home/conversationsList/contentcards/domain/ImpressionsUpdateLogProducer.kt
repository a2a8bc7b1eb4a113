/*
 * Tags error logs when saving an updated impression map fails.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.domain

import co.prisator.common.logging.LogProducer

internal class ImpressionsUpdateLogProducer : LogProducer
