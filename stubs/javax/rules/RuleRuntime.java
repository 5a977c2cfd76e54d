/*
 * Stand-in for the JSR-94 rule engine API (javax.rules), which no registry serves: creates sessions
 * on registered rule execution sets.
 */
package javax.rules;

import java.util.Map;

public interface RuleRuntime {

	int STATELESS_SESSION_TYPE = 1;

	RuleSession createRuleSession(String uri, Map properties, int ruleSessionType) throws RuleException;
}
