/*
 * Loads constants.properties once, when the class is first used; getValue gives a key's value, or
 * null if the key is absent.
 */
package kd.ebg.receipt.common.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import com.google.common.io.Resources;

/**
 * Constants from constants.properties on the class path.
 */
public class PropertiesConstantsUtils {
    private static final Properties constants = new Properties();

    static {
        // Reading through a UTF-8 reader lets the file hold non-Latin text, which Properties.load
        // on a stream would read as ISO-8859-1.
        try (Reader reader = new InputStreamReader(Resources.getResource("constants.properties").openStream(), StandardCharsets.UTF_8)) {
            constants.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String getValue(String key) {
        return constants.getProperty(key);
    }
}
