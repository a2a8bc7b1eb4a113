@file:JvmName("ContactQualityKt")

package co.prisator.marcopolo.invites

/**
 * First names that mark a contact as a family member.
 */
internal val FAMILY_NAMES = arrayOf("Mom", "Dad", "Mother", "Father", "Mommy", "Daddy", "Pa", "Momma", "Mama",
                                   "Wife", "Wifey", "Hubby", "Husband", "Nana", "Papaw", "Mamaw", "Papa", "Mum",
                                   "Da", "Parent", "Parents",

                                   "Brother", "Sister", "Bro", "Sis", "Sissy",

                                   "Daughter", "Nene",

                                   "Aunt", "Auntie", "Uncle", "Tia", "Tio", "Aunty",
                                   "Cousin", "Cuzzin", "Cuz",
                                   "Niece", "Nephew",

                                   "Grandmother", "Grandfather", "Grandma", "Grandpa", "Grandaddy", "Nanny", "Grandparents")

// Emoticons looked for in contact names.
internal val EMOTICONS = arrayOf(":-)", ":)", ":D", ":o)", ":]", ":3", ":c)", ":>", "=]", "8)", "=)", ":}",
        ":^)", ":-D", "=-D", "=D", ";)", ";-)", "(-:", "(:", "(o:", "[:", "<:", "[=", "{:", "(^:", "@>-->--", "<3")
