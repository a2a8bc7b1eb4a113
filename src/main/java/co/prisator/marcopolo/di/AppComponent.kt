/*
 * Assembles the app's dependency graph. The constructor takes thirteen feature components, most
 * defaulting to instances wired from earlier parameters, and interface delegation lets one
 * AppComponent serve as all of them. App-level members come in two styles: singleton- or
 * lazy-backed properties, built once per AppComponent on first read, and plain getters, which
 * construct a new object on every read. Most repositories, use cases and view models are therefore
 * fresh per call. Factory functions wire view models from these members, and the inject functions
 * fill fields on two fragments. Members that reach global state through !! fail on first read
 * while that state is missing, not at construction.
 */
package co.prisator.marcopolo.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.aiActivityCenter.di.AppAiActivityCenterComponent
import co.prisator.aiActivityCenter.domain.AiActivityCenterUseCases
import co.prisator.aiActivityCenter.ui.AiActivityCenterViewModelIntf
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsViewModelIntf
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.appFeatures.common.data.ScreenDataSource
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.appFeatures.di.MPAppFeaturesComponent
import co.prisator.appFeatures.playback.data.PlaybackAppFeaturesDataSource
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.transcripts.data.TranscriptImpressionTracker
import co.prisator.appFeatures.transcripts.data.WhatToWatchImpressionTracker
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.common.core.MarcoPoloApplication
import co.prisator.common.core.ResourceManager
import co.prisator.common.di.CommonComponent
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.PackageUtils
import co.prisator.common.utils.PhoneFormatter
import co.prisator.contentCards.di.AppContentCardsComponent
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.contentCards.domain.BrazeContentCardsUseCases
import co.prisator.contentCards.ui.ContentCardsViewModel
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.conversationscreen.addLabels.ui.AddMessageLabelDialogViewModel
import co.prisator.conversationscreen.di.AppConversationScreenComponent
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.conversationscreen.linkPreviews.domain.LinkPreviewUseCases
import co.prisator.conversationscreen.shareLinks.domain.MessageShareLinkGenerationUseCases
import co.prisator.conversationscreen.transcripts.domain.ConversationTranscriptUseCases
import co.prisator.conversationscreen.verticalMessages.domain.ConversationVerticalMessagesUseCases
import co.prisator.conversationscreen.verticalMessages.ui.ConversationVerticalMessagesViewModelIntf
import co.prisator.datalayer.api.ApiClient
import co.prisator.datalayer.backofftiming.data.RoomBackoffTimingBridgeFactory
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageImageUrlResolver
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.data.ConversationUserRepositoryIntf
import co.prisator.datalayer.conversation.data.GroupBuilder
import co.prisator.datalayer.conversation.data.RoomConversationBridgeFactory
import co.prisator.datalayer.conversation.data.RoomConversationUserBridgeFactory
import co.prisator.datalayer.conversation.domain.ConversationAvatarBuilder
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.user.UserXid
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.conversation.domain.TemporaryConversationDeleter
import co.prisator.datalayer.conversationImage.data.ConversationImageDao
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.di.AppDataLayerComponent
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.emojiHighlight.EmojiHighlightRepository
import co.prisator.datalayer.emojiHighlight.EmojiHighlightRepositoryImpl
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.hbmx.HbmxModelRepositoryIntf
import co.prisator.datalayer.invite.InviteRepository
import co.prisator.datalayer.message.domain.DataLayerMessageRepositoryIntf
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.notifications.data.AppConversationNotificationRepository
import co.prisator.datalayer.opengraph.domain.OpenGraphMetadataRepository
import co.prisator.datalayer.proMembership.data.AiRecapDataStore
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.reaction.data.ReactionDao
import co.prisator.datalayer.seconds.data.SecondWebService
import co.prisator.datalayer.testDrives.data.TestDriveDao
import co.prisator.datalayer.transcript.data.FullTranscriptDao
import co.prisator.datalayer.transcript.data.SummaryDao
import co.prisator.datalayer.transcript.data.TranscriptApi
import co.prisator.datalayer.transcript.data.TranscriptDataSource
import co.prisator.datalayer.transcript.domain.AppTranscriptBackfillUseCase
import co.prisator.datalayer.transcript.domain.SummaryRepository
import co.prisator.datalayer.transcript.domain.TranscriptBackfillUseCase
import co.prisator.datalayer.transcript.domain.TranscriptMetricsRecorder
import co.prisator.datalayer.transcript.domain.TranscriptRepository
import co.prisator.datalayer.transcript.domain.TranscriptSyncService
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.RoomUserBridgeFactory
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserRoomDao
import co.prisator.datalayer.user.UserSubscriptionLevelBuilder
import co.prisator.datalayer.user.UserSyncDao
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.user.domain.UserRepository
import co.prisator.datalayer.video.VideoDao
import co.prisator.datalayer.video.VideoUrlResolver
import co.prisator.datalayer.video.domain.VideoRepositoryIntf
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationInitializer
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationUseCases
import co.prisator.datalayer.whatsappVerification.data.WhatsAppCountryConfigApi
import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.datalayer.whatsappVerification.domain.WhatsAppCountryConfigRepository
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.HbmxAudioManager
import co.prisator.hbmx.HbmxStatic
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.AnalyticsIntf
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.ConversationUserOpsIntf
import co.prisator.hbmx.mp.DataLayerIntf
import co.prisator.hbmx.mp.FuxInviteMetadata
import co.prisator.hbmx.mp.ImageManagerIntf
import co.prisator.hbmx.mp.MessageOpsIntf
import co.prisator.hbmx.mp.PushManagerIntf
import co.prisator.hbmx.mp.RestApiIntf
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SourceBatchIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.UserOpsIntf
import co.prisator.hbmx.mp.VideoPackageManagerIntf
import co.prisator.hbmx.mp.XidsIntf
import co.prisator.invites.GroupShareLinkDispenser
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.data.InviteMessageFormatter
import co.prisator.invites.di.AppInviteComponent
import co.prisator.invites.di.InviteComponent
import co.prisator.invites.domain.ConversationInvitesUseCases
import co.prisator.invites.share.domain.AvailableShareAppsUseCase
import co.prisator.invites.share.ui.ShareLinkActionsHandler
import co.prisator.invites.share.ui.ShareLinkActionsViewModel
import co.prisator.invites.share.utils.ShareSheetCoordinator
import co.prisator.marcopolo.AggregateConversationNotificationHandler
import co.prisator.marcopolo.AppState
import co.prisator.marcopolo.ApplicationProvider
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.BrazeManager
import co.prisator.marcopolo.analytics.PlaybackAnalytics
import co.prisator.marcopolo.datalayer.push.PushPayloadParser
import co.prisator.marcopolo.datalayer.push.PushService
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationOrmLiteDao
import co.prisator.marcopolo.datalayer.repository.conversation.LegacyConversationRepository
import co.prisator.marcopolo.datalayer.repository.conversation.LegacyConversationRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.conversation.MigrationConversationRepository
import co.prisator.marcopolo.datalayer.repository.message.MessageDao
import co.prisator.marcopolo.datalayer.repository.message.MessageOrmLiteDao
import co.prisator.marcopolo.datalayer.repository.message.MessageRepository
import co.prisator.marcopolo.datalayer.repository.message.StorageHubDao
import co.prisator.marcopolo.datalayer.repository.privacySettings.PrivacySettingsRepository
import co.prisator.marcopolo.datalayer.repository.privacySettings.PrivacySettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.second.SecondDao
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsContent.PonyWebService
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepository
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepository
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionDao
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.storageHub.BulkExportRepository
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubBulkExportRepository
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubPlaybackUseCases
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubRepository
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubWebService
import co.prisator.marcopolo.datalayer.repository.urls.UrlRepository
import co.prisator.marcopolo.datalayer.repository.user.UserOrmLiteDao
import co.prisator.marcopolo.datalayer.repository.user.UserOrmLiteDaoIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmlite
import co.prisator.marcopolo.datalayer.repository.user.UserSyncRepository
import co.prisator.marcopolo.datalayer.repository.video.VideoDownloadHelper
import co.prisator.marcopolo.datalayer.repository.video.VideoDownloadHelperIntf
import co.prisator.marcopolo.datalayer.repository.video.VideoRepository
import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProvider
import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProviderIntf
import co.prisator.marcopolo.datalayer.room.AppDatabase
import co.prisator.marcopolo.datalayer.room.ConditionalMigrationManager
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.TransactionFactory
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import co.prisator.marcopolo.datalayer.service.seconds.SecondsOnboardingStateService
import co.prisator.marcopolo.datalayer.usecase.seconds.AddSubscriberBatchUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.AddSubscriberManuallyUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.GetSubscriptionsWithLatestSecondUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.InitializeSecondsReferrerUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.InitializeSecondsReferrerUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.RefreshSubscriberModeUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.SecondsBlockUserUseCases
import co.prisator.marcopolo.datalayer.usecase.seconds.SecondsBlockUserUseCasesIntf
import co.prisator.marcopolo.datalayer.usecase.shareLink.RedeemShareLinkUseCase
import co.prisator.marcopolo.datalayer.usecase.shareLink.RedeemShareLinkUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageBookmarkUseCase
import co.prisator.marcopolo.datalayer.usecase.shared.MessageBookmarkUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageCanBeSharedUseCase
import co.prisator.marcopolo.datalayer.usecase.shared.MessageCanBeSharedUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDeleteUseCase
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDeleteUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDownloadUseCases
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDownloadUseCasesIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageShareUseCasesIntf
import co.prisator.marcopolo.datalayer.usecase.shared.StorageHubMessageShareUseCases
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.experiments.AmplitudeExperimentManager
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.ConversationApproval
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.features.InviteFeatures
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.integrity.PlayIntegrityManagerImpl
import co.prisator.marcopolo.invites.InviteAnalytics
import co.prisator.marcopolo.invites.InviteFlowCoordinator
import co.prisator.marcopolo.invites.InviteFlowCoordinatorDelegate
import co.prisator.marcopolo.invites.InviteFlowCoordinatorHelper
import co.prisator.marcopolo.invites.InviteFlowCoordinatorHelperIntf
import co.prisator.marcopolo.invites.InviteFlowInfoIntf
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.invites.ShareSheetAnalytics
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.logging.otel.OpenTelemetryManager
import co.prisator.marcopolo.logging.otel.OpenTelemetryMetrics
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.monetization.domain.CanShowPriceIncreaseWinbackUseCase
import co.prisator.marcopolo.monetization.domain.CanShowSubscriptionExpiredUseCase
import co.prisator.marcopolo.monetization.domain.CanShowSubscriptionExpiringUseCase
import co.prisator.marcopolo.monetization.domain.HomeScreenTakeoverPricingQualificationUseCase
import co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.homeMonthlyBanner.ui.HomeMonthlyUpsellBannerViewModel
import co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.subscriptionExpired.ui.SubscriptionExpiredNudgeBannerViewModel
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.domain.SubscriptionExpiredTakeoverUseCases
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.ui.SubscriptionExpiredTakeoverViewModel
import co.prisator.marcopolo.notifications.NotificationManagerRoom
import co.prisator.marcopolo.notifications.NotificationTracker
import co.prisator.marcopolo.notifications.v2.AppMarcoPoloNotificationBuilder
import co.prisator.marcopolo.notifications.v2.MarcoPoloNotificationBuilder
import co.prisator.marcopolo.notifications.v2.NotificationDataSource
import co.prisator.marcopolo.notifications.v2.NotificationManagerV2
import co.prisator.marcopolo.push.BrazePushHandler
import co.prisator.marcopolo.push.NotificationsAnalytics
import co.prisator.marcopolo.push.PushHandler
import co.prisator.marcopolo.push.PushManager
import co.prisator.marcopolo.push.handlers.MessageActionItemPushHandler
import co.prisator.marcopolo.push.handlers.TranscriptPushHandler
import co.prisator.marcopolo.push.handlers.UserMentionPushHandler
import co.prisator.marcopolo.services.applifeyclelisteners.AppGlobalLifecycleListener
import co.prisator.marcopolo.services.applifeyclelisteners.AppLifecycleListener
import co.prisator.marcopolo.services.purchases.DigitalWalletDetector
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.contacts.ContactsFragmentViewModel
import co.prisator.marcopolo.ui.screens.contacts.ContactsScreenAnalytics
import co.prisator.marcopolo.ui.screens.contacts.ContactsUseCases
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.conversation.ConversationViewModel
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.ClosedCaptionFeatureDiscoveryTooltipUIModel
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.ClosedCaptionFeatureDiscoveryTooltipView
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareAnalytics
import co.prisator.marcopolo.ui.screens.conversation.create.domain.GroupCreationUseCases
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain.DeletedAccountUseCases
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.ui.DeletedAccountViewModel
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineUseCases
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.DormantStorylineViewModel
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.domain.LowEffortConnectionUseCases
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.AppReviewManager
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.AppReviewManagerIntf
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.MockReviewManagerShowToast
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.RatingPromptDataSource
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.RatingPromptUseCases
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.RatingPromptUseCasesIntf
import co.prisator.marcopolo.ui.screens.conversation.reactions.LiveReactionsDisplayer
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsAnalytics
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsController
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsConversationState
import co.prisator.marcopolo.ui.screens.conversation.storageHubButton.ShowEmptyStorylineArchiveStateUseCase
import co.prisator.marcopolo.ui.screens.debug.subscriptions.SubscriptionsDebugViewModel
import co.prisator.marcopolo.ui.screens.fux.FuxCirclesUserRepository
import co.prisator.marcopolo.ui.screens.fux.FuxInviteAnalytics
import co.prisator.marcopolo.ui.screens.fux.VerifyPhoneViewModelFactory
import co.prisator.marcopolo.ui.screens.fux.contactsPrimer.FuxContactsPrimerAnalyticLogger
import co.prisator.marcopolo.ui.screens.fux.contactsPrimer.FuxContactsPrimerViewModel
import co.prisator.marcopolo.ui.screens.fux.inviteFriends.FuxInviteFriendsAnalyticLogger
import co.prisator.marcopolo.ui.screens.fux.inviteFriends.FuxInviteFriendsUseCases
import co.prisator.marcopolo.ui.screens.fux.inviteFriends.FuxInviteFriendsUseCasesImpl
import co.prisator.marcopolo.ui.screens.fux.inviteFriends.FuxInviteFriendsViewModel
import co.prisator.marcopolo.ui.screens.fux.poloWaiting.FuxPoloWaitingViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision.CollisionVerificationFlow
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision.FuxAccountCollisionViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmail.FuxAccountCollisionEmailViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmailKnowledge.FuxAccountCollisionEmailKnowledgeViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.data.FuxFindFriendsRepositoryImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.AccountEmailProviderImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CheckIfEmailVerifiedUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CheckIfEmailVerifiedUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CompleteProfileUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CompleteProfileUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConfirmEmailUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConfirmEmailUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConnectWithRegisteredContactUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConnectWithRegisteredContactUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConnectWithUnregisteredContactUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConnectWithUnregisteredContactUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CreateNewAccountForAccountCollisionUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CreateNewAccountForAccountCollisionUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.DeviceUserProviderImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FetchExperimentsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FetchExperimentsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FuxFindFriendsRepository
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetAllContactsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetAllContactsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetRegisteredContactsCountUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetSuggestedContactsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.LoadContactsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.PermissionsProviderImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.QueryDeviceDetailsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.QueryDeviceDetailsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationCodeUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationCodeUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationEmailUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationEmailUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SkipContactUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.VerifyPhoneCodeUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.VerifyPhoneCodeUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone.FuxEnterPhoneNumberViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.enterProfile.FuxEnterProfileViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.FuxFindFriendsIntroViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.FuxFindFriendsSharedViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts.FuxFindFriendsAllContactsViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard.FuxFindFriendsSingleCardViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRouteResolver
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.verifyPhone.FuxVerifyPhoneNumberViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.welcome.FuxWelcomeScreenViewModel
import co.prisator.marcopolo.ui.screens.fux.whoBroughtYou.FuxWhoBroughtYouUseCases
import co.prisator.marcopolo.ui.screens.fux.whoBroughtYou.FuxWhoBroughtYouUseCasesImpl
import co.prisator.marcopolo.ui.screens.fux.whoBroughtYou.FuxWhoBroughtYouViewModel
import co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.presentation.GroupMemberInfoScreenViewModelV3
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateAnalytics
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.ContactPickerUseCase
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.GroupAddMemberUseCaseV3
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation.GroupAddMemberScreenViewModelV3
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation.GroupAddMemberViewModelV3Factory
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupInfoUseCaseV3
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupPhotoUseCaseV3
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation.GroupInfoScreenViewModelV3
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation.GroupInfoViewModelV3Factory
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.domain.GroupShareLinkUseCaseV3
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.presentation.GroupShareLinkViewModelV3Factory
import co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.domain.GroupMemberInfoUseCaseV3
import co.prisator.marcopolo.ui.screens.home.AboutUsViewModel
import co.prisator.marcopolo.ui.screens.home.ContactUsUseCases
import co.prisator.marcopolo.ui.screens.home.ContactUsViewModel
import co.prisator.marcopolo.ui.screens.home.ConversationsListAnalytics
import co.prisator.marcopolo.ui.screens.home.ConversationsListMenuController
import co.prisator.marcopolo.ui.screens.home.ConversationsListMenuControllerDelegate
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeTakeoverCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeTooltipCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.plusTour.PlusTourBannerViewModel
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListCellFactory
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListCellFactoryDelegate
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListFragment
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListViewModel
import co.prisator.marcopolo.ui.screens.home.conversationsList.birthday.domain.BirthdayUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.domain.BroadcastInviteTileUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationItemDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationTileRepository
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItemMapper
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItemUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.HomeScreenConversationsUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastInteractionUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastResumeUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastUserUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ConversationChatStateAnalyticsBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ConversationChatStateBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadgeBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationImage.domain.ConversationImageUrlResolver
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.image.ImageLocalDataSource
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.domain.UserImageUrlResolver
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.data.FavoritesDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.domain.FavoritesUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v1.ConversationPushHighlightDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.di.HighlightedConversationsExperimentSetup
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v1.ConversationPushHighlightChatStates
import co.prisator.marcopolo.ui.screens.home.conversationsList.reminders.domain.RemindersUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.StackedSuggestedContactsDataSource
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.SuggestedContactDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.domain.StackedSuggestedContactsUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactsAdapter
import co.prisator.marcopolo.ui.screens.home.di.HomeComponent
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeBannerInflater
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeFragment
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeTabBarInflater
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeTakeOverRootNavigationActivityDelegate
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeTakeoverInflater
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeToolbarInflater
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeTooltipInflater
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeViewModel
import co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui.ProPlanPeopleViewModel
import co.prisator.marcopolo.ui.screens.home.pushNotifications.RootNavigationNewIntentHandler
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationSecondsTabScenario
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationViewModel
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.data.SuggestedFriendsDao
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.di.SuggestedFriendsExperimentSetup
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendsUseCases
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsViewModel
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverVariantsViewModel
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.ui.screens.newChat.NewChatUserListCellViewModel
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController
import co.prisator.marcopolo.ui.screens.player.PlayerFragmentViewModel
import co.prisator.marcopolo.ui.screens.player.VideoPlayerFragmentViewModel
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragmentViewModel
import co.prisator.marcopolo.ui.screens.qrcode.ShareQRCodeViewModel
import co.prisator.marcopolo.ui.screens.seconds.shareLink.ShareLinkManager
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsAlbumPlaybackUseCases
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsAlbumPlaybackViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.onboarding.SecondsOnboardingUseCases
import co.prisator.marcopolo.ui.screens.secondsv4.onboarding.SecondsOnboardingUseCasesIntf
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRecorderCoordinator
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRootViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.data.SecondsFuxDataSource
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.domain.MySecondsUseCases
import co.prisator.marcopolo.ui.screens.secondsv4.settings.SecondsSettingsViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.settings.SecondsShortcutManager
import co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui.SecondsImmutableSubscriberListViewModel
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption.StorageEvergreenTakeoverViewModelFactory
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.tooltips.StorageEvergreenTooltipViewModel
import co.prisator.marcopolo.ui.screens.storageHub.bulkExport.StorageHubBulkExportUseCases
import co.prisator.marcopolo.ui.screens.storageHub.components.bulkExport.StorageHubBulkExportComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadCommand
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubShareCommand
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubShareComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubToolButtonComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.gda.StorageHubGDAComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMultiSelectComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.toolbar.StorageHubToolBarComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.toolsBottomSheet.StorageHubToolsBottomSheetComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.core.domain.ConversationUserSharingPreferencesUseCase
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashDownloadAnalytics
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashViewModel
import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.StorageHubTrashOverviewViewModel
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.marcopolo.ui.screens.userSettings.badging.HelpAndAboutUsSettingsBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.PlusSubscriptionBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.PrivacySettingsBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.ProSettingsBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.TrashSettingsBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenterViewModel
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesRefreshService
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.data.NotificationPreferencesCenterRepository
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.data.NotificationPreferencesCenterWebService
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.domain.NotificationPreferencesCenterUseCases
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsHeaderProfileViewModel
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsProEarlyAccessTimeRemainingBannerView
import co.prisator.marcopolo.ui.screens.userSettings.settings.UserSettingsListFooterViewModel
import co.prisator.marcopolo.ui.screens.userSettings.settings.UserSettingsViewModel
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout
import co.prisator.marcopolo.utils.BranchUtils
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.MPCalendar
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.TestBotUseCases
import co.prisator.marcopolo.utils.TestBotVideos
import co.prisator.marcopolo.utils.UserUtils
import co.prisator.marcopolo.utils.VideoUtils
import co.prisator.marcopolo.utils.XIDUtils
import co.prisator.marcopolo.utils.imageEditor.GroupIconEditor
import co.prisator.monetization.analytics.SubPlusAnalyticPropertiesIntf
import co.prisator.monetization.di.AppMonetizationComponent
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization.di.MonetizationFeatureManager
import co.prisator.monetization.domain.FreeTrialProductIdProvider
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.ProductIdProvider
import co.prisator.monetization.domain.ProductsEngine
import co.prisator.monetization.domain.PromoProductIdProvider
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization.domain.useCases.PriceIncreaseRetentionUseCases
import co.prisator.monetization.domain.useCases.PriceIncreaseWinbackUseCases
import co.prisator.monetization.domain.useCases.RefreshSubscriptionsInfoUseCase
import co.prisator.monetization.subscriptionTier.data.SubscriptionTierDataSource
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCases
import co.prisator.monetization.testDrives.CreateOrUpdateTestDriveUseCases
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf
import co.prisator.monetization_ui.aiFeaturesLaunch.AIFeaturesLaunchUpsellViewModel
import co.prisator.monetization_ui.bestVersion.BestVersionUpsellViewModel
import co.prisator.monetization_ui.core.UpsellPresentationDelegateIntf
import co.prisator.monetization_ui.darkCoffee.DarkCoffeeUpsellViewModel
import co.prisator.monetization_ui.di.AppMonetizationUIComponent
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.monetization_ui.di.MonetizationUIRequestCodes
import co.prisator.monetization_ui.domain.UpsellDependencies
import co.prisator.monetization_ui.homeScreenTakeoverPricing.HomeScreenTakeoverPricingTakeoverViewModel
import co.prisator.monetization_ui.multitaskHighlight.MultitaskHighlightUpsellViewModel
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import co.prisator.monetization_ui.priceIncreaseOffer.PriceIncreaseUpsellViewModel
import co.prisator.monetization_ui.transcriptupsell.TranscriptsFamilyUpsellViewModel
import co.prisator.permissions.data.PermissionTrackingDataSource
import co.prisator.permissions.di.AppPermissionComponent
import co.prisator.permissions.di.PermissionComponent
import co.prisator.proPlan.adminOnboarding.domain.ProBetaAdminOnboardingUseCases
import co.prisator.proPlan.adminOnboarding.ui.AppProBetaAdminOnboardingViewModel
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingTrackingData
import co.prisator.proPlan.di.AppProPlanComponent
import co.prisator.proPlan.di.ProPlanComponent
import co.prisator.proPlan.earlyAccess.ui.AppProEarlyAccessOfferScreenViewModel
import co.prisator.proPlan.earlyAccess.ui.AppProEarlyAccessSettingsTimeRemainingViewModel
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import co.prisator.proPlan.experiments.ProPlanFeatureManager
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementUseCases
import co.prisator.proPlan.memberManagement.domain.ProPlanMemberMapper
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementScreenViewModel
import co.prisator.proPlan.memberManagement.ui.addMembers.ProPlanAddMembersViewModel
import co.prisator.proPlan.settings.ui.ProPlanAdminSettingsScreenViewModel
import co.prisator.proPlan.takeovers.proMemberCongrats.domain.ProMemberCongratsUseCasesIntf
import co.prisator.proPlan.takeovers.proMemberCongrats.ui.AppProMemberCongratsViewModel
import co.prisator.proPlan.upsells.proSeats.ui.ProSeatsUpsellViewModel
import co.prisator.utilityScreens.poloWaiting.PoloWaitingScreenUseCasesImpl
import co.prisator.utilityScreens.poloWaiting.PoloWaitingUseCases
import com.google.android.play.core.review.ReviewManagerFactory
import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.core.TranscriptionTrySummarizeBannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.homeScreenTakeoverPricing.HomeScreenTakeoverPricingBannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.priceIncreaseWinback.PriceIncreaseWinbackOfferBannerViewModel
import com.prisator.home_screen.di.AppHomeScreenComponent
import com.prisator.home_screen.di.HomeScreenComponent
import com.prisator.home_screen.familyGroupIntro.FamilyGroupIntroViewModel
import com.prisator.home_screen.globalsearch.ui.GlobalSearchViewModel
import com.prisator.home_screen.newchat.ui.NewChatViewModel
import com.prisator.home_screen.whattowatch.WhatToWatchSummaryViewModelFactory
import com.prisator.home_screen.whattowatch.domain.WhatToWatchUseCases
import com.squareup.moshi.Moshi
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.time.Clock
import kotlin.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.Retrofit

