/*
 * Carries one sign-out flag, false by default, that is set and read through its accessors.
 */
package com.belsafen.app.Mine.Event;

public class SignOutEvent {

    private boolean isSignOut;

    public boolean isSignOut() {
        return isSignOut;
    }

    public void setSignOut(boolean signOut) {
        isSignOut = signOut;
    }
}
