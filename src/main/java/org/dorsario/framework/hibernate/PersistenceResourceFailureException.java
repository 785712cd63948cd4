package org.dorsario.framework.hibernate;

/**
 *
 * 持久化资源失败异常
 *
 */
public class PersistenceResourceFailureException extends PersistenceException {
    /**
     * Constructor for PersistenceResourceFailureException.
     *
     * @param message the detail message
     */
    public PersistenceResourceFailureException(String message) {
        // All three constructors pass straight to PersistenceException and add no state, so this
        // type only lets callers catch resource failures separately.
        super(message);
    }

    /**
     * Constructor for PersistenceResourceFailureException.
     *
     * @param cause the root cause from the underlying persistence API
     */
    public PersistenceResourceFailureException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor for PersistenceResourceFailureException.
     *
     * @param message the detail message
     * @param cause   the root cause from the underlying persistence API
     */
    public PersistenceResourceFailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
