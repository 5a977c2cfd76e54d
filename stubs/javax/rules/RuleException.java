/*
 * Stand-in for the JSR-94 rule engine API (javax.rules), which no registry serves: the base
 * exception of the API.
 */
package javax.rules;

public class RuleException extends Exception {

	private static final long serialVersionUID = 1L;

	public RuleException(String message) {
		super(message);
	}

	public RuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