/**
 * Wraps Kotlin's lazy in its default synchronized mode, so two threads reading first at the same
 * time still run the initializer once. If the initializer throws, nothing is stored and the next
 * read tries again. Delegates made with singleton and with plain lazy in this class therefore
 * behave the same: the cached value lives in this AppComponent instance.
 */
private fun <T> singleton(initializer: () -> T): Lazy<T> {
    return lazy(initializer)
}

/**
 * The class is open, and so are members such as environment, preferences, hbmxPushManager,
 * calendar and the seconds repositories. Getters here read those through the property, so a
 * subclass override reaches every member built from them. The component interfaces in the
 * supertype list are implemented by forwarding to the constructor values, and an explicit override
 * further down replaces that forwarding for its own member.
 */
open class AppComponent
/**
 * Java callers get overloads that drop trailing defaulted parameters, so they can pass only
 * application and applicationProvider. Defaults are evaluated left to right and each may read only
 * earlier parameters: commonComponent feeds dataLayerComponent, both feed monetizationComponent,
 * and homeScreenComponent needs inviteComponent, so moving a parameter above one it reads stops
 * compilation. Passing a component replaces only that one, and later defaults are then built on
 * the passed object. isBuildFlavorDev comes from a new Environment over the Application, not from
 * the environment property, so it does not need applicationProvider's environment.
 */
