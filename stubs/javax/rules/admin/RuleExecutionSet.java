/*
 * Stand-in for the JSR-94 rule engine API (javax.rules.admin), which no registry serves: a set of
 * rules ready to be registered and run.
 */
package javax.rules.admin;

public interface RuleExecutionSet {

	String getName();
}
