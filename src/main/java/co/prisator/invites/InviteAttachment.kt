package co.prisator.invites

/**
 * Something sent along with an invite; an invite with one counts as having video.
 */
interface InviteAttachment
