package com.code.files.models;

/**
 * The panel's answer to a post. Gson fills these fields by their exact names.
 */
public class ModelPost {

    private boolean error;

    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
