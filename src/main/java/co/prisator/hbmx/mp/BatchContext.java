/*
 * Immutable set of five boolean flags describing a batch: empty, video, group, reinvite and
 * attachment. The constructor fixes the values and the getters return them unchanged.
 */
package co.prisator.hbmx.mp;

public final class BatchContext {
    final boolean mEmpty;
    final boolean mVideo;
    final boolean mGroup;
    final boolean mReinvite;
    final boolean mAttachment;

    /**
     * All five arguments are positional booleans of the same type, so swapping two of them, such
     * as video and group, still compiles; pass them in the declared order.
     */
    public BatchContext(boolean empty,
                        boolean video,
                        boolean group,
                        boolean reinvite,
                        boolean attachment) {
        this.mEmpty = empty;
        this.mVideo = video;
        this.mGroup = group;
        this.mReinvite = reinvite;
        this.mAttachment = attachment;
    }

    public boolean getEmpty() {
        return mEmpty;
    }

    public boolean getVideo() {
        return mVideo;
    }

    public boolean getGroup() {
        return mGroup;
    }

    public boolean getReinvite() {
        return mReinvite;
    }

    public boolean getAttachment() {
        return mAttachment;
    }

    @Override
    public String toString() {
        return "BatchContext{" +
                "mEmpty=" + mEmpty +
                ",mVideo=" + mVideo +
                ",mGroup=" + mGroup +
                ",mReinvite=" + mReinvite +
                ",mAttachment=" + mAttachment +
                "}";
    }
}
