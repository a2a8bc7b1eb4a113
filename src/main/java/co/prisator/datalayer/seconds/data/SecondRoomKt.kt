/*
 * Derives a video file name by appending .mp4 to secondXid.
 */
@file:JvmName("SecondRoomKt")

package co.prisator.datalayer.seconds.data

val SecondRoom.videoName: String
    get() = "$secondXid.mp4"
