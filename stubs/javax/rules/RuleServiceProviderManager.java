/*
 * Stand-in for the JSR-94 rule engine API (javax.rules), which no registry serves: the registry of
 * rule service providers. A provider class registers itself under a URI (usually from its static
 * initializer); the first lookup creates its one instance.
 */
package javax.rules;

import java.util.HashMap;
import java.util.Map;

public class RuleServiceProviderManager {

	private static final Map<String, Class<?>> classes = new HashMap<String, Class<?>>();
	private static final Map<String, RuleServiceProvider> providers = new HashMap<String, RuleServiceProvider>();

	public static synchronized void registerRuleServiceProvider(String uri, Class<?> providerClass) {
		classes.put(uri, providerClass);
		providers.remove(uri);
	}

	public static synchronized RuleServiceProvider getRuleServiceProvider(String uri)
			throws ConfigurationException {
		RuleServiceProvider provider = providers.get(uri);
		if (provider == null) {
			Class<?> providerClass = classes.get(uri);
			if (providerClass == null)
				throw new ConfigurationException("No RuleServiceProvider registered under " + uri);
			try {
				provider = (RuleServiceProvider) providerClass.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new ConfigurationException("Cannot create the RuleServiceProvider " + providerClass.getName(), e);
			}
			providers.put(uri, provider);
		}
		return provider;
	}
}
