package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.MPApplication

/**
 * The conversation repository the app hands out while conversations move from ORMLite to Room:
 * every call goes to the legacy repository the AppComponent builds, so screens and the FUX share
 * one implementation of LegacyConversationRepositoryIntf.
 */
class MigrationConversationRepository(
    private val legacyRepository: LegacyConversationRepositoryIntf =
        MPApplication.getInstance().appComponent.getLegacyConversationRepository(),
) : LegacyConversationRepositoryIntf by legacyRepository
