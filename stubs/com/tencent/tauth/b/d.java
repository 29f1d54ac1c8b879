// Stand-in for the QQ sign-in SDK's obfuscated listener com.tencent.tauth.b.d: the outcome of a look-up.
package com.tencent.tauth.b;

public interface d {
    void a(int code, String message);

    void a(Object result);
}
