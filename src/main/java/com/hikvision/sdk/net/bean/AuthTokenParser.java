/*
 * Holds a Status code, a Description text and an AuthToken under Params, each exposed through
 * plain getters and setters with no checks and no XML annotations.
 */
package com.hikvision.sdk.net.bean;

public class AuthTokenParser {
    private String Description;
    private int Status;
    private AuthToken Params;


    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public AuthToken getParams() {
        return Params;
    }

    public void setParams(AuthToken params) {
        Params = params;
    }

}
