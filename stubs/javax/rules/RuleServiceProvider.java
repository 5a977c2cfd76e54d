/*
 * Stand-in for the JSR-94 rule engine API (javax.rules), which no registry serves: the entry point
 * of one rule engine, giving its administrator and its runtime.
 */
package javax.rules;

import javax.rules.admin.RuleAdministrator;

public abstract class RuleServiceProvider {

	public abstract RuleRuntime getRuleRuntime() throws ConfigurationException;

	public abstract RuleAdministrator getRuleAdministrator() throws ConfigurationException;
}
