// Stand-in for Tencent X5's com.tencent.smtt.export.external.interfaces.SslError: the certificate error handed to WebViewClient (no member is read).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
