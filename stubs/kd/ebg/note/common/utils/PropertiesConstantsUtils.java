// Stands in for the gateway framework's settings: the plug-in's properties file, where a system
// property of the same key wins.
package kd.ebg.note.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class PropertiesConstantsUtils {

    private static final Properties PROPERTIES = new Properties();

    static {
        try (InputStream in = PropertiesConstantsUtils.class.getResourceAsStream("/ebg-note-banks-ccb-ccip.properties")) {
            PROPERTIES.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String getValue(String key) {
        return System.getProperty(key, PROPERTIES.getProperty(key));
    }
}
