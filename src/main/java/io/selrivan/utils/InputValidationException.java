package io.selrivan.utils;

/**
 * Thrown when user input fails a check; the message is meant to be shown to the user as is.
 */
public class InputValidationException extends Exception {

    /**
     * This is a checked exception, so every caller has to catch it or declare it.
     */
    public InputValidationException(String message) {
        super(message);
    }
}
