/*
 * A lazily created singleton reads the config file once, in its constructor. After that,
 * getBasicConfigValue answers each lookup from memory, falling back to an empty string.
 */
package com.drateno.sdk.kit;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK config: drateno_sdk_config.properties on the class path. A system property of the same
 * key overrides its value.
 */
public class Yodo1PropertiesUtils {
    private static final String CONFIG_FILE = "drateno_sdk_config.properties";
    private static Yodo1PropertiesUtils instance;
    private final Properties config = new Properties();

    private Yodo1PropertiesUtils() {
        try (InputStream in = Yodo1PropertiesUtils.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
            // A missing file is only logged. config stays empty, so every lookup gives "" unless a
            // system property is set.
            if (in != null) {
                config.load(in);
            } else {
                YLog.e("SDK config not found: " + CONFIG_FILE);
            }
        } catch (IOException e) {
            YLog.e("SDK config not read: " + e);
        }
    }

    public static Yodo1PropertiesUtils getInstance() {
        if (instance == null) {
            instance = new Yodo1PropertiesUtils();
        }
        return instance;
    }

    public String getBasicConfigValue(String key) {
        // For example, if the file says offline and the system property says online, the result is
        // online. If the key is in neither, the result is "".
        return System.getProperty(key, config.getProperty(key, ""));
    }
}
