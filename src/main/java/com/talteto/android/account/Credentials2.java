package com.talteto.android.account;

public final class Credentials2 {

    public String username;
    public String password;

    public Credentials2 () {};

    public Credentials2 (String username, String password)
    {
        this.username = username;
        this.password = password;
    }

}
