/*
 * Holds a user's names, phone, image URL and subscription level, and builds display strings from
 * whichever fields are non-empty. initials, fullName and shortName each follow their own fallback
 * order. empty returns a user with every field null and level None, and fake builds repeatable
 * sample users from an id.
 */
package co.prisator.contracts.datalayer.user

data class AvatarUser(
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val imageUrl: String?,
    val subscriptionLevel: UserSubscriptionLevel
) {
    /**
     * Uses the first character of each name only when both names are non-empty. A user with just
     * one name gets "#" if a phone number exists, otherwise "?".
     */
    val initials: String
        get() = when {
            !firstName.isNullOrEmpty() && !lastName.isNullOrEmpty() ->
                "${firstName.first()}${lastName.first()}"

            !phoneNumber.isNullOrEmpty() ->
                "#"

            else -> "?"
        }

    /**
     * Joins both names with a space, then falls back to either name alone, then the phone number,
     * then an empty string.
     */
    val fullName: String
        get() =
            if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
                "$firstName $lastName"
            } else if (!firstName.isNullOrEmpty()) {
                firstName
            } else if (!lastName.isNullOrEmpty()) {
                lastName
            } else if (!phoneNumber.isNullOrEmpty()) {
                phoneNumber
            } else {
                ""
            }

    /**
     * Unlike fullName, returns firstName alone even when lastName is also set.
     */
    val shortName: String
        get() =
            if (!firstName.isNullOrEmpty()) {
                firstName
            } else if (!lastName.isNullOrEmpty()) {
                lastName
            } else if (!phoneNumber.isNullOrEmpty()) {
                phoneNumber
            } else {
                ""
            }

    companion object {
        val empty: AvatarUser
            get() = AvatarUser(null, null, null, null, UserSubscriptionLevel.None)

        private val firstNames = listOf(
            "Emma", "Liam", "Olivia", "Noah", "Ava", "Ethan", "Sophia", "Mason", "Isabella", "William",
            "Mia", "James", "Charlotte", "Benjamin", "Amelia", "Lucas", "Harper", "Henry", "Evelyn", "Alexander"
        )

        private val lastNames = listOf(
            "Smith", "Johnson", "Williams", "Brown", "Jones", "Garcia", "Miller", "Davis", "Rodriguez", "Martinez",
            "Hernandez", "Lopez", "Gonzalez", "Wilson", "Anderson", "Thomas", "Taylor", "Moore", "Jackson", "Martin"
        )

        /**
         * Every default is derived from id, so equal ids give equal users. For example, id 25
         * gives first-name index 25%20=5, last-name index (25/20)%20=1, a phone number ending 9974
         * and level entry 25%4=1, which is Plus.
         */
        fun fake(
            id: Int,
            firstName: String? = firstNames[id % firstNames.size],
            lastName: String? = lastNames[(id / firstNames.size) % lastNames.size],
            phoneNumber: String? = "+1 231 555 ${9999 - id}",
            imageUrl: String? = "www.user$id.com/file.jpg",
            subscriptionLevel: UserSubscriptionLevel = UserSubscriptionLevel.entries[id % UserSubscriptionLevel.entries.size]
        ): AvatarUser = AvatarUser(
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber,
            imageUrl = imageUrl,
            subscriptionLevel = subscriptionLevel
        )
    }
}
