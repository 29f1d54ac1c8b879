// Stand-in for the Weibo SDK's obfuscated exception com.weibo.sdk.android.k (an authorisation error).
package com.weibo.sdk.android;

public class k extends Exception {
}
