package co.prisator.marcopolo.ui.diffable

import com.xwray.groupie.Section

/**
 *  Section tagged with its diffable section type
 */
class MarcoPoloSection<Type : DiffableSections.Type>(val type: Type) : Section() {
}
