// Stand-in for the QQ sign-in SDK's obfuscated result com.tencent.tauth.a.b: the user info's nickname.
package com.tencent.tauth.a;

public class b {
    private final String nickname;

    public b(String nickname) {
        this.nickname = nickname;
    }

    public String a() {
        return nickname;
    }
}
