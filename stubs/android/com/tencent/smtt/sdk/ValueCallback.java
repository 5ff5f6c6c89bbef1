// Stand-in for Tencent X5's com.tencent.smtt.sdk.ValueCallback: receives a value, e.g. an evaluateJavascript result.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
