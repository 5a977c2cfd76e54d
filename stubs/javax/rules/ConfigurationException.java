/*
 * Stand-in for the JSR-94 rule engine API (javax.rules), which no registry serves: thrown when no
 * rule service provider is registered under the asked URI or it cannot be created.
 */
package javax.rules;

public class ConfigurationException extends RuleException {

	private static final long serialVersionUID = 1L;

	public ConfigurationException(String message) {
		super(message);
	}

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
