package esac.archive.ssa.util;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Console settings, read once from console.properties at the root of the class path.
 */
public class ConfigProperties {

	private static Log LOG = LogFactory.getLog(ConfigProperties.class);

	private static Properties properties;

	/**
	 * Returns the value of the key, or null when the key or the settings file is missing.
	 */
	public static synchronized String getProperty(String key) {
		// The load runs only once, under the lock. If it fails, properties stays empty and every
		// key gives null from then on, with no retry.
		if (properties == null) {
			properties = new Properties();
			try {
				// A missing file gives a null stream; the NullPointerException that follows is
				// caught and logged like any read error.
				InputStream in = ConfigProperties.class.getResourceAsStream("/console.properties");
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				LOG.error("console.properties could not be read", e);
			}
		}
		return properties.getProperty(key);
	}
}
