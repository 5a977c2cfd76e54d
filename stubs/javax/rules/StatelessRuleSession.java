/*
 * Stand-in for the JSR-94 rule engine API (javax.rules), which no registry serves: a session that
 * runs the rules once on the given objects and returns what they produce.
 */
package javax.rules;

import java.util.List;

public interface StatelessRuleSession extends RuleSession {

	List executeRules(List objects) throws RuleException;
}
