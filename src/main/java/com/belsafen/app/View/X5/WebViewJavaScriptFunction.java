/*
 * Single-method callback interface that hands implementers a string tag.
 */
package com.belsafen.app.View.X5;

public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);

}
