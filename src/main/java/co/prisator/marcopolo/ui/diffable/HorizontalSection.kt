/*
 * Section whose own header and footer slots hold two fixed inner sections. Header and footer calls
 * go to those inner sections, and update replaces only bodySection's groups.
 */
package co.prisator.marcopolo.ui.diffable

import com.xwray.groupie.Group
import com.xwray.groupie.Section

/**
 *  Allows us to create a Horizontal version of a Section in Groupie
 */
class HorizontalSection(val bodySection: Section) : Section() {
    val headerSection = Section()
    val footerSection = Section()

    /**
     * The super setters are needed here because the overrides below would send these calls into
     * the inner sections.
     */
    init {
        super.setHeader(headerSection)
        super.setFooter(footerSection)
    }

    override fun setHeader(header: Group) {
        headerSection.setHeader(header)
    }

    override fun removeHeader() {
        headerSection.removeHeader()
    }

    override fun setFooter(footer: Group) {
        footerSection.setFooter(footer)
    }

    override fun removeFooter() {
        footerSection.removeFooter()
    }

    override fun update(newBodyGroups: MutableCollection<out Group>) {
        bodySection.update(newBodyGroups)
    }
}
