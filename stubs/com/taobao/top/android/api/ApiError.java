// Stand-in for the Taobao open platform SDK's ApiError: handed to onError for an "error_response", whose
// contents the app's listeners never read.
package com.taobao.top.android.api;

public class ApiError {
}
