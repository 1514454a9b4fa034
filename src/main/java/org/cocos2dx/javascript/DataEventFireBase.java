package org.cocos2dx.javascript;

/** A Firebase Analytics event as the JS layer sends it; Gson fills the fields. */
public class DataEventFireBase {
    public String eventName;
    /**
     * Null when the JSON has no params key.
     */
    public ParamFireBase[] params;
}
