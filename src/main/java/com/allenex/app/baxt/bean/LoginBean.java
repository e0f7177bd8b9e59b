/*
 * Holds the token and the reset flag that login and password reset return.
 */
package com.allenex.app.baxt.bean;

/** What login and reset-password answer. */
public class LoginBean {
    private String token;
    private boolean resetPassWord;

    public String getToken() { return token; }
    public boolean isResetPassWord() { return resetPassWord; }
}
