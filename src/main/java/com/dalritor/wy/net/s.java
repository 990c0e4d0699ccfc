package com.dalritor.wy.net;

public abstract class s {

    public abstract void onDialogClickNegative();
}
