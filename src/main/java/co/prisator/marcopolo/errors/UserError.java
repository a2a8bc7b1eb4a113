package co.prisator.marcopolo.errors;

// Subclasses should override _errorClass.
public class UserError extends Throwable {
    /**
     * One static field read by getErrorClass; subclass static initializers assign it.
     */
    protected static String _errorClass = "unclassified_error";

    public UserError() {
        super();
    }

    public UserError(String detailMessage) {
        super(detailMessage);
    }

    public UserError(Throwable throwable) {
        super(throwable);
    }

    public UserError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Returns whatever value the shared static field holds now.
     */
    public String getErrorClass() {
        return _errorClass;
    }
}
