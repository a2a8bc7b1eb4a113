/*
 * Derives feature checks from FeatureManager flags, with tmtmTheme turning on every check here
 * except downloadedEnabled, which reads only showDownloadedAndroid.
 */
package co.prisator.marcopolo.utils

import co.prisator.marcopolo.features.FeatureManager

class TmTmFeatures {
    companion object {

        @JvmStatic
        fun videoReactionsEnabled(): Boolean {
            return FeatureManager.tmtmVideoReactionsAndroid.get() || FeatureManager.tmtmTheme.get()
        }

        @JvmStatic
        fun videoReactionNotificationEnabled(): Boolean {
            // Because videoReactionsEnabled already includes tmtmTheme, this returns the same
            // value as videoReactionsEnabled.
            return videoReactionsEnabled() || FeatureManager.tmtmTheme.get()
        }

        @JvmStatic
        fun liveVideoReactionsEnabled(): Boolean {
            // && binds tighter than ||, so live reactions need both Android flags unless tmtmTheme
            // is on.
            return FeatureManager.tmtmTheme.get() ||
                FeatureManager.tmtmVideoReactionsAndroid.get() && FeatureManager.tmtmLiveVideoReactionsAndroid.get()
        }

        @JvmStatic
        fun gamesEnabled(): Boolean {
            return FeatureManager.tmtmGamesAndroid.get() || FeatureManager.tmtmTheme.get()
        }

        @JvmStatic
        fun unwatchedEnabled() = FeatureManager.tmtmTheme.get()

        fun parityEnabled() = FeatureManager.tmtmTheme.get()

        fun downloadedEnabled(): Boolean {
            return FeatureManager.showDownloadedAndroid.get()
        }
    }
}
