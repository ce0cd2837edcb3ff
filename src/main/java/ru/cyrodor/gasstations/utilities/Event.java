package ru.cyrodor.gasstations.utilities;

/**
 * Wraps a value that is to be handled once, such as a navigation or a message posted through
 * LiveData: getContentIfNotHandled() gives it the first time only, peekContent() always.
 */
public class Event<T> {

    private final T content;

    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public boolean getHasBeenHandled() {
        return hasBeenHandled;
    }

    /**
     * Returns the content and marks it handled; null once it has been handled.
     */
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
