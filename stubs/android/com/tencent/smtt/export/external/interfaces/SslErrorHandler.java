// Stand-in for Tencent X5's com.tencent.smtt.export.external.interfaces.SslErrorHandler: answers a certificate error (wraps the system WebView's handler).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
