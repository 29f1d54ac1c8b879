// Stand-in for the Weibo SDK's obfuscated exception com.weibo.sdk.android.l (a failure while authorising).
package com.weibo.sdk.android;

public class l extends Exception {
}
