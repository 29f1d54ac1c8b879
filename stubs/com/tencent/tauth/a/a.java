// Stand-in for the QQ sign-in SDK's obfuscated result com.tencent.tauth.a.a: the openid.
package com.tencent.tauth.a;

public class a {
    private final String openId;

    public a(String openId) {
        this.openId = openId;
    }

    public String a() {
        return openId;
    }
}
