package org.cocos2dx.javascript;

public class ParamFireBase {
    public String key;
    /**
     * When typeValue is "Double" this must parse as a double, or the call throws.
     */
    public String value;
    // "Double" for a number; anything else is a string
    public String typeValue;
}
