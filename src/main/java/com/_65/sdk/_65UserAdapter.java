package com._65.sdk;

/**
 * The user plug-in that the game holds; each channel fills it in.
 */
public abstract class _65UserAdapter {

    public abstract void login();

    public abstract void logout();

    /**
     * The Dangle channel answers true for login, logout and submitExtraData, and false for pay and
     * exit.
     */
    public abstract boolean isSupportMethod(String methodName);

    public abstract void submitExtraData(UserExtraData data);

    public abstract String get65Uid();

    public abstract void exit();

    public abstract void queryAntiAddiction();

    public abstract void switchLogin();

    public abstract void hideSdkFloatWindow();

    public abstract void showSdkFloatWindow();
}
