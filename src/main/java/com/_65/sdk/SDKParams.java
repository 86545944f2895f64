/*
 * Wraps the Properties that _65SDK loads, for lookups by key; getString gives null for an absent
 * key, and contains tells absence apart from a stored value.
 */
package com._65.sdk;

import java.util.Properties;

/**
 * The settings read from assets/developer_config.properties.
 */
public class SDKParams {

    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
