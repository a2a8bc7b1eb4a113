/*
 * Turns a stored Room row into domain OpenGraphMetadata, returning null when title,
 * textDescription or url is missing, while imageUrl may stay null.
 */
@file:JvmName("OpenGraphMetadataRepositoryKt")

package co.prisator.datalayer.opengraph.domain

import co.prisator.datalayer.opengraph.data.OpenGraphMetaDataRoom

internal val OpenGraphMetaDataRoom.unwrappedMetadata: OpenGraphMetadata?
    get() {
        return OpenGraphMetadata(
            title = this.title ?: return null,
            textDescription = this.textDescription ?: return null,
            imageUrl = this.imageUrl,
            url = this.url ?: return null,
        )
    }
