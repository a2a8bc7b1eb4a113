package co.prisator.marcopolo.errors;

// Subclasses should override _errorClass.
public class UserError extends Throwable {
    /**
     * Read by getErrorClass; each subclass's instance initializer assigns it.
     */
    protected String _errorClass = "unclassified_error";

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
     * Returns the class of this error, as its own subclass set it.
     */
    public String getErrorClass() {
        return _errorClass;
    }
}
