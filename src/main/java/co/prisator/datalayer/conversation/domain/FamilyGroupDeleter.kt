/*
 * Declares one operation for deleting the family group, taking no arguments and returning nothing.
 */
package co.prisator.datalayer.conversation.domain

interface FamilyGroupDeleter {
    fun deleteFamilyGroup()
}
