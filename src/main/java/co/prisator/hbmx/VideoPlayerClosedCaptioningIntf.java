package co.prisator.hbmx;

/**
 * Implemented on the Java side and handed to CaptionPlayerIntf.setClosedCaptioningIntf to receive
 * caption text.
 */
public interface VideoPlayerClosedCaptioningIntf {

    public void setText(String textFrame);

    /**
     * Add to the existing text
     */
    public void addText(String textFrame);

    public void clearText();
}