@JvmOverloads
constructor(
    application: Application,
    private val applicationProvider: ApplicationProvider,
    val analyticComponent: AnalyticComponentIntf = AnalyticComponent,
    val appFeatureManager: AppFeatureManager = AppFeatureManager,
    val commonComponent: CommonComponent = AppCommonComponent(
        applicationProvider = applicationProvider,
        application = application,
    ),
    val dataLayerComponent: DataLayerComponent = AppDataLayerComponent(
        common = commonComponent,
        dependencies = AppDataLayerDependencies(application = application),
    ),
    val monetizationComponent: MonetizationComponent = AppMonetizationComponent(
        commonComponent = commonComponent,
        dataLayerComponent = dataLayerComponent,
        externalDependencies = AppMonetizationDependencies(),
        isBuildFlavorDev = Environment(application).buildFlavor == BuildFlavor.DEV,
    ),
    val monetizationUIComponent: MonetizationUIComponent = AppMonetizationUIComponent(
        externalDependencies = AppMonetizationUIDependencies(),
        datalayerComponent = dataLayerComponent,
    ),
    val permissionComponent: PermissionComponent = AppPermissionComponent(
        commonComponent = commonComponent,
        analyticComponent = analyticComponent,
    ),
    val appFeaturesComponent: AppFeaturesComponent = MPAppFeaturesComponent(
        commonComponent = commonComponent,
        monetizationComponent = monetizationComponent,
        dataLayerComponent = dataLayerComponent,
        featureManager = appFeatureManager,
        analyticComponent = analyticComponent,
    ),
    val conversationScreenComponent: ConversationScreenComponent = AppConversationScreenComponent(
        commonComponent = commonComponent,
        dataLayerComponent = dataLayerComponent,
        appFeaturesComponent = appFeaturesComponent,
        conversationFeatureManager = appFeatureManager.conversationScreenFeatureManager,
        monetizationComponent = monetizationComponent,
    ),
    val proPlanComponent: ProPlanComponent = AppProPlanComponent(
        proPlanFeatureManager = appFeatureManager,
        commonComponent = commonComponent,
        dataLayerComponent = dataLayerComponent,
        analyticComponent = analyticComponent,
        monetizationComponent = monetizationComponent,
    ),
    val inviteComponent: InviteComponent = AppInviteComponent(
        analyticComponent = analyticComponent,
        commonComponent = commonComponent,
        dataLayerComponet = dataLayerComponent,
        invitesFeatureManager = appFeatureManager.invitesFeatureManager,
    ),
    val homeScreenComponent: HomeScreenComponent = AppHomeScreenComponent(
        dataLayerComponent = dataLayerComponent,
        homeScreenFeatureManager = appFeatureManager,
        analyticComponent = analyticComponent,
        commonComponent = commonComponent,
        inviteComponent = inviteComponent,
    ),
    val contentCardsComponent: ContentCardsComponent = AppContentCardsComponent(
        analyticComponent = analyticComponent,
        commonComponent = commonComponent,
    ),
    val aiActivityCenterComponent: AiActivityCenterComponent = AppAiActivityCenterComponent(
        dataLayerComponent = dataLayerComponent,
        appFeaturesComponent = appFeaturesComponent,
        analyticComponent = analyticComponent,
        monetizationComponent = monetizationComponent,
    ),
) : AnalyticComponentIntf by analyticComponent,
    CommonComponent by commonComponent,
    DataLayerComponent by dataLayerComponent,
    MonetizationComponent by monetizationComponent,
    MonetizationUIComponent by monetizationUIComponent,
    PermissionComponent by permissionComponent,
    AppFeaturesComponent by appFeaturesComponent,
    ConversationScreenComponent by conversationScreenComponent,
    ProPlanComponent by proPlanComponent,
    InviteComponent by inviteComponent,
    HomeScreenComponent by homeScreenComponent,
    ContentCardsComponent by contentCardsComponent,
    AiActivityCenterComponent by aiActivityCenterComponent,
    SyncProvider {
    // Fetched once from ApplicationIntf. The !! throws NullPointerException on the first read of
    // dataLayer if no data layer is registered yet, and because the lazy keeps no failed result, a
    // later read asks ApplicationIntf again.
    private val dataLayerDelegate =
        singleton {
            ApplicationIntf.getDataLayer()!!
        }
    val dataLayer: DataLayerIntf by dataLayerDelegate
    // FrescoUtils is an object, so this delegate only caches a reference to it. The same reference
    // goes to ConversationTileRepository and ImageLocalDataSource.
    private val frescoDelegate = singleton { FrescoUtils }
    val fresco: FrescoUtils by frescoDelegate
    // Built once, on the first read of apiClient or retrofit. A DEV environment.buildFlavor
    // selects ApiClient.BuildFlavor.Dev and any other flavor selects Prod. The client also gets
    // the application context's cacheDir and the current preferences. Because the client is
    // cached, a later override or change of environment or preferences does not reach it, and the
    // first read needs applicationProvider's environment to be set.
    private val apiClientDelegate =
        lazy {
            ApiClient(
                // The system property api.base.url points the web services at another address (the
                // server stand-in that the tests and the run command start on this machine).
                if (environment.buildFlavor === BuildFlavor.DEV) {
                    ApiClient.BuildFlavor.Dev(System.getProperty("api.base.url", "https://dev.service.example/api/v4/"))
                } else {
                    ApiClient.BuildFlavor.Prod(System.getProperty("api.base.url", "https://service.example/api/v4/"))
                },
                applicationProvider.getApplicationContext().cacheDir,
                preferences
            )
        }
    // retrofit, ponyWebService, secondWebService and notificationPreferencesCenterWebService all
    // go through this one cached client.
    val apiClient: ApiClient by apiClientDelegate
    // Captures TileImageAnalytics.instance at the first read and keeps that reference afterwards,
    // even if the class later hands out a different instance.
    private val tileImageAnalyticsDelegate =
        singleton {
            TileImageAnalytics.instance
        }
    val tileImageAnalytics: TileImageAnalytics by tileImageAnalyticsDelegate
    // Same capture-once pattern: the ConnectionManager seen at first read is the one the toolbar
    // inflater and the trash overview view model receive from then on.
    private val connectionManagerDelegate =
        singleton {
            ConnectionManager.instance
        }
    val connectionManager: ConnectionManager by connectionManagerDelegate
    // Built once with ioScope and a one-element mutable list holding the highlighted-conversation
    // repository. highlightedConversationsExperimentSetup is a getter that builds a new setup on
    // every read, so this list holds the repository of the setup made at this first access.
    // Whether pushService and homeScreenConversationsUseCases get the same repository object
    // depends on HighlightedConversationsExperimentSetup.
    private val globalLifecycleListenerDelegate =
        lazy {
            AppGlobalLifecycleListener(
                ioScope,
                mutableListOf<AppLifecycleListener>(
                    highlightedConversationsExperimentSetup.highlightedConversationRepository
                )
            )
        }
    // Shared by every HomeBannerInflater that createHomeBannerInflater builds, so each
    // HomeFragment gets the same listener.
    val globalLifecycleListener: AppGlobalLifecycleListener by globalLifecycleListenerDelegate
    private val branchUtilsDelegate =
        singleton {
            BranchUtils()
        }
    val branchUtils: BranchUtils by branchUtilsDelegate
    // Initialised while the constructor runs, unlike the delegate-backed members. If the
    // Application passed in does not implement AppState, construction fails with
    // IllegalStateException. Here application resolves to the constructor parameter, not to the
    // application property below. The initializer belongs to this class, so it still runs when a
    // subclass overrides appState.
    open val appState: AppState =
        application as? AppState ?: error("Does the application implements ApplicationState interface?")
    // Built once from hbmxAnalytics, which may be null, and appState. Every PushHandler.Factory
    // that pushHandlerFactory builds receives this same cached tracker.
    private val notificationTrackerDelegate =
        singleton {
            NotificationTracker(hbmxAnalytics, appState)
        }

    val notificationTracker: NotificationTracker by notificationTrackerDelegate
    // Created on the first read of pushManager. hbmxPushManager is read twice here, once for the
    // constructor and once for setDelegate, and each read calls
    // ApplicationIntf.getPushManager()!!. The factory passed in, and the PushService inside it,
    // are the ones pushHandlerFactory builds at that moment. Later reads of pushHandlerFactory or
    // pushService make objects this manager never sees.
    private val pushManagerDelegate =
        singleton {
            PushManager(appState, hbmxPushManager, pushHandlerFactory).apply {
                // Runs inside apply, before the lazy stores its value, so hbmxPushManager has no
                // delegate from here until something reads pushManager. If setDelegate throws,
                // nothing is cached and the next read builds a new PushManager.
                hbmxPushManager.setDelegate(this)
            }
        }

    val pushManager: PushManager by pushManagerDelegate
    // Built once from environment and userManager. isEnabled is a lambda, so each call of it reads
    // the current openTelemetryMetricsAndroid flag rather than a value fixed at first access.
    private val openTelemetryMetricsDelegate =
        lazy {
            OpenTelemetryMetrics(
                environment = environment,
                userManager = userManager,
                isEnabled = { FeatureManager.openTelemetryMetricsAndroid.get() },
            )
        }

    val openTelemetryMetrics: OpenTelemetryMetrics by openTelemetryMetricsDelegate

    // Reads openTelemetryMetrics, so the first read of either property also builds the metrics.
    // The two logging switches are lambdas that read their flags on every call.
    private val openTelemetryManagerDelegate =
        lazy {
            OpenTelemetryManager(
                metrics = openTelemetryMetrics,
                isLoggingEnabled = { FeatureManager.openTelemetryLoggingAndroid.get() },
                isDirectLoggingEnabled = { FeatureManager.otelDirectLoggingAndroid.get() },
            )
        }

    val openTelemetryManager: OpenTelemetryManager by openTelemetryManagerDelegate

    // One tracker per AppComponent, so any state it keeps lasts as long as this component does.
    private val appSessionAttentionSeekerTrackerDelegate = singleton {
        AppSessionAttentionSeekerTracker()
    }
    val appSessionAttentionSeekerTracker: AppSessionAttentionSeekerTracker by appSessionAttentionSeekerTrackerDelegate

    // Gets the constructor's Application and this component itself, so the manager can read any
    // member here after it is built on first access.
    private val notificationManagerRoomDelegate =
        lazy { NotificationManagerRoom(application, this) }
    val notificationManagerRoom: NotificationManagerRoom by notificationManagerRoomDelegate

    // One coordinator per AppComponent, shared by every HomeBannerInflater across HomeFragment
    // instances.
    private val homeBannerCoordinatorDelegate =
        singleton {
            HomeBannerCoordinator()
        }
    val homeBannerCoordinator: HomeBannerCoordinator by homeBannerCoordinatorDelegate

    // One coordinator per AppComponent. createHomeTooltipInflater and getRootNavigationViewModel
    // both hand out this same object, so the tooltip inflater and the root navigation view model
    // work with one coordinator.
    private val homeTooltipCoordinatorDelegate =
        singleton {
            HomeTooltipCoordinator()
        }
    val homeTooltipCoordinator: HomeTooltipCoordinator by homeTooltipCoordinatorDelegate

    // Throws NullPointerException on the first read while ResourceManager.getInstance() is still
    // null. Once read, the instance is kept even if getInstance later returns another one.
    private val resourceManagerDelegate = singleton { ResourceManager.getInstance()!! }
    val resourceManager: ResourceManager by resourceManagerDelegate

    // SecondsOnboardingStateService is an object. The cached reference is what
    // getInitializeSecondsReferrerUseCase passes on.
    private val secondsOnboardingStateServiceDelegate = singleton { SecondsOnboardingStateService }
    val secondsOnboardingStateService by secondsOnboardingStateServiceDelegate

    // Cached, so every pickPlanTakeoverViewModel receives the same SubscriptionOfferedPrices
    // object.
    private val subscriptionOfferedPricesDelegate = lazy { SubscriptionOfferedPrices() }
    val subscriptionOfferedPrices: SubscriptionOfferedPrices by subscriptionOfferedPricesDelegate

    private val inviteFeaturesDelegate = singleton { InviteFeatures() }
    val inviteFeatures: InviteFeatures by inviteFeaturesDelegate

    // Built once through a factory that the transcriptSyncServiceFactory getter creates on this
    // read, and bound to ioScope. Later reads of transcriptSyncServiceFactory create separate
    // factories that this cached service does not use.
    private val transcriptSyncServiceDelegate = lazy {
        transcriptSyncServiceFactory.create(scope = ioScope)
    }

    val transcriptSyncService by transcriptSyncServiceDelegate

    // Cached, so GetRegisteredContactsCountUseCaseImpl, ConnectWithRegisteredContactUseCaseImpl
    // and FuxInviteFriendsUseCasesImpl share one UserOrmLiteDao. Callers see it only as
    // UserOrmLiteDaoIntf.
    private val userOrmLiteDaoDelegate = singleton { UserOrmLiteDao() }
    val userOrmLiteDao: UserOrmLiteDaoIntf by userOrmLiteDaoDelegate

    // Built on first read from the constructor's Application, then reused by every
    // fuxEnterPhoneNumberViewModel.
    private val playIntegrityManagerDelegate = lazy {
        PlayIntegrityManagerImpl(context = application)
    }
    val playIntegrityManager by playIntegrityManagerDelegate

    // Cached over the cached userOrmLiteDao, so every FuxFindFriendsIntroViewModel shares one use
    // case.
    private val getRegisteredContactsCountUseCaseDelegate = singleton {
        GetRegisteredContactsCountUseCaseImpl(
            userDao = userOrmLiteDao
        )
    }

    val getRegisteredContactsCountUseCase by getRegisteredContactsCountUseCaseDelegate

    // Cached and dependency-free, so every FuxFindFriendsIntroViewModel gets the same
    // LoadContactsUseCaseImpl.
    private val loadContactsUseCaseDelegate = singleton {
        LoadContactsUseCaseImpl()
    }

    val loadContactsUseCase by loadContactsUseCaseDelegate

    // The one repository behind getSuggestedContactsUseCase, skipContactUseCase and
    // getAllContactsUseCase, so all three work on the same object. inviteUtils is a getter, so the
    // repository keeps the InviteUtils built at this first read. That read needs environment and
    // Analytics.instance to be set.
    private val fuxFindFriendsRepositoryDelegate = singleton {
        FuxFindFriendsRepositoryImpl(
            inviteUtils = inviteUtils,
            userImageUrlBuilder = userImageUrlBuilder
        )
    }

    private val fuxFindFriendsRepository: FuxFindFriendsRepository by fuxFindFriendsRepositoryDelegate

    // Cached, with the shared find-friends repository; every single-card view model gets this
    // instance.
    private val getSuggestedContactsUseCaseDelegate = singleton {
        GetSuggestedContactsUseCaseImpl(
            repository = fuxFindFriendsRepository
        )
    }

    val getSuggestedContactsUseCase by getSuggestedContactsUseCaseDelegate

    // Cached like getSuggestedContactsUseCase and over the same repository, so suggestions and
    // skips go through one object.
    private val skipContactUseCaseDelegate = singleton {
        SkipContactUseCaseImpl(
            repository = fuxFindFriendsRepository
        )
    }

    val skipContactUseCase by skipContactUseCaseDelegate

    // Fills the fragment's fields, so it must run while the fragment is attached:
    // viewModels(...).value and requireActivity both fail on a detached fragment.
    // ViewModelProvider only calls the factory when the fragment's ViewModelStore has no
    // ConversationsListViewModel yet. A second inject on the same fragment therefore reuses the
    // stored view model rather than building one.
    fun inject(conversationsListFragment: ConversationsListFragment) {
        // The factory ignores modelClass and always returns conversationsListViewModel(). .value
        // forces the lazy delegate at once, so the view model exists before the cell factory below
        // is built around it.
        val viewModel = conversationsListFragment.viewModels<ConversationsListViewModel> {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    conversationsListViewModel() as T
            }
        }.value
        val adapter = SuggestedContactsAdapter()
        conversationsListFragment.suggestedContactsAdapter = adapter
        conversationsListFragment.viewModel = viewModel
        // Passes the fragment twice: as the Fragment that a new HomeComponent uses for the
        // family-group cell inflater, and as the cell factory's delegate.
        conversationsListFragment.cellFactory =
            conversationsListCellFactory(conversationsListFragment, viewModel, conversationsListFragment, adapter)
        // requireActivity is cast to BaseActionBarActivity, so any other host activity throws
        // ClassCastException here.
        conversationsListFragment.menuController =
            conversationsListMenuController(
                conversationsListFragment.requireActivity() as BaseActionBarActivity,
                conversationsListFragment
            )
        conversationsListFragment.groupIconEditor = GroupIconEditor(conversationsListFragment.requireActivity())
        conversationsListFragment.conversationChatStateAnalyticsBuilder = ConversationChatStateAnalyticsBuilder()
    }

    // Builds the five inflaters first, then the view model, then sets homeSkinConfig.
    // createHomeTakeOverInflater calls requireActivity, so the fragment must be attached.
    fun inject(homeFragment: HomeFragment) {
        homeFragment.bannerInflater = createHomeBannerInflater(homeFragment)
        homeFragment.takeoverInflater = createHomeTakeOverInflater(homeFragment)
        homeFragment.tooltipInflater = createHomeTooltipInflater(homeFragment)
        homeFragment.toolbarInflater = createHomeToolbarInflater(homeFragment)
        homeFragment.tabBarInflater = createHomeTabBarInflater(homeFragment)
        // Like the list fragment's factory, this one ignores modelClass and runs only when the
        // fragment's store has no HomeViewModel. Each run builds its view model through a new
        // HomeComponent.
        homeFragment.viewModel = homeFragment.viewModels<HomeViewModel> {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    homeComponent.getHomeViewModel() as T
            }
        }.value
        homeFragment.homeSkinConfig = homeSkinConfig
    }

    // Reads the lazily built apiClient, so the first retrofit read builds the client and needs
    // environment to be set.
    override val retrofit: Retrofit
        get() = apiClient.retrofit

    // A new PonyWebService on each read, always over the one cached apiClient.
    val ponyWebService: PonyWebService
        get() = PonyWebService(apiClient)

    // Initialises monetizationComponent and then asks paidProductManager, read from
    // applicationProvider, to initialise products. The initialize() override further down also
    // calls monetizationComponent.initialize(), but not initializeProducts.
    fun onCoreInitialized() {
        monetizationComponent.initialize()
        paidProductManager.initializeProducts()
    }

    // Nullable and read from Analytics.instance on every access. inviteUtils, reactionsController,
    // fuxInviteFriendsUseCases and connectWithUnregisteredContactUseCase apply !! and throw
    // NullPointerException while it is null. videoPoloPlayerFragmentViewModel passes
    // analytics?.plus, which is null in that case.
    val analytics: Analytics?
        get() = Analytics.instance

    // Forwards to analyticComponent. As an explicit override, it takes precedence over the
    // by-delegation for this member.
    override val analyticTracker: AnalyticTracker
        get() = analyticComponent.analyticTracker

    // Open, and a new SecondRepository on every read, so each consumer (every PushService,
    // mySecondsUseCases, and others) holds its own instance. Overriding it in a subclass swaps the
    // repository for all of them.
    open val secondsRepository: SecondRepositoryIntf
        get() = SecondRepository()

    // Open and new per read. secondsAlbumPlaybackUseCases, addBatchUseCase and
    // refreshSubscriberModeUseCase each get a separate SecondsSubscriberRepository even within one
    // call chain.
    open val secondsSubscriberRepository: SecondsSubscriberRepositoryIntf
        get() = SecondsSubscriberRepository()

    // Open and new per read. Read by PushService, secondsBlockUserUseCases,
    // getRootNavigationViewModel and dormantStorylineUseCases, each getting its own instance.
    open val secondsSubscriptionRepository: SecondsSubscriptionRepositoryIntf
        get() = SecondsSubscriptionRepository()

    // A new use case per read, with no arguments; dormantStorylineUseCases is its only reader
    // here.
    val getSubscriptionWithLatestSecondUseCase: GetSubscriptionsWithLatestSecondUseCase
        get() = GetSubscriptionsWithLatestSecondUseCase()

    // New per read, so the settings repository inside addBatchUseCase differs from the one
    // refreshSubscriberModeUseCase receives directly.
    val secondsSettingsRepository: SecondsSettingsRepositoryIntf
        get() = SecondsSettingsRepository()

    // New per read; read by refreshSubscriberModeUseCase, mySecondsUseCases,
    // secondsOnboardingUseCases, getInitializeSecondsReferrerUseCase and
    // getRootNavigationViewModel, each separately.
    val secondsGrowthRepository: SecondsGrowthRepositoryIntf
        get() = SecondsGrowthRepository()

    // A new PrivacySettingsRepository per read, built with no arguments.
    val privacySettingsRepository: PrivacySettingsRepositoryIntf
        get() = PrivacySettingsRepository()

    // A new ormlite-backed user repository per read. It is distinct from userRepository further
    // down, which comes from dataLayerComponent.
    val userRepositoryOrmlite: UserRepositoryOrmlite
        get() = UserRepositoryOrmlite()

    // Asks the Room database for the DAO on every read.
    val userSyncDao: UserSyncDao
        get() = database.userSyncDao()

    // A new repository per read that combines the Room userSyncDao with data-layer DAOs, the
    // transaction factory, environment and clock. Reading it needs environment to be set.
    override val userSyncRepository: UserSyncRepository
        get() = UserSyncRepository(
            dao = userSyncDao,
            userDao = userDao,
            conversationDao = conversationDao,
            environment = environment,
            currentUserManager = currentUserManager,
            roomOrmliteTransactionFactory = roomOrmliteTransactionFactory,
            clock = clock,
        )

    // In this and every later getter, application is the property that forwards to
    // commonComponent, not the constructor parameter that appState and the lazy initializers above
    // use.
    val secondsFuxDataSource: SecondsFuxDataSource
        get() = SecondsFuxDataSource(application)

    // A new ConversationApproval per read. The lambda reads newConversationsRequireApproval each
    // time it is called, so a flag change shows on the next call even in instances built earlier.
    val conversationApproval: ConversationApproval
        get() = ConversationApproval(
            { FeatureManager.newConversationsRequireApproval.get() },
            preferences,
        )

    // Open. Each read calls ApplicationIntf.getPushManager() again and throws NullPointerException
    // while it returns null.
    open val hbmxPushManager: PushManagerIntf
        get() = ApplicationIntf.getPushManager()!!

    // A new parser per read; every PushService and every RootNavigationNewIntentHandler gets its
    // own.
    val pushPayloadParser: PushPayloadParser
        get() = PushPayloadParser()

    // A new handler per read, built on a new NotificationManagerV2 (and so a new
    // NotificationDataSource) plus the data layer's proMembershipRepository and conversationDao.
    val messageActionItemPushHandler: MessageActionItemPushHandler
        get() = MessageActionItemPushHandler(
            application = application,
            notificationManager = notificationManagerV2,
            repositoryIntf = proMembershipRepository,
            clock = clock,
            conversationDao = conversationDao,
        )

    // Takes the mention DAO and message DAO straight from the Room database and builds a new
    // handler per read.
    val userMentionPushHandler: UserMentionPushHandler
        get() = UserMentionPushHandler(
            database.messageMentionDao(),
            database.messageDao(),
        )

    // Each read builds a new AppTranscriptBackfillUseCase over transcriptRepository. It is
    // separate from the transcriptBackfillUseCase that dataLayerComponent supplies.
    val transcriptPushHandler: TranscriptPushHandler
        get() = TranscriptPushHandler(
            database.fullTranscriptDao,
            AppTranscriptBackfillUseCase(transcriptRepository, 1),
            dataLayerFeatureManager,
        )

    // Every read builds a new PushService with fresh repositories and handlers. Each
    // pushHandlerFactory read takes its own, so two factories hold different PushService
    // instances.
    val pushService: PushService
        get() = PushService(
            highlightedConversationsExperimentSetup.highlightedConversationRepository,
            secondsSubscriberRepository,
            secondsSubscriptionRepository,
            secondsRepository,
            pushPayloadParser,
            suggestedFriendsExperimentSetup.getPushHandler(),
            messageActionItemPushHandler,
            userMentionPushHandler,
            transcriptPushHandler,
        )

    // Built per read with a new PushPayloadParser and the tap listener of a new
    // SuggestedFriendsExperimentSetup; each getRootNavigationViewModel call reads it once.
    val rootNavigationNewIntentHandler: RootNavigationNewIntentHandler
        get() = RootNavigationNewIntentHandler(
            pushPayloadParser,
            suggestedFriendsExperimentSetup.getPushNotificationTapListener(),
        )

    // Open and nullable, read from ApplicationIntf on each access. notificationTracker keeps the
    // value seen at its own first read.
    open val hbmxAnalytics: AnalyticsIntf?
        get() = ApplicationIntf.getAnalytics()

    // Each read gives a new factory around a new PushService, together with appState, the cached
    // notificationTracker and userManager. The factory that pushManager holds is the one built at
    // pushManager's first read.
    val pushHandlerFactory: PushHandler.Factory
        get() = PushHandler.Factory(
            appState,
            notificationTracker,
            pushService,
            userManager,
        )

    // New per read, with its own settings, subscriber and ormlite user repositories.
    val addBatchUseCase: AddSubscriberBatchUseCase
        get() = AddSubscriberBatchUseCase(
            secondsSettingsRepository,
            secondsSubscriberRepository,
            userRepositoryOrmlite,
        )

    // New per read. secondsAlbumPlaybackUseCases gives its album its own instance here, with
    // repositories separate from the ones the album use cases hold directly.
    val addManuallyUseCase: AddSubscriberManuallyUseCase
        get() = AddSubscriberManuallyUseCase(secondsSubscriberRepository, userRepositoryOrmlite)

    // This getter alone constructs nine objects: the use case itself; new subscriber, settings and
    // growth repositories; a new SecondsFuxDataSource; and an AddSubscriberBatchUseCase holding
    // its own settings, subscriber and ormlite user repositories. The subscriber repository inside
    // the batch use case is therefore not the one passed here directly.
    val refreshSubscriberModeUseCase: RefreshSubscriberModeUseCase
        get() = RefreshSubscriberModeUseCase(
            secondsSubscriberRepository,
            secondsSettingsRepository,
            secondsGrowthRepository,
            secondsFuxDataSource,
            addBatchUseCase,
        )

    // Reads refreshSubscriberModeUseCase, so the second, growth and settings repositories and the
    // fux data source given here are separate instances from the ones inside refreshSubscribers.
    val mySecondsUseCases: MySecondsUseCases
        get() = MySecondsUseCases(
            fuxDataSource = secondsFuxDataSource,
            secondRepo = secondsRepository,
            growthRepo = secondsGrowthRepository,
            settingsRepository = secondsSettingsRepository,
            refreshSubscribers = refreshSubscriberModeUseCase,
        )

    // A new pair of subscriber and subscription repositories per read;
    // conversationsListMenuController takes one such instance per controller.
    val secondsBlockUserUseCases: SecondsBlockUserUseCasesIntf
        get() = SecondsBlockUserUseCases(secondsSubscriberRepository, secondsSubscriptionRepository)

    // Takes the xid as a plain String; secondsAlbumPlaybackViewModel passes userXid.raw. The
    // settings and subscriber repositories and the manual-add use case are built anew for each
    // call.
    fun secondsAlbumPlaybackUseCases(userXid: String): SecondsAlbumPlaybackUseCases {
        return SecondsAlbumPlaybackUseCases(
            userXid = userXid,
            settingsRepository = secondsSettingsRepository,
            subscriberRepository = secondsSubscriberRepository,
            addSubscriberManuallyUseCase = addManuallyUseCase,
        )
    }

    // A property, yet each read constructs a new view model, so a caller has to keep the instance
    // it gets rather than read the property again.
    val secondsImmutableSubscriberListViewModel: SecondsImmutableSubscriberListViewModel
        get() = SecondsImmutableSubscriberListViewModel(
            userRepository = userRepositoryOrmlite,
            subscriberRepository = secondsSubscriberRepository,
            analyticTracker = analyticTracker,
        )

    // A new provider per read over the application property.
    val secondsResourceProvider: SecondsResourceProviderIntf
        get() = SecondsResourceProvider(application)

    // A new ShareLinkManager per read; secondsRootViewModel, secondsSettingsViewModel and
    // suggestedFriendsViewModel each get their own.
    val shareALinkManager: ShareLinkManager
        get() = ShareLinkManager(
            application,
        )

    // Throws if applicationProvider has no environment yet. apiClient, openTelemetryMetrics
    // and the other members that read it fail the same way when first accessed too early.
    open val environment: Environment
        get() = applicationProvider.environment!!

    // A new detector per read over analyticTracker, environment and preferences, so environment
    // must be set.
    val digitalWalletDetector: DigitalWalletDetector
        get() = DigitalWalletDetector(analyticTracker, environment, preferences)

    // A new UrlRepository per read over the data layer's userManager.
    val urlRepository: UrlRepository
        get() = UrlRepository(userManager)

    // Read from applicationProvider on each access, so whatever object applicationProvider holds
    // at that moment is used. paidProductManagerIntf further down comes from monetizationComponent
    // instead.
    val paidProductManager: PaidProductManager
        get() = applicationProvider.paidProductManager

    // This and the next two getters read each class's shared instance on every access and build
    // nothing themselves.
    val groupCreateAnalytics: GroupCreateAnalytics
        get() = GroupCreateAnalytics.instance

    val inviteAnalytics: InviteAnalytics
        get() = InviteAnalytics.instance

    val shareSheetAnalytics: ShareSheetAnalytics
        get() = ShareSheetAnalytics.instance

    // A new InviteUtils per read. It needs environment set and Analytics.instance non-null, since
    // analytics!! throws otherwise. The invite message manager comes from applicationProvider,
    // while the inviteMessageManager property further down reads MPApplication.getInstance().
    val inviteUtils: InviteUtils
        get() = InviteUtils(
                environment,
                sourceBatch,
                contactsPermissionLevelProvider(application.applicationContext),
                userManager,
                applicationProvider.inviteMessageManager,
                analytics!!,
                inviteAnalytics,
                shareSheetAnalytics
        )

    // A new use case per read over a new fux data source and a new growth repository.
    val secondsOnboardingUseCases: SecondsOnboardingUseCasesIntf
        get() = SecondsOnboardingUseCases(secondsFuxDataSource, secondsGrowthRepository, analyticTracker)

    // The album is a Subscription album for userXid, and the playback use cases get userXid.raw.
    // Every other collaborator is resolved afresh for this view model.
    fun secondsAlbumPlaybackViewModel(
            userXid: UserXid,
            albumReferrer: AnalyticSchema.Properties.AlbumReferrer,
            pagingFinishedFlow: Flow<Int>
    ): SecondsAlbumPlaybackViewModel = SecondsAlbumPlaybackViewModel(
            albumReferrer,
            SecondsPlaybackViewModel.Album.Subscription(userXid),
            pagingFinishedFlow,
            secondsResourceProvider,
            userManager,
            userRepositoryOrmlite,
            secondsAlbumPlaybackUseCases(userXid.raw),
            analyticTracker
    )

    // The caller supplies the recorder coordinator. mySecondsUseCases builds its whole repository
    // chain for this one view model.
    fun secondsRootViewModel(recorderCoordinator: SecondsRecorderCoordinator): SecondsRootViewModel =
            SecondsRootViewModel(
                    recorderCoordinator,
                    secondsResourceProvider,
                    mySecondsUseCases,
                    shareALinkManager,
                    userManager,
                    analyticTracker
            )

    // Dev builds use a toast in place of the Play review flow.
    fun createAppReviewManager(activity: Activity): AppReviewManagerIntf = when (environment.buildFlavor) {
        // The when has no else branch, so adding a BuildFlavor value stops this from compiling
        // until the value gets its own branch.
        BuildFlavor.PROD -> AppReviewManager(activity, ReviewManagerFactory.create(activity))
        BuildFlavor.DEV -> AppReviewManager(activity, MockReviewManagerShowToast(activity))
    }

    // A new data source per read over the application property.
    val ratingPromptDataSource: RatingPromptDataSource
        get() = RatingPromptDataSource(application)

    // Open; a subclass override changes the rating logic that every conversationViewModel
    // receives.
    open val ratingPromptUseCases: RatingPromptUseCasesIntf
        get() = RatingPromptUseCases(ratingPromptDataSource)

    // Open and read from applicationProvider on each access; fetchExperimentsUseCase passes it on.
    open val amplitudeExperimentManager: AmplitudeExperimentManager
        get() = applicationProvider.amplitudeExperimentManager

    // Each read asks the Room database for the DAO; conversationPushHighlightChatStates reads it
    // once per build.
    val conversationPushHighlightDao: ConversationPushHighlightDao
        get() = database.conversationPushHighlightDao()

    val suggestedFriendsDao: SuggestedFriendsDao
        get() = database.suggestedFriendsDao()

    // A new object per read, combining the highlight DAO, the Room messageDao and preferences;
    // each conversationChatStateBuilder gets its own.
    val conversationPushHighlightChatStates: ConversationPushHighlightChatStates
        get() = ConversationPushHighlightChatStates(conversationPushHighlightDao, messageDao, preferences)

    // A new mapper per read with eleven collaborators, several also built per read: the badge
    // builder, the chat-state builder and the item DAO lookup. conversationImageUrlResolver here
    // is the data layer's resolver from the override further down, not
    // conversationImageUrlResolverImpl.
    val conversationItemMapper: ConversationItemMapper
        get() = ConversationItemMapper(
                conversationTitleBuilder,
                conversationBadgeBuilder,
                conversationImageUrlResolver,
                conversationChatStateBuilder,
                conversationItemDao,
                conversationTypeResolver,
                appFeatureManager,
                resourceProvider,
                testBotDataSource,
                proBetaActivationUseCases,
                conversationAvatarBuilder
        )

    // Open. Every read constructs a new setup over this component, and globalLifecycleListener,
    // pushService and homeScreenConversationsUseCases each read it separately.
    open val highlightedConversationsExperimentSetup: HighlightedConversationsExperimentSetup
        get() = HighlightedConversationsExperimentSetup(this)

    // Builds its own conversationItemMapper. homeScreenConversationsUseCases reads both this and
    // conversationItemMapper, so it ends up holding two separate mappers.
    val conversationItemUseCases: ConversationItemUseCases
        get() = ConversationItemUseCases(conversationDao, conversationItemMapper, appFeatureManager)

    // Reaches the conversation repository, bridge factory and avatar builder through
    // dataLayerComponent directly. The overrides in this class forward to that same component,
    // unless a subclass overrides them.
    val groupInfoUseCaseV3: GroupInfoUseCaseV3
        get() = GroupInfoUseCaseV3(
                conversationDao,
                conversationUserDao,
                currentUserManager,
                dataLayerComponent.conversationRepository,
                dataLayerComponent.conversationBridgeFactory,
                dataLayerComponent.userAvatarBuilder,
                resourceProvider
        )

    // A new use case per read. newGroupMemberInfoViewModelV3Factory and
    // GroupMemberInfoViewModelV3Factory read it inside create, so each created view model gets its
    // own instance.
    val newGroupMemberInfoUseCaseV3: GroupMemberInfoUseCaseV3
        get() = GroupMemberInfoUseCaseV3(
                conversationDao,
                conversationUserDao,
                dataLayerComponent.conversationUserRepository,
                dataLayerComponent.conversationRepository,
                currentUserManager,
                dataLayerComponent.userAvatarBuilder,
                resourceProvider,
                analyticTracker,
                userSubscriptionLevelBuilder
        )

    // A new use case per read over conversationDao only.
    val groupPhotoUseCaseV3: GroupPhotoUseCaseV3
        get() = GroupPhotoUseCaseV3(conversationDao)

    // A new use case per read over conversationDao and currentUserManager.
    val groupCreationUseCases: GroupCreationUseCases
        get() = GroupCreationUseCases(conversationDao, currentUserManager)

    // A new use case per read; groupShareLinkViewModelV3Factory passes one to each factory it
    // returns.
    val groupShareLinkUseCaseV3: GroupShareLinkUseCaseV3
        get() = GroupShareLinkUseCaseV3(conversationDao, conversationAvatarBuilder)

    // A new use case per read. The add-member factory reads it on every create call, so each view
    // model gets its own.
    val groupAddMemberUseCaseV3: GroupAddMemberUseCaseV3
        get() = GroupAddMemberUseCaseV3(
                dataLayerComponent.conversationRepository,
                userDao,
                conversationDao,
                conversationUserDao,
                currentUserManager,
                dataLayerComponent.userAvatarBuilder,
                analyticTracker
        )

    // Builds the info and photo use cases for this call. The view model also receives the
    // conversation DAOs and currentUserManager directly, alongside the use cases that wrap them.
    fun groupInfoScreenViewModelV3(
            conversationId: ConversationId,
            conversationXid: ConversationXid,
            referrer: AnalyticSchema.Properties.GroupInfoReferrer
    ): GroupInfoScreenViewModelV3 = GroupInfoScreenViewModelV3(
            conversationId,
            conversationXid,
            referrer,
            groupInfoUseCaseV3,
            groupPhotoUseCaseV3,
            analyticTracker,
            conversationDao,
            conversationUserDao,
            currentUserManager
    )

    // The returned factory captures conversationXid for the share-link dispenser. The id given to
    // create becomes the view model's id.
    fun groupAddMemberViewModelV3Factory(
            conversationId: ConversationId,
            conversationXid: ConversationXid
    ): GroupAddMemberViewModelV3Factory = object : GroupAddMemberViewModelV3Factory {
        // Each call builds a new ContactPickerUseCase over the application, a new
        // groupAddMemberUseCaseV3, and a new GroupShareLinkDispenser for the captured xid, with
        // network requests on by default.
        override fun create(id: ConversationId): GroupAddMemberScreenViewModelV3 =
                GroupAddMemberScreenViewModelV3(
                        id,
                        groupAddMemberUseCaseV3,
                        ContactPickerUseCase(application),
                        analyticTracker,
                        groupShareLinkDispenser(conversationXid),
                        availableShareAppsUseCase
                )
    }

    // Reads highlightedConversationsExperimentSetup, which builds a new setup, and
    // conversationItemUseCases, which builds its own mapper, next to a second mapper passed
    // directly.
    val homeScreenConversationsUseCases: HomeScreenConversationsUseCases
        get() = HomeScreenConversationsUseCases(
                highlightedConversationsExperimentSetup.highlightedConversationRepository,
                conversationItemUseCases,
                conversationItemMapper,
                screenDataSource,
                proBetaActivationUseCases
        )

    // Reads broadcastUserUseCases, declared just below. Both are getters, so declaration order
    // does not matter, and this use case holds its own BroadcastUserUseCases.
    val broadcastResumeUseCases: BroadcastResumeUseCases
        get() = BroadcastResumeUseCases(conversationUserDao, currentUserManager, broadcastUserUseCases)

    val broadcastUserUseCases: BroadcastUserUseCases
        get() = BroadcastUserUseCases()

    val broadcastInteractionUseCases: BroadcastInteractionUseCases
        get() = BroadcastInteractionUseCases()

    // A new use case per read that receives ioScope, the same scope that globalLifecycleListener
    // and conditionalMigrationManager get, along with the data layer's builders and resolvers.
    val broadcastInviteTileUseCases: BroadcastInviteTileUseCases
        get() = BroadcastInviteTileUseCases(
                ioScope,
                preferences,
                conversationOps,
                conversationDao,
                userManager,
                userTitleBuilder,
                conversationTitleBuilder,
                conversationImageUrlResolver,
                conversationTypeResolver
        )

    // Open and new per read; a subclass override changes the calendar that birthdayUseCases
    // receives.
    open val calendar: MPCalendar
        get() = MPCalendar()

    // Internal, so only code in this module can read it; a new use case per read.
    internal val birthdayUseCases: BirthdayUseCases
        get() = BirthdayUseCases(userDao, currentUserManager, preferences, calendar)

    // A new data source per read, with the io dispatcher and the Room suggested-contacts DAO.
    val stackedSuggestedContactsDataSource: StackedSuggestedContactsDataSource
        get() = StackedSuggestedContactsDataSource(io, preferences, suggestedContactDao, userManager)

    val contactScreenAnalytics: ContactsScreenAnalytics
        get() = ContactsScreenAnalytics.instance

    // Builds a new data source, and takes a contacts-permission provider from proPlanComponent for
    // the application context. permissionUtils and phoneUtils are objects.
    val stackedSuggestedContactsUseCases: StackedSuggestedContactsUseCases
        get() = StackedSuggestedContactsUseCases(
                io,
                ioScope,
                stackedSuggestedContactsDataSource,
                permissionUtils,
                contactsPermissionLevelProvider(application.applicationContext),
                phoneUtils,
                sourceBatch,
                contactScreenAnalytics,
                proBetaActivationUseCases
        )

    // A new use case per read, combining the data layer's feature manager and source batch with io
    // and the invite component's use cases.
    val contactsUseCases: ContactsUseCases
        get() = ContactsUseCases(dataLayerFeatureManager, sourceBatch, io, conversationInvitesUseCases)

    val userSettingsListFooterViewModel: UserSettingsListFooterViewModel
        get() = UserSettingsListFooterViewModel(analyticTracker!!)

    // Takes three badge providers from the get...BadgeProvider functions below, each built new for
    // this view model, plus a new trash use case.
    val userSettingsViewModel: UserSettingsViewModel
        get() = UserSettingsViewModel(
                paidProductManager,
                subscriptionPlanFeatures,
                testDriveUseCases,
                getPrivacySettingsBadgeProvider(),
                getHelpAndAboutUsSettingsBadgeProvider(),
                getPlusSubscriptionBadgeProvider(),
                storageHubTrashUseCases,
                proMembershipRepository,
                proBetaActivationUseCases,
                pricingEngine
        )

    // A new view model per read over the data layer's pro membership repository and the
    // monetization tier use cases.
    val settingsHeaderProfileViewModel: SettingsHeaderProfileViewModel
        get() = SettingsHeaderProfileViewModel(proMembershipRepository, subscriptionTierUseCases)

    // A new use case per read over the Room messageDao.
    val remindersUseCases: RemindersUseCases
        get() = RemindersUseCases(messageDao)

    // Every read creates a new HomeComponent over this AppComponent, so objects a HomeComponent
    // holds are never shared between reads. inject(homeFragment), conversationsListViewModel and
    // whatToWatchUseCases each get their own.
    val homeComponent: HomeComponent get() = HomeComponent(this)

    // Builds the list view model from nine collaborators, each resolved afresh. The family-group
    // use cases come from a HomeComponent made for this call. inject and
    // ConversationsListViewModelFactory both call it.
    fun conversationsListViewModel(): ConversationsListViewModel {
        return ConversationsListViewModel(
            favoriteUserNameUseCases,
            broadcastInviteTileUseCases,
            remindersUseCases,
            homeScreenConversationsUseCases,
            birthdayUseCases,
            stackedSuggestedContactsUseCases,
            conversationTileRepository,
            homeComponent.getFamilyGroupUseCases(),
            analyticTracker
        )
    }

    // A new repository per read. The ormlite DAO is passed by position and the rest by name, and a
    // new ConversationOrmLiteDao is built each time.
    val conversationTileRepository: ConversationTileRepository
        get() {
            return ConversationTileRepository(
                conversationOrmLiteDao,
                conversationDao = conversationDao,
                conversationOps = conversationOps,
                fresco = fresco,
                tileImageAnalytics = tileImageAnalytics,
                restApi = restApi
            )
        }

    // UserUtils is an object, so every read returns that one instance.
    val userUtils: UserUtils
        get() {
            return UserUtils
        }

    // A new builder per read over resourceProvider.
    val conversationBadgeBuilder: ConversationBadgeBuilder
        get() {
            return ConversationBadgeBuilder(resourceProvider)
        }

    // A new builder per read with seventeen collaborators. broadcastResumeUseCases builds its own
    // BroadcastUserUseCases, so this builder ends up holding two of them.
    // conversationPushHighlightChatStates, conversationApproval and emojiHighlightRepository are
    // also built new for it.
    val conversationChatStateBuilder: ConversationChatStateBuilder
        get() {
            return ConversationChatStateBuilder(
                conversationUserDao = conversationUserDao,
                conversationDao = conversationDao,
                messageDao = messageDao,
                userDao = userDao,
                suggestedFriendsDao = suggestedFriendsDao,
                userManager = userManager,
                userNameTitle = userTitleBuilder,
                broadcastResumeUseCases = broadcastResumeUseCases,
                broadcastUserUseCases = broadcastUserUseCases,
                broadcastInteractionUseCases = broadcastInteractionUseCases,
                conversationPushHighlightChatStates = conversationPushHighlightChatStates,
                conversationApproval = conversationApproval,
                resourceProvider = resourceProvider,
                conversationTypeResolver = conversationTypeResolver,
                emojiHighlightRepository = emojiHighlightRepository,
                featureManager = appFeatureManager,
                proBetaActivationUseCases = proBetaActivationUseCases
            )
        }

    // A new data source per read that resolves images through a new UserImageUrlResolver and runs
    // on the io dispatcher.
    val imageLocalDataSource: ImageLocalDataSource
        get() {
            return ImageLocalDataSource(userImageUrlResolver, fresco = fresco, ioDispatcher = io)
        }

    // A new resolver per read over the Room conversationImageDao, userManager and restApi.
    val userImageUrlResolver: UserImageUrlResolver
        get() {
            return UserImageUrlResolver(
                userUtils,
                conversationImageDao = conversationImageDao,
                userManager = userManager,
                restApi = restApi
            )
        }

    // Builds the home-screen ConversationImageUrlResolver on each read. Members here that read
    // conversationImageUrlResolver get the data layer's resolver instead.
    val conversationImageUrlResolverImpl: ConversationImageUrlResolverIntf
        get() {
            return ConversationImageUrlResolver(
                userImageUrlResolver,
                testBotDataSource,
                userUtils,
                conversationImageDao = conversationImageDao,
                restApi = restApi,
                conversationApproval = conversationApproval
            )
        }

    // A new use case per read. Its image resolver is the data layer's
    // conversationImageUrlResolver.
    val favoriteUserNameUseCases: FavoritesUseCases
        get() {
            return FavoritesUseCases(
                favoritesDao, conversationTitleBuilder,
                conversationBadgeBuilder, conversationImageUrlResolver,
                conversationAvatarBuilder
            )
        }

    // Builds the cell factory around the given view model and delegate, with a family-group cell
    // inflater that a new HomeComponent creates for fragment.
    fun conversationsListCellFactory(
        fragment: Fragment,
        viewModel: ConversationsListViewModel,
        delegate: ConversationsListCellFactoryDelegate,
        suggestedContactsAdapter: SuggestedContactsAdapter
    ): ConversationsListCellFactory {
        return ConversationsListCellFactory(
            viewModel, resourceProvider, delegate,
            homeComponent.createFamilyGroupCellInflater(fragment),
            appFeatureManager
        )
    }

    // The activity is typed BaseActionBarActivity, which is why inject casts requireActivity. The
    // controller also gets a new MessageRepository and ioScope.
    fun conversationsListMenuController(
        activity: BaseActionBarActivity,
        delegate: ConversationsListMenuControllerDelegate
    ): ConversationsListMenuController {
        return ConversationsListMenuController(
            activity,
            conversationOrmLiteDao,
            secondsBlockUserUseCases,
            delegate,
            subscriptionPlanFeatures,
            messageRepository,
            ioScope
        )
    }

    // A new handler per read on appScope. Its winback check is a new
    // CanShowPriceIncreaseWinbackUseCase, which in turn builds its own
    // CanShowSubscriptionExpiredUseCase.
    val brazePushHandler: BrazePushHandler
        get() {
            return BrazePushHandler(
                appScope,
                proMembershipDataStore,
                subscriptionPlanFeatures,
                navigationIntentBuilder,
                canShowPriceIncreaseWinbackUseCase
            )
        }

    // Each read creates a new BrazeManager with its own push handler, so a caller that needs one
    // manager must keep the instance it gets.
    val brazeManager: BrazeManager
        get() {
            return BrazeManager(application, brazePushHandler, proMembershipDataStore, appScope)
        }

    // NoteShare Analytics
    open val noteShareAnalytics: NoteShareAnalytics
        get() {
            // Read from NoteShareAnalytics.instance on every access. The getter is open, so a
            // subclass can hand a different object to lowEffortConnectionUseCases and
            // messageRepository.
            return NoteShareAnalytics.instance
        }

    val conversationAnalytics: ConversationAnalytics
        get() {
            // Read from ConversationAnalytics.instance on each access;
            // getLegacyConversationRepository passes it on.
            return ConversationAnalytics.instance
        }

    // Open, and new per read with a new MessageRepository. suggestedFriendsViewModel and
    // conversationViewModel each get their own instance.
    open val lowEffortConnectionUseCases: LowEffortConnectionUseCases
        get() {
            return LowEffortConnectionUseCases(
                userManager,
                noteShareAnalytics,
                resourceProvider,
                conversationRepository,
                messageRepository,
                analyticTracker,
                conversationUserDao
            )
        }

    // A new view model per call. ratingPromptUseCases and lowEffortConnectionUseCases are the open
    // members a subclass can replace here.
    fun conversationViewModel(): ConversationViewModel {
        return ConversationViewModel(
            ratingPromptUseCases,
            analyticTracker,
            lowEffortConnectionUseCases,
            messageRepository,
            conversationTranscriptUseCases,
            conversationTitleBuilder
        )
    }

    fun newChatUserListCellViewModel(): NewChatUserListCellViewModel {
        return NewChatUserListCellViewModel()
    }

    // A new view model per read. environment must be set, while a missing Analytics.instance only
    // makes the analytics argument null.
    val videoPoloPlayerFragmentViewModel: VideoPoloPlayerFragmentViewModel
        get() {
            return VideoPoloPlayerFragmentViewModel(
                messageRepository,
                messageBookmarkUseCase,
                conversationTranscriptUseCases,
                transcriptBackfillUseCase,
                subscriptionPlanFeatures,
                analyticTracker,
                environment,
                playbackAppFeatures,
                analytics?.plus,
                appFeatureManager.conversationScreenFeatureManager,
                subscriptionTierUseCases
            )
        }

    // A new view model per read, sharing nothing with videoPoloPlayerFragmentViewModel except what
    // the data-layer components return.
    val playerFragmentViewModel: PlayerFragmentViewModel
        get() {
            return PlayerFragmentViewModel(
                messageRepository,
                messageBookmarkUseCase,
                conversationTranscriptUseCases,
                userTitleBuilder,
                userImageUrlResolver,
                subscriptionPlanFeatures,
                analyticTracker
            )
        }

    // A new view model per read, over a new VideoRepository.
    val videoPlayerFragmentViewModel: VideoPlayerFragmentViewModel
        get() {
            return VideoPlayerFragmentViewModel(videoRepository)
        }

    // A new shortcut manager per read over the application property.
    val secondsShortcutManager: SecondsShortcutManager
        get() {
            return SecondsShortcutManager(application)
        }

    // PermissionsUtils is an object; the same holds for phoneUtils below.
    val permissionUtils: PermissionsUtils
        get() {
            return PermissionsUtils
        }

    val phoneUtils: PhoneUtils
        get() {
            return PhoneUtils
        }

    // A new view model per read, with its own share-link manager, settings and subscriber
    // repositories, and shortcut manager.
    val secondsSettingsViewModel: SecondsSettingsViewModel
        get() {
            return SecondsSettingsViewModel(
                shareALinkManager,
                secondsSettingsRepository,
                permissionUtils,
                analyticTracker,
                secondsSubscriberRepository,
                secondsShortcutManager
            )
        }

    // RoomStack is an object implementing TransactionFactory, so every read returns it.
    // messageRepository uses this factory, while videoRepository and userSyncRepository use the
    // data layer's roomOrmliteTransactionFactory.
    val transactionFactory: TransactionFactory get() = RoomStack

    // Read from RoomStack on every access. The DAO getters below call it per read, so they follow
    // whatever RoomStack.database returns at that moment.
    override val database: AppDatabase get() = RoomStack.database

    // A DAO from the database on every read; most getters that need messages read it afresh.
    val messageDao: MessageDao
        get() {
            return database.messageDao()
        }

    override val videoDao: VideoDao
        get() {
            return database.videoDao()
        }

    val secondDao: SecondDao
        get() {
            return database.secondDao()
        }

    // A new web service per read, over the cached apiClient's secondsApi. For each video xid and
    // read token, the lambda calls Video.createOrUpdateByXid and awaits the result.
    val secondWebService: SecondWebService
        get() {
            return SecondWebService(
                secondsApi = apiClient.secondsApi,
                videoCreateOrUpdateByXid = { videoXid, readToken ->
                    Video.createOrUpdateByXid(videoXid, readToken).await()
                }
            )
        }

    val secondsSubscriptionDao: SecondsSubscriptionDao
        get() {
            return database.secondsSubscriptionDao()
        }

    val storageHubDao: StorageHubDao
        get() {
            return database.storageHubDao()
        }

    // Reads RoomStack.database directly rather than the database property, so a subclass override
    // of database does not change this DAO.
    val suggestedContactDao: SuggestedContactDao
        get() {
            return RoomStack.database.suggestedContactsDao()
        }

    val favoritesDao: FavoritesDao
        get() {
            return database.favoritesDao()
        }

    val conversationImageDao: ConversationImageDao
        get() {
            return database.conversationImageDao()
        }

    val conversationItemDao: ConversationItemDao
        get() {
            return database.conversationItemDao()
        }

    // Open; TransmissionManager.getInstance() is called on each read.
    open val transmissionManager: TransmissionManager
        get() {
            return TransmissionManager.getInstance()
        }

    // A new repository per read with ten collaborators. It also reads xids, which throws
    // NullPointerException while HbmxStatic.applicationIntf.xids() is null.
    val videoRepository: VideoRepository
        get() {
            return VideoRepository(
                dao = videoDao, transmissionManager = transmissionManager,
                videoPackageManager = videoPackageManager, environmentUrlIntf = environmentUrlIntf,
                transactionFactory = roomOrmliteTransactionFactory, xids = xids,
                xidUtils = xidUtils, clock = clock, imageManager = imageManager,
                videoUrlResolver = videoUrlResolver
            )
        }

    // Open, and by default a new VideoRepository per read; whatToWatchUseCases takes it through
    // this interface type.
    open val videoRepositoryIntf: VideoRepositoryIntf
        get() {
            return videoRepository
        }

    // A new ormlite message DAO per read; messageRepository gets a fresh one every time it is
    // built.
    val messageOrmLiteDao: MessageOrmLiteDao
        get() {
            return MessageOrmLiteDao()
        }

    val conversationOrmLiteDao: ConversationOrmLiteDao
        get() {
            return ConversationOrmLiteDao()
        }

    // Casts the application property on every read, so a ClassCastException follows if that
    // Application is not an AggregateConversationNotificationHandler. The getter is open, so a
    // subclass can give messageRepository another handler.
    open val aggregateConversationNotificationHandler: AggregateConversationNotificationHandler
        get() {
            return application as AggregateConversationNotificationHandler
        }

    // A new repository per read with fourteen named collaborators, among them a new
    // VideoRepository and a new MessageOrmLiteDao. Like videoRepository, it fails while xids() is
    // null.
    val messageRepository: MessageRepository
        get() {
            return MessageRepository(
                deprecatedDao = messageOrmLiteDao, dao = messageDao,
                conversationDao = conversationDao, transactionFactory = transactionFactory,
                videoRepository = videoRepository, messageOps = messageOps,
                currentUserManager = currentUserManager, xids = xids,
                noteShareAnalytics = noteShareAnalytics, testBotDataSource = testBotDataSource,
                roomOrmliteTransactionFactory = roomOrmliteTransactionFactory,
                notificationHandler = aggregateConversationNotificationHandler,
                clock = clock, io = io
            )
        }

    // Returns a new MessageRepository typed as the data-layer interface.
    // dataLayerMessageRepository further down comes from dataLayerComponent, so the two are always
    // different objects.
    val dataLayerMessageRepositoryIntf: DataLayerMessageRepositoryIntf
        get() {
            return messageRepository
        }

    val showEmptyStorylineArchiveStateUseCase: ShowEmptyStorylineArchiveStateUseCase
        get() {
            return ShowEmptyStorylineArchiveStateUseCase()
        }

    // Every read builds a new StorageHubRepository underneath, with preferences, the conversation
    // repository and the Room storage hub DAO.
    val storageHubUseCases: StorageHubUseCases
        get() {
            return StorageHubUseCases(
                preferences = preferences, storageHubRepository = storageHubRepository,
                conversationRepository = conversationRepository, storageHubDao = storageHubDao,
                currentUserManager = currentUserManager
            )
        }

    // Builds two StorageHubWebService objects per read: one passed here directly, and one inside
    // the new bulk-export repository.
    val storageHubRepository: StorageHubRepository
        get() {
            return StorageHubRepository(
                dao = storageHubDao, conversationDao = conversationDao,
                webService = storageHubWebService,
                bulkExportRepository = storageHubBulkExportRepository
            )
        }

    val storageHubWebService: StorageHubWebService
        get() {
            return StorageHubWebService()
        }

    // A new use case per read over the Room message and storage hub DAOs and currentUserManager.
    val storageHubPlaybackUseCases: StorageHubPlaybackUseCases
        get() {
            return StorageHubPlaybackUseCases(
                messageDao = messageDao, storageHubDao = storageHubDao,
                currentUserManager = currentUserManager
            )
        }

    // Open; Preferences.getInstance() is called on each read. keyValueStore further down is a
    // separate member from the data layer, so overriding preferences does not change
    // keyValueStore.
    open val preferences: KeyValueStore
        get() {
            return Preferences.getInstance()
        }

    // A new TestBotVideos per read, so xidUtils and testBotUseCases each hold their own.
    val testBotVideos: TestBotVideos
        get() {
            return TestBotVideos()
        }

    // A new XIDUtils per read over a new TestBotVideos; videoRepository gets one each time it is
    // built.
    val xidUtils: XIDUtils
        get() {
            return XIDUtils(testBotVideos)
        }

    // A new use case per read over test-bot videos, preferences and the Room messageDao.
    val testBotUseCases: TestBotUseCases
        get() {
            return TestBotUseCases(testBotVideos, preferences, messageDao)
        }

    // A new manager per read. Its test-bot and storage hub use cases are built with it and run on
    // ioScope.
    val conditionalMigrationManager: ConditionalMigrationManager
        get() {
            return ConditionalMigrationManager(ioScope, preferences, testBotUseCases, storageHubUseCases)
        }

    // The caller supplies the context and parent view; a new manager per call.
    fun onboardingManager(context: Context, parent: View): OnboardingManager {
        return OnboardingManager(context, parent, preferences, analyticTracker)
    }

    // Read from NotificationsAnalytics.instance on each access and not passed to anything built
    // here.
    val notificationAnalytics: NotificationsAnalytics
        get() {
            return NotificationsAnalytics.instance
        }

    val conversationListAnalytics: ConversationsListAnalytics
        get() {
            return ConversationsListAnalytics.instance
        }

    // Shared
    val messageCanBeSharedUseCase: MessageCanBeSharedUseCaseIntf
        get() {
            // A new check per read. storageHubShareUseCases, messageDownloadUseCases and
            // userSharingPreferencesUseCase each build their own.
            return MessageCanBeSharedUseCase(userManager, userRepositoryOrmlite, userDao, conversationRepository)
        }

    // A new use case per read, with a new message repository and a new video download helper.
    val storageHubShareUseCases: MessageShareUseCasesIntf
        get() {
            return StorageHubMessageShareUseCases(
                userRepositoryOrmlite,
                messageCanBeSharedUseCase,
                messageRepository, messageDao, videoDownloadService
            )
        }

    // messageCanBeSharedUseCase is read twice in this argument list, and since it is a getter, the
    // use case receives two separate MessageCanBeSharedUseCase objects. messageRepository and
    // videoDownloadService are also new for this read.
    val messageDownloadUseCases: MessageDownloadUseCasesIntf
        get() {
            return MessageDownloadUseCases(
                userRepositoryOrmlite,
                messageCanBeSharedUseCase,
                messageRepository, videoDownloadService, conversationRepository, messageCanBeSharedUseCase
            )
        }

    // A new use case per read over a new MessageRepository.
    val messageBookmarkUseCase: MessageBookmarkUseCaseIntf
        get() {
            return MessageBookmarkUseCase(messageRepository)
        }

    // A new use case per read over a new MessageRepository, the data layer's conversation
    // repository and the test-bot data source.
    val messageDeleteUseCase: MessageDeleteUseCaseIntf
        get() = MessageDeleteUseCase(messageRepository, conversationRepository, testBotDataSource)

    // CoreNavigationHelpers is an object, returned as is.
    val coreNavigationHelpers: CoreNavigationHelpers
        get() = CoreNavigationHelpers

    // Each read builds a new helper over the application context, the current TransmissionManager
    // instance, the VideoUtils object and ioScope.
    val videoDownloadService: VideoDownloadHelperIntf
        get() = VideoDownloadHelper(application.applicationContext, transmissionManager, VideoUtils, ioScope)

    // Open; a subclass override changes the builder inside every notificationManagerV2 built
    // afterwards.
    open val marcoPoloNotificationBuilder: MarcoPoloNotificationBuilder
        get() = AppMarcoPoloNotificationBuilder(application)
    // A new manager per read from a new NotificationDataSource and the open builder;
    // messageActionItemPushHandler takes one each time it is built.
    val notificationManagerV2
        get() = NotificationManagerV2(notificationDataSource, marcoPoloNotificationBuilder)

    // Private, and new per read from the Room and data-layer DAOs, resolvers and
    // currentUserManager.
    private val conversationNotificationRepository
        get() = AppConversationNotificationRepository(
            messageDao,
            conversationDao,
            userDao,
            videoDao,
            testBotDataSource,
            conversationImageUrlResolver,
            currentUserManager,
            conversationTypeResolver,
            videoUrlResolver
        )
    // A new data source per read over preferences and the io dispatcher.
    val notificationDataSource
        get() = NotificationDataSource(preferences, io)

    // Private, and built per read over this component. pushService takes its push handler and
    // rootNavigationNewIntentHandler its tap listener, each from a separate setup.
    private val suggestedFriendsExperimentSetup
        get() = SuggestedFriendsExperimentSetup(this)
    // Internal, and new per read. createHomeTabBarInflater and suggestedFriendsViewModel each get
    // their own instance.
    internal val suggestedFriendsUseCases
        get() = SuggestedFriendsUseCases(
            suggestedFriendsDao,
            userTitleBuilder,
            userImageUrlResolver,
            preferences,
            io,
            clock,
            currentUserManager,
            userAvatarBuilder
        )
    // A new view model per read. It needs environment set and builds its own low-effort and
    // suggested-friends use cases.
    val suggestedFriendsViewModel
        get() = SuggestedFriendsViewModel(
            suggestedFriendsUseCases,
            lowEffortConnectionUseCases,
            analyticTracker,
            shareALinkManager,
            environment
        )

    // A new SubscriptionPlanFeatures per read with no arguments, so whatever it reports comes from
    // its own code, not from this component.
    val subscriptionPlanFeatures
        get() = SubscriptionPlanFeatures()

    // Each read asks HbmxStatic.applicationIntf for xids and throws NullPointerException while
    // that returns null. xidFactory further down is the data layer's and is a different member.
    val xids: XidsIntf
        get() = HbmxStatic.applicationIntf.xids()!!

    val reactionAnalytics: ReactionsAnalytics
        get() = ReactionsAnalytics.instance

    // A new tracker per read over commonComponent's sharedPreferences. bannerTracker and
    // tooltipTracker below use the same pattern with their own tracker types.
    val takeoverTracker
        get() = TakeoverDidAppearTracker(sharedPreferences)

    val bannerTracker
        get() = BannerDidAppearTracker(sharedPreferences)

    val tooltipTracker
        get() = TooltipDidAppearTracker(sharedPreferences)

    // A new use case per read with eight collaborators, including a new storage hub repository.
    // The trash view model, the trash badge provider and userSettingsViewModel each build their
    // own.
    val storageHubTrashUseCases
        get() = StorageHubTrashUseCases(
            preferences,
            subscriptionTierUseCases,
            conversationRepository,
            conversationDao,
            storageHubRepository,
            storageHubDao,
            currentUserManager,
            paidProductManager
        )

    // conversationId is a Long here and goes both to the view model and to
    // userSharingPreferencesUseCase, which runs on ioScope. A new StorageHubTrashDownloadAnalytics
    // wraps analyticTracker.
    fun storageHubTrashViewModel(
        conversationId: Long,
        referrer: AnalyticSchema.Properties.StorageHubTrashReferrer,
        playbackScreen: MessagePlaybackController.PlaybackScreen
    ) =
        StorageHubTrashViewModel(
            conversationId,
            referrer,
            playbackScreen,
            storageHubTrashUseCases,
            userSharingPreferencesUseCase(conversationId),
            conversationDao,
            environment,
            StorageHubTrashDownloadAnalytics(analyticTracker),
            analyticTracker
        )

    // The caller passes every view and listener, and only liveReactionsDisplayer may be null.
    // analytics!!.plus throws NullPointerException while Analytics.instance is null.
    fun reactionsController(
        context: Context,
        liveReactionsDisplayer: LiveReactionsDisplayer?,
        videoReactionBackgroundOverlay: View,
        videoReactionCircularProgressBar: CircleProgressFrameLayout,
        videoReactionCheckmark: View,
        videoReactionOverlay: View,
        onEmoteReported: ReactionsController.ReactionsControllerListener,
        videoReactionHandler: ReactionsController.VideoReactionHandler,
        reactionsConversationState: ReactionsConversationState,
    ) = ReactionsController(
        userManager,
        messageOps,
        analytics!!.plus,
        reactionAnalytics,
        context,
        liveReactionsDisplayer,
        videoReactionBackgroundOverlay,
        videoReactionCircularProgressBar,
        videoReactionCheckmark,
        videoReactionOverlay,
        onEmoteReported,
        videoReactionHandler,
        reactionsConversationState
    )

    // Every tooltip inflater shares the cached homeTooltipCoordinator.
    fun createHomeTooltipInflater(fragment: Fragment) = HomeTooltipInflater(
        fragment,
        homeTooltipCoordinator
    )

    // Combines a new SubscriptionPlanFeatures with the cached resource and connection managers.
    fun createHomeToolbarInflater(fragment: Fragment) = HomeToolbarInflater(
        fragment,
        subscriptionPlanFeatures,
        resourceManager,
        connectionManager
    )

    // A new delegate per call, bound to the given activity.
    fun createTakeOverDelegate(activity: Activity) = HomeTakeOverRootNavigationActivityDelegate(activity)

    // Unlike the banner and tooltip coordinators, the takeover coordinator is new on every call.
    // requireActivity throws IllegalStateException if the fragment is not attached.
    fun createTakeoverCoordinator(fragment: Fragment): HomeTakeoverCoordinator {
        val activity: FragmentActivity = fragment.requireActivity()
        return HomeTakeoverCoordinator(createTakeOverDelegate(activity))
    }

    // Gets a new suggested-friends use case and the pro-plan and monetization use cases for each
    // inflater.
    fun createHomeTabBarInflater(fragment: Fragment) = HomeTabBarInflater(
        fragment,
        suggestedFriendsUseCases,
        proBetaActivationUseCases,
        subscriptionFeaturesUseCases
    )

    // Shares the cached banner coordinator and globalLifecycleListener, so the first call also
    // builds that listener with its highlighted-conversation repository.
    fun createHomeBannerInflater(fragment: Fragment) = HomeBannerInflater(
        fragment,
        homeBannerCoordinator,
        globalLifecycleListener,
        screenDataSource
    )

    // Each takeover inflater gets its own coordinator from createTakeoverCoordinator, which needs
    // the fragment attached.
    fun createHomeTakeOverInflater(fragment: Fragment) = HomeTakeoverInflater(
        fragment,
        createTakeoverCoordinator(fragment)
    )

    // Each read goes through a new HomeComponent.
    val proPlanPeopleViewModel: ProPlanPeopleViewModel
        get() = homeComponent.getProPlanPeopleViewModel()

    // A new use case per call over a new growth repository and the SecondsOnboardingStateService
    // object.
    fun getInitializeSecondsReferrerUseCase(): InitializeSecondsReferrerUseCaseIntf {
        return InitializeSecondsReferrerUseCase(
            secondsGrowthRepository,
            secondsOnboardingStateService,
        )
    }

    fun getRedeemShareLinkUseCase(): RedeemShareLinkUseCaseIntf = RedeemShareLinkUseCase(analyticTracker)

    // A new LegacyConversationRepository per call. legacyConversationRepositoryIntf further down
    // is a separately cached MigrationConversationRepository, so the two are different objects.
    fun getLegacyConversationRepository(): LegacyConversationRepository {
        return LegacyConversationRepository(
            conversationDao,
            conversationOrmLiteDao,
            conversationOps,
            conversationAnalytics
        )
    }

    // Every collaborator is built for this call except homeTooltipCoordinator, the cached instance
    // the home tooltip inflaters also use.
    fun getRootNavigationViewModel() = RootNavigationViewModel(
        secondsGrowthRepository,
        homeTooltipCoordinator,
        secondsSubscriptionRepository,
        getLegacyConversationRepository(),
        getInitializeSecondsReferrerUseCase(),
        getRedeemShareLinkUseCase(),
        analyticTracker,
        rootNavigationNewIntentHandler,
    )

    // A new provider per call over a new trash use case and preferences.
    fun getTrashSettingsBadgeProvider(): TrashSettingsBadgeProvider {
        return TrashSettingsBadgeProvider(
            trashUseCases = storageHubTrashUseCases,
            preferences = preferences
        )
    }

    // A new provider per call over preferences alone.
    fun getHelpAndAboutUsSettingsBadgeProvider(): HelpAndAboutUsSettingsBadgeProvider {
        return HelpAndAboutUsSettingsBadgeProvider(preferences)
    }

    fun getPrivacySettingsBadgeProvider(): PrivacySettingsBadgeProvider {
        return PrivacySettingsBadgeProvider(
            preferences = preferences,
            userManager = userManager
        )
    }

    // A new provider per call over applicationProvider's paid product manager and the monetization
    // test-drive use cases.
    fun getPlusSubscriptionBadgeProvider(): PlusSubscriptionBadgeProvider {
        return PlusSubscriptionBadgeProvider(
            paidProductManager = paidProductManager,
            testDriveUseCases = testDriveUseCases
        )
    }

    // A new provider per call over the data layer's pro membership repository.
    fun getProSettingsBadgeProvider(): ProSettingsBadgeProvider {
        return ProSettingsBadgeProvider(
            proRepository = proMembershipRepository
        )
    }

    // The factory gets a new TakeoverDidAppearTracker over sharedPreferences for each call.
    fun storageEvergreenTakeoverViewModelFactory(
        referrer: AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer
    ) =
        StorageEvergreenTakeoverViewModelFactory(
            takeoverReferrer = referrer,
            analyticTracker = analyticTracker,
            preferences = preferences,
            takeoverDidAppearTracker = takeoverTracker
        )

    // A new view model per call, with its own trash use case.
    fun storageEvergreenTooltipViewModel() =
        StorageEvergreenTooltipViewModel(
            storageHubTrashUseCases = storageHubTrashUseCases,
            conversationTitleBuilder = conversationTitleBuilder,
            analyticTracker = analyticTracker
        )

    // The view model gets the cached connectionManager and needs environment set.
    fun storageHubTrashOverviewViewModel(
        referrer: AnalyticSchema.Properties.GlobalTrashScreenReferrer
    ) = StorageHubTrashOverviewViewModel(
        referrer = referrer,
        trashUseCases = storageHubTrashUseCases,
        analyticTracker = analyticTracker,
        environment = environment,
        connectionManager = connectionManager,
        preferences = preferences
    )

    // The caller owns viewMode, the scope and the message flow; this adds a new StorageHubUseCases
    // and a new MessageRepository.
    fun storageHubMultiSelectComponentProcessor(
        conversationId: Long,
        viewMode: MutableStateFlow<StorageHubViewModel.ViewMode>,
        userSharingPreferencesUseCase: ConversationUserSharingPreferencesUseCase,
        coroutineScope: CoroutineScope,
        dataSource: Flow<List<MessageWithVideo>>,
    ): StorageHubMultiSelectComponentProcessor =
        StorageHubMultiSelectComponentProcessor(
            conversationId = conversationId,
            viewMode = viewMode,
            userSharingPreferencesUseCase = userSharingPreferencesUseCase,
            storageHubUseCases = storageHubUseCases,
            messageRepository = messageRepository,
            conversationTitleBuilder = conversationTitleBuilder,
            coroutineScope = coroutineScope,
            dbDataSource = dataSource,
        )

    // Shares the caller's viewMode and sharing-preferences use case with the multi-select
    // processor, and adds new bulk-export use cases.
    fun storageHubToolBarComponentProcessor(
        conversationId: Long,
        viewMode: MutableStateFlow<StorageHubViewModel.ViewMode>,
        userSharingPreferencesUseCase: ConversationUserSharingPreferencesUseCase,
    ): StorageHubToolBarComponentProcessor =
        StorageHubToolBarComponentProcessor(
            conversationId = conversationId,
            viewMode = viewMode,
            conversationTitleBuilder = conversationTitleBuilder,
            userSharingPreferencesUseCase = userSharingPreferencesUseCase,
            bulkExportUseCases = storageHubBulkExportUseCases,
            conversationDao = conversationDao,
        )

    // The command gets new download use cases, which themselves carry two separate
    // MessageCanBeSharedUseCase objects.
    fun storageHubMultiSelectDownloadCommand(
        conversationId: Long,
        selectedMessages: StateFlow<Set<String>>,
        downloadAnalytics: StorageHubBulkDownloadCommand.DownloadAnalytics,
        coroutineScope: CoroutineScope,
    ): StorageHubBulkDownloadCommand =
        StorageHubBulkDownloadCommand(
            conversationId = conversationId,
            selectedMessages = selectedMessages,
            downloadAnalytics = downloadAnalytics,
            messageDownloadUseCases = messageDownloadUseCases,
            coroutineScope = coroutineScope,
        )

    // Receives viewMode as a read-only StateFlow, while the multi-select and toolbar processors
    // take the MutableStateFlow. The button processors are passed through as given.
    fun storageHubToolBottomSheetComponentProcessor(
        buttonsFactory: List<StorageHubToolButtonComponentProcessor>,
        viewMode: StateFlow<StorageHubViewModel.ViewMode>,
        selectedMessages: StateFlow<Set<String>>,
        coroutineScope: CoroutineScope,
    ): StorageHubToolsBottomSheetComponentProcessor =
        StorageHubToolsBottomSheetComponentProcessor(
            buttonsProcessors = buttonsFactory,
            viewMode = viewMode,
            selectedMessages = selectedMessages,
            coroutineScope = coroutineScope,
        )

    // The command gets new storage hub share use cases over the caller's selection and scope.
    fun storageHubShareCommand(
        selectedMessages: StateFlow<Set<String>>,
        coroutineScope: CoroutineScope,
    ): StorageHubShareCommand = StorageHubShareCommand(
        messageShareUseCases = storageHubShareUseCases,
        selectedMessages = selectedMessages,
        coroutineScope = coroutineScope,
    )

    // Passes the selection and click listener straight through; nothing else is built.
    fun storageHubShareComponentProcessor(
        selectedMessages: StateFlow<Set<String>>,
        onClickListener: () -> Unit,
    ): StorageHubShareComponentProcessor =
        StorageHubShareComponentProcessor(
            selectedMessages = selectedMessages,
            onClickListener = onClickListener,
        )

    // Adds a new MessageRepository to the caller's selection and click listener.
    fun storageHubBulkDownloadComponentProcessor(
        selectedMessages: StateFlow<Set<String>>,
        onClickListener: () -> Unit,
    ): StorageHubBulkDownloadComponentProcessor =
        StorageHubBulkDownloadComponentProcessor(
            selectedMessages = selectedMessages,
            messageRepository = messageRepository,
            onClickListener = onClickListener,
        )

    // The caller supplies the responder, scope and glacier-mark test; this adds new storage hub
    // use cases and the data layer's conversation repository.
    fun storageHubGDAComponentProcessor(
        responder: StorageHubGDAComponentProcessor.Responder,
        conversationId: Long,
        initialRefreshFinished: Flow<Boolean>,
        viewModelScope: CoroutineScope,
        haveReachedGlacierMark: (ConversationRoom) -> Boolean,
    ): StorageHubGDAComponentProcessor =
        StorageHubGDAComponentProcessor(
            responder = responder,
            conversationId = conversationId,
            initialRefreshFinished = initialRefreshFinished,
            viewModelScope = viewModelScope,
            storageHubUseCases = storageHubUseCases,
            conversationRepository = conversationRepository,
            haveReachedGlacierMark = haveReachedGlacierMark,
        )

    // A new repository per read, with its own StorageHubWebService and preferences.
    val storageHubBulkExportRepository: BulkExportRepository
        get() = StorageHubBulkExportRepository(
            storageHubWebService = storageHubWebService,
            preferences = preferences,
        )

    // A new use case per read, with a new storage hub repository under it.
    val storageHubBulkExportUseCases: StorageHubBulkExportUseCases
        get() = StorageHubBulkExportUseCases(
            storageHubRepository = storageHubRepository,
            storageHubDao = storageHubDao,
            conversationRepository = conversationRepository,
        )

    // A new processor per call, with new bulk-export use cases on the caller's scope.
    fun storageHubBulkExportComponentProcessor(conversationId: Long, coroutineScope: CoroutineScope) =
        StorageHubBulkExportComponentProcessor(
            conversationId = conversationId,
            userManager = userManager,
            storageHubBulkExportUseCases = storageHubBulkExportUseCases,
            analyticTracker = analyticTracker,
            conversationRepository = conversationRepository,
            coroutineScope = coroutineScope,
        )

    // The use case is bound to ioScope rather than to a scope the caller supplies, and gets a new
    // MessageCanBeSharedUseCase.
    fun userSharingPreferencesUseCase(conversationId: Long): ConversationUserSharingPreferencesUseCase =
        ConversationUserSharingPreferencesUseCase(
            conversationId = conversationId,
            conversationRepository = conversationRepository,
            messageCanBeSharedUseCase = messageCanBeSharedUseCase,
            coroutineScope = ioScope,
        )

    // A DAO from the Room database on every read.
    val testDriveDao: TestDriveDao
        get() = database.testDriveDao()

    // A new check per read over applicationProvider's paid product manager and the tier use cases.
    val canShowSubscriptionExpiringUseCase: CanShowSubscriptionExpiringUseCase
        get() = CanShowSubscriptionExpiringUseCase(
            paidProductManager = paidProductManager,
            subscriptionTierUseCases = subscriptionTierUseCases,
        )

    // A new check per read over a new SubscriptionPlanFeatures and the paid product manager.
    val canShowSubscriptionExpiredUseCase: CanShowSubscriptionExpiredUseCase
        get() = CanShowSubscriptionExpiredUseCase(
            planFeatures = subscriptionPlanFeatures,
            paidProductManager = paidProductManager,
        )

    // Builds its own CanShowSubscriptionExpiredUseCase on each read, so the two checks are not
    // shared with canShowSubscriptionExpiredUseCase readers.
    val canShowPriceIncreaseWinbackUseCase: CanShowPriceIncreaseWinbackUseCase
        get() = CanShowPriceIncreaseWinbackUseCase(
            canShowSubscriptionExpiredUseCase = canShowSubscriptionExpiredUseCase,
            subscriptionTierUseCases = subscriptionTierUseCases,
            userManagerIntf = userManager,
            paidProductManager = paidProductManager,
        )

    // A new use case per read over preferences alone.
    val homeScreenTakeoverPricingQualificationUseCase: HomeScreenTakeoverPricingQualificationUseCase
        get() = HomeScreenTakeoverPricingQualificationUseCase(preferences = preferences)

    // A new view model per call, with new takeover use cases.
    fun subscriptionExpiredTakeoverViewModel(referrer: AnalyticSchema.Properties.PostLapseTakeoverReferrer): SubscriptionExpiredTakeoverViewModel =
        SubscriptionExpiredTakeoverViewModel(
            referrer = referrer,
            useCases = subscriptionExpiredTakeoverUseCases,
            analyticTracker = analyticTracker,
            paidProductManager = paidProductManager,
            preferences = preferences,
        )

    // The caller supplies the scoped tracker; the view model adds analyticTracker.
    fun homeMonthlyUpsellBannerViewModel(
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
        messageType: HomeMonthlyUpsellBannerViewModel.MessageType,
    ): HomeMonthlyUpsellBannerViewModel =
        HomeMonthlyUpsellBannerViewModel(
            scopedTracker = scopedTracker,
            messageType = messageType,
            analyticTracker = analyticTracker,
        )

    // isSequence and the message type come straight from the caller.
    fun subscriptionExpiredNudgeBannerViewModel(
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
        messageType: SubscriptionExpiredNudgeBannerViewModel.MessageType,
        isSequence: Boolean,
    ): SubscriptionExpiredNudgeBannerViewModel =
        SubscriptionExpiredNudgeBannerViewModel(
            scopedTracker = scopedTracker,
            messageType = messageType,
            isSequence = isSequence,
            analyticTracker = analyticTracker,
        )

    // Builds the chain use cases → repository → web service per call. The web service sits on the
    // cached apiClient.
    fun notificationPreferencesCenterViewModel(
        referrer: AnalyticSchema.Properties.NotificationPreferenceCenterReferrer,
        highlightedSection: NotificationPreferencesCenter.Section?,
    ): NotificationPreferencesCenterViewModel =
        NotificationPreferencesCenterViewModel(
            referrer = referrer,
            highlightedSection = highlightedSection,
            notificationPreferencesCenterUseCases = notificationPreferencesCenterUseCases(),
            analyticTracker = analyticTracker,
            appFeatureManager = appFeatureManager,
        )

    // A new use case per read over the paid product manager.
    val subscriptionExpiredTakeoverUseCases: SubscriptionExpiredTakeoverUseCases
        get() = SubscriptionExpiredTakeoverUseCases(
            paidProductManager = paidProductManager,
        )

    // A new use case per read with its own subscription repository and latest-second use case.
    val dormantStorylineUseCases: DormantStorylineUseCases
        get() = DormantStorylineUseCases(
            conversationRepository = conversationRepository,
            conversationUserDao = conversationUserDao,
            conversationDao = conversationDao,
            secondsSubscriptionRepository = secondsSubscriptionRepository,
            getSubscriptionWithLatestSecondUseCase = getSubscriptionWithLatestSecondUseCase,
            currentUserManager = currentUserManager,
            preferences = preferences,
        )

    // A new view model per read over new dormant-storyline use cases.
    val dormantStorylineViewModel: DormantStorylineViewModel
        get() = DormantStorylineViewModel(
            useCases = dormantStorylineUseCases,
            subscriptionFeaturesUseCases = subscriptionFeaturesUseCases,
            analyticTracker = analyticTracker,
        )

    val deletedAccountUseCases: DeletedAccountUseCases
        get() = DeletedAccountUseCases(
            userRepository = userRepositoryOrmlite,
        )

    // Gets new deleted-account use cases and its own dormant-storyline use cases, separate from
    // any that dormantStorylineViewModel holds.
    val deletedAccountViewModel: DeletedAccountViewModel
        get() = DeletedAccountViewModel(
            deletedAccountUseCases = deletedAccountUseCases,
            dormantStorylineUseCases = dormantStorylineUseCases,
            analyticTracker = analyticTracker,
        )

    // Uses the cached apiClient's notification preferences API.
    val notificationPreferencesCenterWebService: NotificationPreferencesCenterWebService
        get() {
            return NotificationPreferencesCenterWebService(
                api = apiClient.notificationPreferencesCenterApi,
            )
        }

    // A new repository per call over a new web service and preferences.
    // notificationPreferencesCenterUseCases and notificationPreferencesRefreshService each call it
    // separately.
    fun notificationPreferencesCenterRepository(): NotificationPreferencesCenterRepository =
        NotificationPreferencesCenterRepository(
            webService = notificationPreferencesCenterWebService,
            preferences = preferences,
        )

    // NotificationManagerCompat is obtained from applicationProvider's context, not from the
    // application property.
    fun notificationPreferencesCenterUseCases(): NotificationPreferencesCenterUseCases =
        NotificationPreferencesCenterUseCases(
            repository = notificationPreferencesCenterRepository(),
            notificationManagerCompat = NotificationManagerCompat.from(applicationProvider.context),
        )

    // A new use case per read over the Room messageDao and the data layer's transcript and summary
    // DAOs.
    val contactUsUseCases: ContactUsUseCases
        get() = ContactUsUseCases(
            messageDao = messageDao,
            fullTranscriptDao = fullTranscriptDao,
            summaryDao = summaryDao,
        )

    // source may be null and is passed as is.
    fun contactUsViewModel(source: AnalyticSchema.Properties.ContactUsSource?): ContactUsViewModel =
        ContactUsViewModel(
            source = source,
            useCases = contactUsUseCases,
            userManager = userManager,
        )

    // A new use case per read with fifteen collaborators. The family-group deleter comes from a
    // new HomeComponent, and the action item DAO comes straight from the Room database.
    val whatToWatchUseCases: WhatToWatchUseCases
        get() = WhatToWatchUseCases(
            conversationRepository = conversationRepository,
            conversationTitleBuilder = conversationTitleBuilder,
            summaryRepository = summaryRepository,
            transcriptRepository = transcriptRepository,
            userTitleBuilder = userTitleBuilder,
            messageImageUrlResolver = messageImageUrlResolver,
            videoRepository = videoRepositoryIntf,
            playbackAppFeatures = playbackAppFeatures,
            messageRepository = dataLayerMessageRepositoryIntf,
            userImageUrlBuilder = userImageUrlBuilder,
            conversationTypeResolver = conversationTypeResolver,
            testBotDataSource = testBotDataSource,
            familyGroupDeleter = homeComponent.getFamilyGroupUseCases(),
            actionItemDao = database.messageActionItemDao(),
            featureManager = appFeatureManager,
        )

    // The factory gets a new whatToWatchUseCases for each call, plus the shared feature, playback
    // and transcript members.
    fun whatToWatchSummaryViewModelFactory(
        conversationId: Long,
        forceFamilyGroup: Boolean,
        previewReferrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
    ): WhatToWatchSummaryViewModelFactory {
        return WhatToWatchSummaryViewModelFactory(
            conversationId = conversationId,
            forceFamilyGroup = forceFamilyGroup,
            whatToWatchUseCases = whatToWatchUseCases,
            environmentUrlIntf = environmentUrlIntf,
            analyticTracker = analyticTracker,
            previewReferrer = previewReferrer,
            playbackAppFeatures = playbackAppFeatures,
            transcriptAppFeatures = transcriptAppFeatures,
            screenDataSource = screenDataSource,
            featureManager = appFeatureManager,
        )
    }

    // A new resolver per read over the data layer's video URL resolver and restApi.
    val messageImageUrlResolver: MessageImageUrlResolver
        get() = MessageImageUrlResolver(videoUrlResolver, restApi)

    // Gets its own repository, separate from the one notificationPreferencesCenterUseCases builds.
    val notificationPreferencesRefreshService: NotificationPreferencesRefreshService
        get() = NotificationPreferencesRefreshService(
            repository = notificationPreferencesCenterRepository()
        )

    // A new view model per read; it needs environment set.
    val aboutUsViewModel: AboutUsViewModel
        get() = AboutUsViewModel(
            environment = environment,
            preferences = preferences,
            analyticTracker = analyticTracker!!
        )

    // A new view model per call with the monetization tier data source.
    fun subscriptionsDebugViewModel() = SubscriptionsDebugViewModel(
        paidProductManager = paidProductManager,
        preferences = preferences,
        subscriptionTierDataSource = subscriptionTierDataSource,
    )

    // Internal, and new per read over the application property and clock.
    internal val transcriptDataSource: TranscriptDataSource
        get() {
            return TranscriptDataSource(
                context = application,
                clock = clock,
            )
        }

    // Builds a UI model and its view together, and requireContext needs an attached fragment.
    fun createFeatureDiscoveryView(
        fragment: Fragment,
        delegate: TooltipViewDelegate
    ): ClosedCaptionFeatureDiscoveryTooltipView {

        // The model runs on the fragment's lifecycleScope, so its coroutines are cancelled when
        // that lifecycle is destroyed.
        val model = ClosedCaptionFeatureDiscoveryTooltipUIModel(
            scope = fragment.lifecycleScope,
            playbackAppFeatures = playbackAppFeatures,
            tracker = analyticTracker,
            delegate = delegate
        )

        return ClosedCaptionFeatureDiscoveryTooltipView(
            context = fragment.requireContext(),
            viewModel = model
        )
    }

    // All arguments come from the caller except analyticTracker.
    fun transcriptionTrySummarizeBannerViewModel(
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
        dismissAfterDisappearing: Boolean,
        impressionTrackingBehavior: BannerViewModel.ImpressionTrackingBehavior,
    ): TranscriptionTrySummarizeBannerViewModel {
        return TranscriptionTrySummarizeBannerViewModel(
            scopedTracker = scopedTracker,
            dismissAfterDisappearing = dismissAfterDisappearing,
            impressionTrackingBehavior = impressionTrackingBehavior,
            analyticTracker = analyticTracker,
        )
    }

    // A new scenario object per read, built with no arguments.
    val rootNavigationSecondsTabScenario: RootNavigationSecondsTabScenario
        get() = RootNavigationSecondsTabScenario()

    // A new factory per read over the data layer's transcript repository. transcriptSyncService
    // keeps only the first factory's service.
    val transcriptSyncServiceFactory: TranscriptSyncService.Factory
        get() {
            return TranscriptSyncService.Factory(
                transcriptRepository = transcriptRepository
            )
        }

    // Read from MPApplication.getInstance() on each access, unlike inviteUtils, which takes
    // applicationProvider's inviteMessageManager.
    val inviteMessageManager: InviteMessageManager
        get() = MPApplication.getInstance().inviteMessageManager

    // The share-link dispenser is the invite component's tellAFriendShareLinkDispenser, the same
    // member shareQRCodeViewModel reads.
    fun contactsFragmentViewModel() = ContactsFragmentViewModel(
        packageUtils = packageUtils,
        shareLinkDispenser = tellAFriendShareLinkDispenser,
        userRepository = userRepository,
        userManager = userManager,
        analyticTracker = analyticTracker,
        inviteMessageManager = inviteMessageManager,
        contactsUseCases = contactsUseCases,
        contactsPermissionLevelProvider = contactsPermissionLevelProvider(application.applicationContext)
    )

    // Shares the invite component's tell-a-friend dispenser with contactsFragmentViewModel.
    fun shareQRCodeViewModel(): ShareQRCodeViewModel {
        return ShareQRCodeViewModel(
            userManager = userManager,
            shareLinkDispenser = tellAFriendShareLinkDispenser,
            analyticTracker = analyticTracker,
        )
    }

    // All arguments except analyticTracker come from the caller.
    fun plusTourBannerViewModel(
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
        referrer: AnalyticSchema.Properties.PlusTourBannerReferrer,
    ): PlusTourBannerViewModel {
        return PlusTourBannerViewModel(
            scopedTracker = scopedTracker,
            analyticTracker = analyticTracker,
            referrer = referrer,
        )
    }

    // Gets the cached subscriptionOfferedPrices, shared with every other view model built here,
    // and reads PlusSubscriptionAnalytics.instance at call time.
    fun pickPlanTakeoverViewModel(
        offer: co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel.Offer,
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        planType: co.prisator.monetization.domain.SubscriptionPlanType,
    ): co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel =
        co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel(
            offer = offer,
            referrer = referrer,
            planType = planType,
            offeredPrices = subscriptionOfferedPrices,
            resourceProvider = resourceProvider,
            paidProductManager = paidProductManager,
            analytics = co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics.instance,
        )

    // A new view model per call with resourceProvider and the paid product manager.
    fun plusUpsellTakeoverVariantsViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        variant: AnalyticSchema.Properties.SubPlusOfferVariant
    ): PlusUpsellTakeoverVariantsViewModel {
        return PlusUpsellTakeoverVariantsViewModel(
            _referrer = referrer,
            variant = variant,
            resourceProvider = resourceProvider,
            _paidProductManager = paidProductManager,
        )
    }

    // A new repository per read over the data layer's reaction DAO; each
    // conversationChatStateBuilder gets its own.
    val emojiHighlightRepository: EmojiHighlightRepository
        get() = EmojiHighlightRepositoryImpl(
            reactionDao = reactionDao,
            currentUserManager = currentUserManager
        )

    // A new use case per read with a new VideoRepository. fuxPoloWaitingViewModel and
    // fuxNavigationRouteResolver each build their own.
    val poloWaitingUseCases: PoloWaitingUseCases
        get() = PoloWaitingScreenUseCasesImpl(
            conversationDao = conversationDao,
            messageDao = messageDao,
            userAvatarBuilder = userAvatarBuilder,
            videoRepository = videoRepository,
            userManager = userManager,
            userDao = userDao,
            conversationUserDao = conversationUserDao,
            currentUserManager = currentUserManager
        )

    // A new view model per call with new polo-waiting use cases.
    fun fuxPoloWaitingViewModel(
        referrer: AnalyticSchema.Properties.PoloWatchReferrer
    ): FuxPoloWaitingViewModel {
        return FuxPoloWaitingViewModel(
            referrer = referrer,
            poloWaitingUseCases = poloWaitingUseCases,
            analyticTracker = analyticTracker,
        )
    }

    // Cached with the default synchronized lazy, so one MigrationConversationRepository exists per
    // AppComponent.
    val migrationConversationRepository: MigrationConversationRepository by lazy {
        MigrationConversationRepository()
    }

    // Returns the cached migrationConversationRepository, so reading either property first creates
    // it and both give the same object.
    val legacyConversationRepositoryIntf: LegacyConversationRepositoryIntf by lazy {
        migrationConversationRepository
    }

    // Private; the helper gets a contacts-permission provider for the application context from
    // proPlanComponent.
    private fun inviteFlowCoordinatorHelper(
        info: InviteFlowInfoIntf,
        fuxInviteMetadata: FuxInviteMetadata?
    ): InviteFlowCoordinatorHelperIntf {
        return InviteFlowCoordinatorHelper(
            _info = info,
            contactsPermissionLevelProvider = contactsPermissionLevelProvider(application.applicationContext),
            fuxInviteMetadata = fuxInviteMetadata
        )
    }

    // fuxInviteMetadata defaults to null. The same info object goes to both the coordinator and
    // its helper.
    fun inviteFlowCoordinator(
        info: InviteFlowInfoIntf,
        fuxInviteMetadata: FuxInviteMetadata? = null,
        delegate: InviteFlowCoordinatorDelegate
    ): InviteFlowCoordinator {
        return InviteFlowCoordinator(
            _info = info,
            _delegate = delegate,
            _helper = inviteFlowCoordinatorHelper(
                info = info,
                fuxInviteMetadata = fuxInviteMetadata
            )
        )
    }

    // A new view model per call with new who-brought-you use cases.
    fun fuxWhoBroughtYouViewModel(): FuxWhoBroughtYouViewModel {
        return FuxWhoBroughtYouViewModel(
            whoBroughtYouUseCases = fuxWhoBroughtYouUseCases,
            analyticTracker = analyticTracker,
        )
    }

    // A new use case per read over the data layer's user DAO, avatar builder and conversation
    // repository.
    val fuxWhoBroughtYouUseCases: FuxWhoBroughtYouUseCases
        get() {
            return FuxWhoBroughtYouUseCasesImpl(
                userDao = userDao,
                userAvatarBuilder = userAvatarBuilder,
                conversationRepository = conversationRepository,
                currentUserManager = currentUserManager
            )
        }

    // A new tracker per read over the pro membership repository and analyticTracker.
    val settingsEarlyAccessTImeRemainingBannerTracker: SettingsProEarlyAccessTimeRemainingBannerView.ShowAnalyticTracker
        get() {
            return SettingsProEarlyAccessTimeRemainingBannerView.ShowAnalyticTracker(
                repository = proMembershipRepository,
                tracker = analyticTracker
            )
        }

    // A new logger per read; fuxContactsPrimerViewModel gets one for each view model.
    val fuxContactsPrimerAnalyticLogger: FuxContactsPrimerAnalyticLogger
        get() = FuxContactsPrimerAnalyticLogger(
            analyticTracker = analyticTracker
        )

    fun fuxContactsPrimerViewModel(): FuxContactsPrimerViewModel {
        return FuxContactsPrimerViewModel(
            logger = fuxContactsPrimerAnalyticLogger
        )
    }

    // A new use case per read. analytics!! throws NullPointerException while Analytics.instance is
    // null, and the cached userOrmLiteDao and legacyConversationRepositoryIntf are shared with
    // other find-friends members.
    val fuxInviteFriendsUseCases: FuxInviteFriendsUseCases
        get() {
            return FuxInviteFriendsUseCasesImpl(
                currentUserManager,
                userDao,
                resourceProvider,
                sourceBatch,
                contactsPermissionLevelProvider(application.applicationContext),
                analytics!!,
                userOrmLiteDao,
                legacyConversationRepositoryIntf,
                conversationRepository,
            )
        }

    // A new logger per read over analyticTracker.
    val fuxInviteFriendsAnalyticLogger: FuxInviteFriendsAnalyticLogger
        get() {
            return FuxInviteFriendsAnalyticLogger(
                analyticTracker,
            )
        }

    // The caller's SavedStateHandle becomes the view model's state, alongside new use cases and a
    // new logger.
    fun fuxInviteFriendsViewModel(handle: SavedStateHandle): FuxInviteFriendsViewModel {
        return FuxInviteFriendsViewModel(
            state = handle,
            logger = fuxInviteFriendsAnalyticLogger,
            useCases = fuxInviteFriendsUseCases,
        )
    }

    // The factory gets the data layer's WhatsApp verification use cases.
    fun verifyPhoneViewModelFactory(): VerifyPhoneViewModelFactory {
        return VerifyPhoneViewModelFactory(whatsAppVerificationUseCases)
    }

    // Takes the id as a Long, where groupInfoScreenViewModelV3 takes a ConversationId. The factory
    // receives one groupInfoUseCaseV3 and one groupPhotoUseCaseV3, built when this function runs.
    fun groupInfoViewModelV3Factory(
        conversationId: Long,
        conversationXid: ConversationXid,
        referrer: AnalyticSchema.Properties.GroupInfoReferrer
    ): GroupInfoViewModelV3Factory {
        return GroupInfoViewModelV3Factory(
            conversationId = conversationId,
            conversationXid = conversationXid,
            referrer = referrer,
            groupInfoUseCase = groupInfoUseCaseV3,
            analyticTracker = analyticTracker,
            conversationDao = conversationDao,
            conversationUserDao = conversationUserDao,
            currentUserManager = currentUserManager,
            groupPhotoUseCaseV3 = groupPhotoUseCaseV3,
        )
    }

    // requireNotNull throws IllegalArgumentException with the given message when conversationXid
    // is null, before anything is built. After it, the compiler treats the xid as non-null, which
    // lets it reach groupShareLinkDispenser. The factory gets the unwrapped value; the dispenser
    // gets the ConversationXid itself.
    fun groupShareLinkViewModelV3Factory(
        conversationId: Long,
        conversationXid: ConversationXid?,
    ): GroupShareLinkViewModelV3Factory {
        return GroupShareLinkViewModelV3Factory(
            conversationId = conversationId,
            conversationXid = requireNotNull(conversationXid) {
                "conversationXid is required for group share link"
            }.value,
            useCases = groupShareLinkUseCaseV3,
            analyticTracker = analyticTracker,
            shareLinkDispenser = groupShareLinkDispenser(conversationXid),
        )
    }

    // Network requests stay on unless a caller passes false. groupAddMemberViewModelV3Factory,
    // groupShareLinkViewModelV3Factory and both group-member-info factories all leave them on.
    fun groupShareLinkDispenser(
            conversationXid: ConversationXid,
            enableNetworkRequests: Boolean = true,
    ): ShareLinkDispenser =
            GroupShareLinkDispenser(
                    conversationXid.value,
                    conversationOps,
                    conversationDao,
                    conversationUserDao,
                    currentUserManager,
                    appFeatureManager.invitesFeatureManager,
                    io,
                    enableNetworkRequests,
            )

    // Returns a factory that ignores the requested class and always builds
    // GroupMemberInfoScreenViewModelV3 from the captured ids. Use it only for that view model. Each create
    // call also gets a fresh share link dispenser with network requests enabled.
    fun newGroupMemberInfoViewModelV3Factory(
            conversationId: Long,
            conversationXid: ConversationXid,
            targetUserId: Long,
            senderSource: SenderSourceOfInteraction,
    ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                // The cast is unchecked because generics are erased, so nothing here compares modelClass
                // with the built type. If this factory is asked for any other class, it still returns a
                // GroupMemberInfoScreenViewModelV3, and the ClassCastException only appears at the caller.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        GroupMemberInfoScreenViewModelV3(
                                conversationId = ConversationId(conversationId),
                                targetUserId = targetUserId,
                                useCases = newGroupMemberInfoUseCaseV3,
                                analyticTracker = analyticTracker,
                                shareLinkDispenser =
                                        groupShareLinkDispenser(conversationXid, enableNetworkRequests = true),
                                availableShareAppsUseCase = availableShareAppsUseCase,
                        ) as T
            }

    // A new use case per read. fuxEnterPhoneNumberViewModel and fuxVerifyPhoneNumberViewModel each
    // get their own.
    val sendVerificationCodeUseCase: SendVerificationCodeUseCase
        get() =
                SendVerificationCodeUseCaseImpl(
                        userManager = userManager,
                )

    // Reads fetchExperimentsUseCase, so building it fails while Hbmx.instance is null.
    val verifyPhoneCodeUseCase: VerifyPhoneCodeUseCase
        get() =
                VerifyPhoneCodeUseCaseImpl(
                        userManager = userManager,
                        fetchExperimentsUseCase = fetchExperimentsUseCase,
                        preferences = preferences,
                        fuxCirclesUserRepository = fuxCirclesUserRepository,
                )

    // Each read builds a new instance and calls Hbmx.instance!! again. That throws
    // NullPointerException if Hbmx has not been initialised by the time this getter is first read,
    // not when the component is constructed.
    val fetchExperimentsUseCase: FetchExperimentsUseCase
        get() =
                FetchExperimentsUseCaseImpl(
                        amplitudeExperimentManager = amplitudeExperimentManager,
                        userManager = userManager,
                        deviceProperties = Hbmx.instance!!.platform.deviceProperties,
                        environment = environment,
                )

    // A new use case per read over userManager and preferences. Email-collision and navigation
    // view models each get their own.
    val checkIfEmailVerifiedUseCase: CheckIfEmailVerifiedUseCase
        get() =
                CheckIfEmailVerifiedUseCaseImpl(
                        userManager = userManager,
                        preferences = preferences,
                )

    // Runs on the io dispatcher passed as its coroutineContext.
    val confirmEmailUseCase: ConfirmEmailUseCase
        get() =
                ConfirmEmailUseCaseImpl(
                        userManager = userManager,
                        preferences = preferences,
                        coroutineContext = io,
                )

    // isDev is true only for a DEV build flavor. The lambda reads MPApplication.getInstance() when
    // it is called, not when the view model is built.
    fun fuxWelcomeViewModel(): FuxWelcomeScreenViewModel =
            FuxWelcomeScreenViewModel(
                    isDev = environment.buildFlavor == BuildFlavor.DEV,
                    analyticTracker = analyticTracker,
                    trackGetStartPressed = { MPApplication.getInstance().setGetStartedPressed(true) },
                    userManagerIntf = userManager,
            )

    // A new use case per read over userManager.
    val sendVerificationEmailUseCase: SendVerificationEmailUseCase
        get() =
                SendVerificationEmailUseCaseImpl(
                        userManager = userManager,
                )

    // A new repository per read over preferences, so each consumer holds its own instance.
    val fuxCirclesUserRepository: FuxCirclesUserRepository
        get() = FuxCirclesUserRepository(preferences = preferences)

    // Reads fetchExperimentsUseCase and so needs Hbmx.instance to be set.
    val createNewAccountForAccountCollisionUseCase: CreateNewAccountForAccountCollisionUseCase
        get() =
                CreateNewAccountForAccountCollisionUseCaseImpl(
                        userManager = userManager,
                        fetchExperimentsUseCase = fetchExperimentsUseCase,
                        preferences = preferences,
                )

    // Reads fetchExperimentsUseCase, with the same Hbmx.instance requirement, plus the data
    // layer's userRepository.
    val completeProfileUseCase: CompleteProfileUseCase
        get() =
                CompleteProfileUseCaseImpl(
                        userManager = userManager,
                        userRepository = userRepository,
                        fetchExperimentsUseCase = fetchExperimentsUseCase,
                )

    // Builds a new permissions, device-user and account-email provider per read, the latter two
    // over the application property.
    val queryDeviceDetailsUseCase: QueryDeviceDetailsUseCase
        get() =
                QueryDeviceDetailsUseCaseImpl(
                        permissionsProvider = PermissionsProviderImpl(),
                        deviceUserProvider = DeviceUserProviderImpl(context = application),
                        accountEmailProvider = AccountEmailProviderImpl(context = application),
                )

    // Reads whatsAppVerificationUseCases straight from dataLayerComponent and shares the cached
    // playIntegrityManager. It also needs environment set.
    fun fuxEnterPhoneNumberViewModel(): FuxEnterPhoneNumberViewModel =
            FuxEnterPhoneNumberViewModel(
                    sendVerificationCodeUseCase = sendVerificationCodeUseCase,
                    whatsAppVerificationUseCases = dataLayerComponent.whatsAppVerificationUseCases,
                    environment = environment,
                    analyticTracker = analyticTracker,
                    phoneNumberUtil = phoneNumberUtil,
                    userManager = userManager,
                    playIntegrityManager = playIntegrityManager,
                    fuxCirclesUserRepository = fuxCirclesUserRepository,
            )

    // Every argument except the use cases and tracker comes from the caller; codeLength is passed
    // through unchanged.
    fun fuxVerifyPhoneNumberViewModel(
            countryCode: String,
            phoneNumber: String,
            codeLength: Int,
            deliveryMethod: DeliveryMethod,
    ): FuxVerifyPhoneNumberViewModel =
            FuxVerifyPhoneNumberViewModel(
                    countryCode = countryCode,
                    phoneNumber = phoneNumber,
                    codeLength = codeLength,
                    deliveryMethod = deliveryMethod,
                    verifyPhoneCodeUseCase = verifyPhoneCodeUseCase,
                    sendVerificationCodeUseCase = sendVerificationCodeUseCase,
                    analyticTracker = analyticTracker,
            )

    // A property that builds a new view model per read, with its own profile and device-details
    // use cases.
    val fuxEnterProfileViewModel: FuxEnterProfileViewModel
        get() =
                FuxEnterProfileViewModel(
                        completeProfileUseCase = completeProfileUseCase,
                        queryDeviceDetailsUseCase = queryDeviceDetailsUseCase,
                        analyticTracker = analyticTracker,
                )

    // maskedEmail and the verification flow come from the caller; the email and new-account use
    // cases are built per call.
    fun fuxAccountCollisionViewModel(
            maskedEmail: String,
            verificationFlow: CollisionVerificationFlow,
    ): FuxAccountCollisionViewModel =
            FuxAccountCollisionViewModel(
                    maskedEmail = maskedEmail,
                    verificationFlow = verificationFlow,
                    userManager = userManager,
                    analyticTracker = analyticTracker,
                    sendVerificationEmailUseCase = sendVerificationEmailUseCase,
                    createNewAccountForAccountCollisionUseCase = createNewAccountForAccountCollisionUseCase,
            )

    // A new view model per call with a new email-verified check.
    fun fuxAccountCollisionEmailViewModel(): FuxAccountCollisionEmailViewModel =
            FuxAccountCollisionEmailViewModel(
                    analyticTracker = analyticTracker,
                    checkIfEmailVerifiedUseCase = checkIfEmailVerifiedUseCase,
            )

    // The caller's phone number is passed through, with a new confirm-email use case.
    fun fuxAccountCollisionEmailKnowledgeViewModel(
            phoneNumber: String
    ): FuxAccountCollisionEmailKnowledgeViewModel =
            FuxAccountCollisionEmailKnowledgeViewModel(
                    phoneNumber = phoneNumber,
                    analyticTracker = analyticTracker,
                    confirmEmailUseCase = confirmEmailUseCase,
            )

    // Private, and new per read, but over the shared fuxFindFriendsRepository.
    private val getAllContactsUseCase: GetAllContactsUseCase
        get() =
                GetAllContactsUseCaseImpl(
                        repository = fuxFindFriendsRepository,
                )

    // Private; uses the cached userOrmLiteDao and the cached migration repository, so only the use
    // case object itself is new.
    private val connectWithRegisteredContactUseCase: ConnectWithRegisteredContactUseCase
        get() =
                ConnectWithRegisteredContactUseCaseImpl(
                        userDao = userOrmLiteDao,
                        conversationRepository = legacyConversationRepositoryIntf,
                )

    // Private, and new per read. The single-card and all-contacts view models each get their own.
    private val fuxInviteAnalytics: FuxInviteAnalytics
        get() =
                FuxInviteAnalytics(
                        analyticTracker = analyticTracker,
                )

    // Private. analytics!! throws NullPointerException while Analytics.instance is null, and the
    // permission provider comes from proPlanComponent.
    private val connectWithUnregisteredContactUseCase: ConnectWithUnregisteredContactUseCase
        get() =
                ConnectWithUnregisteredContactUseCaseImpl(
                        sourceBatch = sourceBatch,
                        contactsPermissionLevelProvider = contactsPermissionLevelProvider(application.applicationContext),
                        analytics = analytics!!,
                        fuxInviteAnalytics = fuxInviteAnalytics,
                )

    // Shares the cached registered-count and load-contacts use cases with the later find-friends
    // screens.
    fun fuxFindFriendsIntroViewModel(): FuxFindFriendsIntroViewModel =
            FuxFindFriendsIntroViewModel(
                    isDev = environment.buildFlavor == BuildFlavor.DEV,
                    getRegisteredContactsCountUseCase = getRegisteredContactsCountUseCase,
                    loadContactsUseCase = loadContactsUseCase,
                    userManager = userManager,
                    analyticTracker = analyticTracker,
            )

    // Builds the shared view model that fuxFindFriendsSingleCardViewModel and
    // fuxFindFriendsAllContactsViewModel take as their first argument, so those screens work
    // through one object.
    fun fuxFindFriendsViewModel(
            handle: SavedStateHandle
    ): FuxFindFriendsSharedViewModel =
            FuxFindFriendsSharedViewModel(
                    userManager = userManager,
            )

    // Combines the caller's shared view model with the cached suggested-contacts and skip use
    // cases, plus new connect use cases.
    fun fuxFindFriendsSingleCardViewModel(
            findFriendsSharedUIState: FuxFindFriendsSharedViewModel
    ): FuxFindFriendsSingleCardViewModel =
            FuxFindFriendsSingleCardViewModel(
                    findFriendsSharedViewModel = findFriendsSharedUIState,
                    getSuggestedContactsUseCase = getSuggestedContactsUseCase,
                    connectWithRegisteredContactUseCase = connectWithRegisteredContactUseCase,
                    connectWithUnregisteredContactUseCase = connectWithUnregisteredContactUseCase,
                    skipContactUseCase = skipContactUseCase,
                    fuxInviteAnalytics = fuxInviteAnalytics,
                    analyticTracker = analyticTracker,
            )

    // Internal. Gets a new getAllContactsUseCase over the shared find-friends repository and the
    // permissionUtils object.
    internal fun fuxFindFriendsAllContactsViewModel(
            fuxFindFriendsSharedViewModel: FuxFindFriendsSharedViewModel
    ): FuxFindFriendsAllContactsViewModel =
            FuxFindFriendsAllContactsViewModel(
                    fuxFindFriendsSharedViewModel = fuxFindFriendsSharedViewModel,
                    getAllContactsUseCase = getAllContactsUseCase,
                    connectWithRegisteredContactUseCase = connectWithRegisteredContactUseCase,
                    connectWithUnregisteredContactUseCase = connectWithUnregisteredContactUseCase,
                    fuxInviteAnalytics = fuxInviteAnalytics,
                    analyticTracker = analyticTracker,
                    permissionUtils = permissionUtils,
            )

    // The caller's SavedStateHandle goes to the navigation view model with a new email-verified
    // check.
    fun fuxNavigationViewModel(handle: SavedStateHandle): FuxNavigationViewModel =
            FuxNavigationViewModel(
                    savedStateHandle = handle,
                    preferences = preferences,
                    checkIfEmailVerifiedUseCase = checkIfEmailVerifiedUseCase,
                    analyticTracker = analyticTracker,
            )

    // A new resolver per read with new polo-waiting use cases and a new fux circles repository.
    val fuxNavigationRouteResolver: FuxNavigationRouteResolver
        get() =
                FuxNavigationRouteResolver(
                        permissionUtils = permissionUtils,
                        preferences = preferences,
                        subscriptionTierUseCases = subscriptionTierUseCases,
                        userManager = userManager,
                        subscriptionPlanFeatures = subscriptionPlanFeatures,
                        poloWaitingUseCases = poloWaitingUseCases,
                        fuxCirclesUserRepository = fuxCirclesUserRepository,
                )

    // MARK: Conversation
    override fun addLabelViewModel(
        conversationXid: ConversationXid,
        messageXid: MessageXid
    ): AddMessageLabelDialogViewModel =
        conversationScreenComponent.addLabelViewModel(
            conversationXid = conversationXid,
            messageXid = messageXid
        )

    // MARK: Activity Center
    override fun aiActivityCenterViewModel(
        conversationId: Long,
        referrer: AnalyticSchema.Properties.ActivityCenterReferrer
    ): AiActivityCenterViewModelIntf =
        aiActivityCenterComponent.aiActivityCenterViewModel(
            conversationId = conversationId,
            referrer = referrer
        )

    // MARK: Upsell
    override fun aiFeaturesLaunchUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        variant: AnalyticSchema.Properties.SubPlusOfferVariant
    ): AIFeaturesLaunchUpsellViewModel =
        monetizationUIComponent.aiFeaturesLaunchUpsellViewModel(
            referrer = referrer,
            variant = variant
        )

    // Forwards to monetizationUIComponent, like the other upsell view model functions below.
    override fun bestVersionUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        selectablePlanType: SelectablePlanType
    ): BestVersionUpsellViewModel =
        monetizationUIComponent.bestVersionUpsellViewModel(
            referrer = referrer,
            selectablePlanType = selectablePlanType
        )

    // Every caller in this class passes application.applicationContext, and each call goes to
    // proPlanComponent.
    override fun contactsPermissionLevelProvider(context: Context): ContactsPermissionLevelProvider =
        proPlanComponent.contactsPermissionLevelProvider(context)

    // Forwards to contentCardsComponent.
    override fun contentCardsViewModel(): ContentCardsViewModel =
        contentCardsComponent.contentCardsViewModel()

    // Both conversation view model functions here forward to conversationScreenComponent; one is
    // keyed by message xid, the other by conversation id.
    override fun conversationMessageThreadsViewModel(mxid: MessageXid): ConversationVerticalMessagesViewModelIntf =
        conversationScreenComponent.conversationMessageThreadsViewModel(mxid)

    override fun conversationVerticalMessagesViewModel(cid: ConversationId): ConversationVerticalMessagesViewModelIntf =
        conversationScreenComponent.conversationVerticalMessagesViewModel(cid)

    override fun darkCoffeeUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    ): DarkCoffeeUpsellViewModel =
        monetizationUIComponent.darkCoffeeUpsellViewModel(referrer)

    // Forwards to homeScreenComponent.
    override fun familyGroupIntroViewModel(): FamilyGroupIntroViewModel =
        homeScreenComponent.familyGroupIntroViewModel()

    // This and the forwarding overrides below return the same component's member that
    // by-delegation would. An explicit override wins over delegation, so editing one changes only
    // that member's source.
    override val aiActivityCenterUseCases: AiActivityCenterUseCases
        get() = aiActivityCenterComponent.aiActivityCenterUseCases

    override val aiRecapDataStore: AiRecapDataStore
        get() = dataLayerComponent.aiRecapDataStore

    // appScope and ioScope both come from commonComponent. brazePushHandler and brazeManager use
    // appScope, while most background work built here gets ioScope.
    override val appScope: CoroutineScope
        get() = commonComponent.appScope

    // The property that getters here read. It forwards to commonComponent.application, while
    // appState, notificationManagerRoom and playIntegrityManager use the constructor's
    // Application. The two are the same object when commonComponent is the default one built from
    // that Application.
    override val application: Application
        get() = commonComponent.application

    override val audioManager: HbmxAudioManager
        get() = dataLayerComponent.audioManager

    override val availableShareAppsUseCase: AvailableShareAppsUseCase
        get() = inviteComponent.availableShareAppsUseCase

    override val backoffTimingBridgeFactory: RoomBackoffTimingBridgeFactory
        get() = dataLayerComponent.backoffTimingBridgeFactory

    override val brazeContentCardsUseCases: BrazeContentCardsUseCases
        get() = contentCardsComponent.brazeContentCardsUseCases

    // The clock that userSyncRepository, messageRepository, videoRepository and the
    // suggested-friends use cases all read.
    override val clock: Clock
        get() = commonComponent.clock

    override val conversationAvatarBuilder: ConversationAvatarBuilder
        get() = dataLayerComponent.conversationAvatarBuilder

    override val conversationBridgeFactory: RoomConversationBridgeFactory
        get() = dataLayerComponent.conversationBridgeFactory

    override val conversationDao: ConversationDao
        get() = dataLayerComponent.conversationDao

    override val conversationDeleter: TemporaryConversationDeleter
        get() = dataLayerComponent.conversationDeleter

    // The data layer's resolver, which conversationItemMapper, favoriteUserNameUseCases and the
    // notification repository receive, as distinct from conversationImageUrlResolverImpl.
    override val conversationImageUrlResolver: ConversationImageUrlResolverIntf
        get() = dataLayerComponent.conversationImageUrlResolver

    override val conversationInvitesUseCases: ConversationInvitesUseCases
        get() = inviteComponent.conversationInvitesUseCases

    // Read by the tile repository, broadcast invite tiles, legacy conversation repository and
    // group share-link dispensers.
    override val conversationOps: ConversationOpsIntf
        get() = dataLayerComponent.conversationOps

    override val conversationRepository: ConversationRepository
        get() = dataLayerComponent.conversationRepository

    override val conversationTitleBuilder: ConversationTitleBuilder
        get() = dataLayerComponent.conversationTitleBuilder

    override val conversationTranscriptUseCases: ConversationTranscriptUseCases
        get() = conversationScreenComponent.conversationTranscriptUseCases

    override val conversationTypeResolver: ConversationTypeResolver
        get() = dataLayerComponent.conversationTypeResolver

    override val conversationUserBridgeFactory: RoomConversationUserBridgeFactory
        get() = dataLayerComponent.conversationUserBridgeFactory

    override val conversationUserDao: ConversationUserDao
        get() = dataLayerComponent.conversationUserDao

    override val conversationUserOps: ConversationUserOpsIntf
        get() = dataLayerComponent.conversationUserOps

    override val conversationUserRepository: ConversationUserRepositoryIntf
        get() = dataLayerComponent.conversationUserRepository

    override val conversationVerticalMessagesUseCases: ConversationVerticalMessagesUseCases
        get() = conversationScreenComponent.conversationVerticalMessagesUseCases

    override val createOrUpdateTestDriveUseCases: CreateOrUpdateTestDriveUseCases
        get() = monetizationComponent.createOrUpdateTestDriveUseCases

    // Most use cases built in this class receive this data-layer member as their current-user
    // source.
    override val currentUserManager: CurrentUserManager
        get() = dataLayerComponent.currentUserManager

    override val dataLayerFeatureManager: DataLayerFeatureManager
        get() = dataLayerComponent.dataLayerFeatureManager

    override val dataLayerMessageRepository: DataLayerMessageRepositoryIntf
        get() = dataLayerComponent.dataLayerMessageRepository

    // Read by videoRepository and whatToWatchSummaryViewModelFactory; it is not the same member as
    // environment.
    override val environmentUrlIntf: EnvironmentUrlIntf
        get() = commonComponent.environmentUrlIntf

    override val freeTrialProductIdProvider: FreeTrialProductIdProvider
        get() = monetizationComponent.freeTrialProductIdProvider

    override val fullTranscriptDao: FullTranscriptDao
        get() = dataLayerComponent.fullTranscriptDao

    override val groupBuilder: GroupBuilder
        get() = dataLayerComponent.groupBuilder

    override val hbmxModelRepository: HbmxModelRepositoryIntf
        get() = dataLayerComponent.hbmxModelRepository

    override val homeSkinConfig: HomeSkinConfigIntf
        get() = commonComponent.homeSkinConfig

    override val imageManager: ImageManagerIntf
        get() = dataLayerComponent.imageManager

    override val inviteRepository: InviteRepository
        get() = dataLayerComponent.inviteRepository

    // The dispatcher handed to data sources and use cases as io or coroutineContext, such as
    // confirmEmailUseCase and imageLocalDataSource.
    override val io: CoroutineDispatcher
        get() = commonComponent.io

    // The scope that globalLifecycleListener, transcriptSyncService, videoDownloadService and
    // userSharingPreferencesUseCase run on.
    override val ioScope: CoroutineScope
        get() = commonComponent.ioScope

    // The data layer's store. Members here read the separate open preferences property instead.
    override val keyValueStore: KeyValueStore
        get() = dataLayerComponent.keyValueStore

    override val linkPreviewUseCases: LinkPreviewUseCases
        get() = conversationScreenComponent.linkPreviewUseCases

    override val marcoPoloApplication: MarcoPoloApplication
        get() = commonComponent.marcoPoloApplication

    override val messageOps: MessageOpsIntf
        get() = dataLayerComponent.messageOps

    override val messageRoomDao: MessageRoomDao
        get() = dataLayerComponent.messageRoomDao

    override val messageShareLinkGenerationUseCases: MessageShareLinkGenerationUseCases
        get() = conversationScreenComponent.messageShareLinkGenerationUseCases

    override val monetizationFeatureManager: MonetizationFeatureManager
        get() = monetizationComponent.monetizationFeatureManager

    override val moshi: Moshi
        get() = commonComponent.moshi

    override val navigationIntentBuilder: NavigationIntentBuilder
        get() = commonComponent.navigationIntentBuilder

    override val openGraphRepository: OpenGraphMetadataRepository
        get() = dataLayerComponent.openGraphRepository

    override val packageUtils: PackageUtils
        get() = commonComponent.packageUtils

    // The monetization component's product manager; paidProductManager above reads
    // applicationProvider instead.
    override val paidProductManagerIntf: PaidProductManagerIntf
        get() = monetizationComponent.paidProductManagerIntf

    override val permissionTrackingDataSource: PermissionTrackingDataSource
        get() = permissionComponent.permissionTrackingDataSource

    override val phoneFormatter: PhoneFormatter
        get() = commonComponent.phoneFormatter

    override val phoneNumberUtil: PhoneNumberUtil
        get() = commonComponent.phoneNumberUtil

    override val playbackAnalytics: PlaybackAnalytics
        get() = analyticComponent.playbackAnalytics

    override val playbackAppFeatures: PlaybackAppFeatures
        get() = appFeaturesComponent.playbackAppFeatures

    override val playbackDataSource: PlaybackAppFeaturesDataSource
        get() = appFeaturesComponent.playbackDataSource

    override val priceIncreaseRetentionUseCases: PriceIncreaseRetentionUseCases
        get() = monetizationComponent.priceIncreaseRetentionUseCases

    override val priceIncreaseWinbackUseCases: PriceIncreaseWinbackUseCases
        get() = monetizationComponent.priceIncreaseWinbackUseCases

    override val pricingEngine: PricingEngine
        get() = monetizationComponent.pricingEngine

    // Read by many home-screen builders, including the item mapper, chat-state builder, tab bar
    // inflater and user settings.
    override val proBetaActivationUseCases: ProBetaActivationUseCases
        get() = proPlanComponent.proBetaActivationUseCases

    override val proBetaAdminOnboardingUseCases: ProBetaAdminOnboardingUseCases
        get() = proPlanComponent.proBetaAdminOnboardingUseCases

    override val proMemberCongratsUseCases: ProMemberCongratsUseCasesIntf
        get() = proPlanComponent.proMemberCongratsUseCases

    override val proMemberCongratsViewModel: AppProMemberCongratsViewModel
        get() = proPlanComponent.proMemberCongratsViewModel

    override val proMembershipDataStore: ProMembershipDataStore
        get() = dataLayerComponent.proMembershipDataStore

    override val proMembershipRepository: ProMembershipRepositoryIntf
        get() = dataLayerComponent.proMembershipRepository

    override val proPlanFeatureManager: ProPlanFeatureManager
        get() = proPlanComponent.proPlanFeatureManager

    override val proPlanManagementUseCases: ProPlanManagementUseCases
        get() = proPlanComponent.proPlanManagementUseCases

    override val proPlanMemberMapper: ProPlanMemberMapper
        get() = proPlanComponent.proPlanMemberMapper

    // A navigation builder from proPlanComponent, distinct from navigationIntentBuilder, which
    // commonComponent supplies and brazePushHandler reads.
    override val proPlanNavigationIntentBuilder: NavigationIntentBuilder
        get() = proPlanComponent.proPlanNavigationIntentBuilder

    override val productIdProvider: ProductIdProvider
        get() = monetizationComponent.productIdProvider

    override val productsEngine: ProductsEngine
        get() = monetizationComponent.productsEngine

    override val promoProductIdProvider: PromoProductIdProvider
        get() = monetizationComponent.promoProductIdProvider

    override val reactionDao: ReactionDao
        get() = dataLayerComponent.reactionDao

    override val refreshSubscriptionsInfoUseCase: RefreshSubscriptionsInfoUseCase
        get() = monetizationComponent.refreshSubscriptionsInfoUseCase

    override val requestCodes: MonetizationUIRequestCodes
        get() = monetizationUIComponent.requestCodes

    // Passed to most builders and view models here, separate from the cached resourceManager that
    // the toolbar inflater uses.
    override val resourceProvider: ResourceProviderIntf
        get() = commonComponent.resourceProvider

    override val restApi: RestApiIntf
        get() = dataLayerComponent.restApi

    override val roomOrmliteTransactionFactory: RoomOrmliteTransaction.Factory
        get() = dataLayerComponent.roomOrmliteTransactionFactory

    override val screenDataSource: ScreenDataSource
        get() = appFeaturesComponent.screenDataSource

    // The SharedPreferences under the takeover, banner and tooltip trackers, distinct from the
    // preferences key-value store.
    override val sharedPreferences: SharedPreferences
        get() = commonComponent.sharedPreferences

    override val sourceBatch: SourceBatchIntf
        get() = dataLayerComponent.sourceBatch

    override val subPlusAnalyticProperties: SubPlusAnalyticPropertiesIntf
        get() = monetizationUIComponent.subPlusAnalyticProperties

    override val subscriptionFeaturesUseCases: SubscriptionFeaturesUseCases
        get() = monetizationComponent.subscriptionFeaturesUseCases

    override val subscriptionTierDataSource: SubscriptionTierDataSource
        get() = monetizationComponent.subscriptionTierDataSource

    override val subscriptionTierUseCases: SubscriptionTierUseCases
        get() = monetizationComponent.subscriptionTierUseCases

    override val summaryDao: SummaryDao
        get() = dataLayerComponent.summaryDao

    override val summaryRepository: SummaryRepository
        get() = dataLayerComponent.summaryRepository

    // Read afresh from inviteComponent for each contacts and QR-code view model.
    override val tellAFriendShareLinkDispenser: ShareLinkDispenser
        get() = inviteComponent.tellAFriendShareLinkDispenser

    override val testBotDataSource: TestBotDataSource
        get() = dataLayerComponent.testBotDataSource

    override val testDriveUseCases: TestDriveUseCasesIntf
        get() = monetizationComponent.testDriveUseCases

    override val transcriptApi: TranscriptApi
        get() = dataLayerComponent.transcriptApi

    override val transcriptAppFeatures: TranscriptAppFeatures
        get() = appFeaturesComponent.transcriptAppFeatures

    override val transcriptBackfillUseCase: TranscriptBackfillUseCase
        get() = dataLayerComponent.transcriptBackfillUseCase

    override val transcriptImpressionTracker: TranscriptImpressionTracker
        get() = appFeaturesComponent.transcriptImpressionTracker

    override val transcriptMetricsRecorder: TranscriptMetricsRecorder
        get() = dataLayerComponent.transcriptMetricsRecorder

    override val transcriptRepository: TranscriptRepository
        get() = dataLayerComponent.transcriptRepository

    override val upsellDependencies: UpsellDependencies
        get() = monetizationUIComponent.upsellDependencies

    override val upsellPresentationDelegate: UpsellPresentationDelegateIntf
        get() = monetizationUIComponent.upsellPresentationDelegate

    override val userAvatarBuilder: UserAvatarBuilder
        get() = dataLayerComponent.userAvatarBuilder

    override val userBridgeFactory: RoomUserBridgeFactory
        get() = dataLayerComponent.userBridgeFactory

    override val userDao: UserDao
        get() = dataLayerComponent.userDao

    override val userImageUrlBuilder: UserImageUrlBuilder
        get() = dataLayerComponent.userImageUrlBuilder

    // The user manager that most members built here receive, read from dataLayerComponent on each
    // access.
    override val userManager: UserManagerIntf
        get() = dataLayerComponent.userManager

    override val userOps: UserOpsIntf
        get() = dataLayerComponent.userOps

    override val userRepository: UserRepository
        get() = dataLayerComponent.userRepository

    override val userRoomDao: UserRoomDao
        get() = dataLayerComponent.userRoomDao

    override val userSubscriptionLevelBuilder: UserSubscriptionLevelBuilder
        get() = dataLayerComponent.userSubscriptionLevelBuilder

    override val userTitleBuilder: UserTitleBuilder
        get() = dataLayerComponent.userTitleBuilder

    override val videoPackageManager: VideoPackageManagerIntf
        get() = dataLayerComponent.videoPackageManager

    override val videoUrlResolver: VideoUrlResolver
        get() = dataLayerComponent.videoUrlResolver

    override val whatToWatchImpressionTracker: WhatToWatchImpressionTracker
        get() = appFeaturesComponent.whatToWatchImpressionTracker

    override val whatsAppCountryConfigApi: WhatsAppCountryConfigApi
        get() = dataLayerComponent.whatsAppCountryConfigApi

    override val whatsAppCountryConfigRepository: WhatsAppCountryConfigRepository
        get() = dataLayerComponent.whatsAppCountryConfigRepository

    override val whatsAppVerificationInitializer: WhatsAppVerificationInitializer
        get() = dataLayerComponent.whatsAppVerificationInitializer

    override val whatsAppVerificationUseCases: WhatsAppVerificationUseCases
        get() = dataLayerComponent.whatsAppVerificationUseCases

    // The data layer's xid source, as distinct from xids, which asks HbmxStatic.
    override val xidFactory: XidsIntf
        get() = dataLayerComponent.xidFactory

    // Global Search
    override fun globalSearchViewModel(
        referrer: AnalyticSchema.Properties.TranscriptSearchReferrer,
    ): GlobalSearchViewModel = homeScreenComponent.globalSearchViewModel(referrer)

    // Forwards to homeScreenComponent with the caller's tracker and daysLeft.
    override fun homeScreenTakeoverPricingBannerViewModel(
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
        daysLeft: Int,
    ): HomeScreenTakeoverPricingBannerViewModel =
        homeScreenComponent.homeScreenTakeoverPricingBannerViewModel(scopedTracker, daysLeft)

    // Home Screen Takeover - Upsell
    override fun homeScreenTakeoverPricingTakeoverViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        trackerKey: TakeoverTrackerKey,
    ): HomeScreenTakeoverPricingTakeoverViewModel =
        monetizationUIComponent.homeScreenTakeoverPricingTakeoverViewModel(referrer, trackerKey)

    // Initialises only monetizationComponent. onCoreInitialized makes the same call and then
    // initialises paid products.
    override fun initialize() {
        monetizationComponent.initialize()
    }

    // Forwards to inviteComponent with the caller's context.
    override fun inviteMessageFormatter(context: Context): InviteMessageFormatter =
        inviteComponent.inviteMessageFormatter(context)

    // Monetization Multitask Highlights Upsell
    override fun multitaskHighlightUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    ): MultitaskHighlightUpsellViewModel =
        monetizationUIComponent.multitaskHighlightUpsellViewModel(referrer, variant)

    // Forwards to homeScreenComponent.
    override fun newChatViewModel(): NewChatViewModel = homeScreenComponent.newChatViewModel()

    // Monetization Pick Plan Upsell
    override fun pickPlanViewModel(
        offer: PickPlanViewModel.Offer,
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    ): PickPlanViewModel = monetizationUIComponent.pickPlanViewModel(offer, referrer)

    // Monetization Price Increase Upsell
    override fun priceIncreaseUpsellViewModel(
        offerType: PriceIncreaseOfferType,
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        trackerKey: TakeoverTrackerKey?,
    ): PriceIncreaseUpsellViewModel =
        monetizationUIComponent.priceIncreaseUpsellViewModel(offerType, referrer, trackerKey)

    // Home Screen Banner - Winback Offer
    override fun priceIncreaseWinbackOfferBannerViewModel(
        planType: SubscriptionPlanType,
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    ): PriceIncreaseWinbackOfferBannerViewModel =
        homeScreenComponent.priceIncreaseWinbackOfferBannerViewModel(planType, scopedTracker)

    // Pro Beta Onboarding
    override fun proBetaAdminOnboardingViewModel(
        trackingData: ProBetaAdminOnboardingTrackingData,
        contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    ): AppProBetaAdminOnboardingViewModel =
        proPlanComponent.proBetaAdminOnboardingViewModel(trackingData, contactsPermissionLevelProvider)

    // Settings Screen
    override fun proEarlyAccessSettingsTimeRemainingViewModel(
        analyticTapEvent: (String) -> AnalyticEventV2,
    ): AppProEarlyAccessSettingsTimeRemainingViewModel =
        proPlanComponent.proEarlyAccessSettingsTimeRemainingViewModel(analyticTapEvent)

    // Offer Screen
    override fun proEarlyAccessViewModel(
        referrer: AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer,
    ): AppProEarlyAccessOfferScreenViewModel = proPlanComponent.proEarlyAccessViewModel(referrer)

    // Add Members
    override fun proPlanAddMembersViewModel(
        trackingData: ProPlanAddMembersTrackingData,
        contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    ): ProPlanAddMembersViewModel =
        proPlanComponent.proPlanAddMembersViewModel(trackingData, contactsPermissionLevelProvider)

    // Forwards to proPlanComponent with the caller's tracking data.
    override fun proPlanManagementScreenViewModel(
        trackingData: ProPlanAddMembersTrackingData,
    ): ProPlanManagementScreenViewModel = proPlanComponent.proPlanManagementScreenViewModel(trackingData)

    // Pro Plan Settings
    override fun proPlanSettingsViewModel(
        proSettingsReferrer: AnalyticSchema.Properties.ProSettingsReferrer,
    ): ProPlanAdminSettingsScreenViewModel = proPlanComponent.proPlanSettingsViewModel(proSettingsReferrer)

    // Upsells
    override fun proSeatsUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubProOfferReferrer,
    ): ProSeatsUpsellViewModel = proPlanComponent.proSeatsUpsellViewModel(referrer)

    // The share-link and share-sheet functions here forward to inviteComponent with the caller's
    // activity or sources.
    override fun shareLinkActionsHandler(activity: Activity): ShareLinkActionsHandler =
        inviteComponent.shareLinkActionsHandler(activity)

    override fun shareLinkActionsViewModel(
        shareLinkSource: AnalyticSchema.Properties.ShareLinkSource,
        shareSheetSource: AnalyticSchema.Properties.ShareSheetSource,
    ): ShareLinkActionsViewModel = inviteComponent.shareLinkActionsViewModel(shareLinkSource, shareSheetSource)

    override fun shareSheetCoordinator(activity: Activity): ShareSheetCoordinator =
        inviteComponent.shareSheetCoordinator(activity)

    // Forwards to aiActivityCenterComponent with the message xid as a plain String.
    override fun transcriptDetailsViewModel(messageXid: String): TranscriptDetailsViewModelIntf =
        aiActivityCenterComponent.transcriptDetailsViewModel(messageXid)

    // Transcripts - Upsell
    override fun transcriptsFamilyUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    ): TranscriptsFamilyUpsellViewModel = monetizationUIComponent.transcriptsFamilyUpsellViewModel(referrer)
}
