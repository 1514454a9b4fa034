package org.cocos2dx.javascript;

/** A Facebook App Events event as the JS layer sends it; Gson fills the fields. */
public class DataEventFacebook {
    public String eventName;
    /**
     * Sent only when above 0; Gson leaves 0 when the JSON omits it.
     */
    public double valueToSum;
    public ParamFacebook[] params;
}
