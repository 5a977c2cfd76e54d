/*
 * Stand-in for the JSR-94 rule engine API (javax.rules.admin), which no registry serves: gives the
 * rule execution set providers and binds rule execution sets to URIs.
 */
package javax.rules.admin;

import java.util.Map;

import javax.rules.RuleException;

public interface RuleAdministrator {

	LocalRuleExecutionSetProvider getLocalRuleExecutionSetProvider(Map properties) throws RuleException;

	void registerRuleExecutionSet(String bindUri, RuleExecutionSet set, Map properties) throws RuleException;
}
