package ru.talrolor.kino.he.Helpers;

/**
 * Callback for Rating: receives the downloaded text, or "err" on failure.
 */
public interface AsyncResponse {
    void processFinish(String output);
}
