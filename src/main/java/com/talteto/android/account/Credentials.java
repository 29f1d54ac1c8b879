/*
 * Plain holder for a username and password in two public mutable fields; the empty constructor
 * leaves both null.
 */
package com.talteto.android.account;

public final class Credentials {

    public String username;
    public String password;

    public Credentials () {};

    public Credentials (String username, String password)
    {
        this.username = username;
        this.password = password;
    }

}
