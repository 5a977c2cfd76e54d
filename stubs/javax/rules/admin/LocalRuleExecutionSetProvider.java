/*
 * Stand-in for the JSR-94 rule engine API (javax.rules.admin), which no registry serves: builds a
 * rule execution set from an engine-specific object.
 */
package javax.rules.admin;

import java.util.Map;

import javax.rules.RuleException;

public interface LocalRuleExecutionSetProvider {

	RuleExecutionSet createRuleExecutionSet(Object ruleExecutionSetAst, Map properties) throws RuleException;
}
