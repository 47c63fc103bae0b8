/*
 * Loads the system partition's build.prop into a Properties table in the constructor. Each
 * getInstance call therefore rereads the file, and it throws IOException if the file cannot be
 * opened or read; getProperty then answers lookups with a caller-supplied default.
 */
package app.hoo.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProp {

    public final Properties props;

    public BuildProp()
            throws IOException {
        props = new Properties();
        try (FileInputStream stream = new FileInputStream(
                new File(Environment.getRootDirectory(), "build.prop"))) {
            this.props.load(stream);
        }
    }

    public static BuildProp getInstance()
            throws IOException {
        return new BuildProp();
    }

    public String getProperty(String key, String defultValue) {
        return this.props.getProperty(key, defultValue);
    }
}
