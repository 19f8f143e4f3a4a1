/*
 * Holds a string name and value, set once in the constructor and read back through getName and
 * getValue.
 */
package io.jhx.ttkc.net.base;

public class KeyValuePair {
    private String mKey;
    private String mValue;

    public KeyValuePair(String name, String value) {
        this.mKey = name;
        this.mValue = value;
    }

    public String getName() {
        return this.mKey;
    }

    public String getValue() {
        return this.mValue;
    }

}
