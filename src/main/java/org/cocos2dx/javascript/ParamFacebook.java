/*
 * Holds one key and its string value for a Facebook event.
 */
package org.cocos2dx.javascript;

public class ParamFacebook {
    public String key;
    public String value;
}
