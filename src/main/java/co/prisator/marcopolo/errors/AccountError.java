/*
 * UserError subtype tagged account_error by its instance initializer, built from a message or a
 * wrapped cause.
 */
package co.prisator.marcopolo.errors;

public class AccountError extends UserError {
    {
        _errorClass = "account_error";
    }

    public AccountError(String detailMessage) {
        super(detailMessage);
    }

    public AccountError(Throwable throwable) {
        super(throwable);
    }
}
