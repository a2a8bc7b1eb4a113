/*
 * Callbacks the family group intro screen sends when it appears and when close or next is tapped.
 */
package com.prisator.home_screen.familyGroupIntro

interface FamilyGroupIntroScreenDelegate {
    fun onAppear()
    fun onCloseClicked()
    fun onNextClicked()
}
