/*
 * Tags error logs for stored impression maps that fail to read.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.domain

import co.prisator.common.logging.LogProducer

internal class ImpressionsReadLogProducer : LogProducer
