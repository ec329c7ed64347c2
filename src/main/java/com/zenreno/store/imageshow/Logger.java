package com.zenreno.store.imageshow;

public interface Logger {
    /**
     * Send a DEBUG log message.
     * @param message The message you would like logged.
     */
    public abstract int d(String tag, String message);


    public abstract int d(String tag, String message, Throwable tr);
    /**
     * Send a WARN log message and log the exception.
     * @param message The message you would like logged.
     */
    public abstract int w(String tag, String message, Throwable tr);

    /**
     * Send a WARN log message.
     * @param message The message you would like logged.
     */
    public abstract int w(String tag, String message);
    
    
    public abstract int i(String tag, String message);


    public abstract int i(String tag, String message, Throwable tr);
    /**
     * Send a VERBOSE log message.
     * @param message The message you would like logged.
     */
    public abstract int v(String tag, String message);


    public abstract int v(String tag, String message, Throwable tr);
    
    /**
     * Send an ERROR log message and log the exception.
     * @param message The message you would like logged.
     */
    public abstract int e(String tag, String message, Throwable tr);
    
    
    /**
     * Send an ERROR log message.
     * @param message The message you would like logged.
     */
    public abstract int e(String tag, String message);
}
