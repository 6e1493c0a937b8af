// Stand-in for wsmo4j's org.wsmo.factory.LogicalExpressionFactory: builds new expressions over the
// given operands (which are shared, not copied).
package org.wsmo.factory;

import java.util.Set;

import org.omwg.logicalexpression.Conjunction;
import org.omwg.logicalexpression.Disjunction;
import org.omwg.logicalexpression.ExistentialQuantification;
import org.omwg.logicalexpression.Expressions;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.Negation;
import org.omwg.logicalexpression.UniversalQuantification;
import org.omwg.ontology.Variable;

/**
 * Wraps the given operands in a new expression from Expressions, and offers only negation,
 * conjunction, disjunction and the two quantifications, while wsmo4j's factory also builds atoms,
 * implications and other expressions.
 */
public class LogicalExpressionFactory {
    LogicalExpressionFactory() {
    }

    public Negation createNegation(LogicalExpression operand) {
        return new Expressions.NegationImpl(operand);
    }

    public Conjunction createConjunction(LogicalExpression left, LogicalExpression right) {
        return new Expressions.ConjunctionImpl(left, right);
    }

    public Disjunction createDisjunction(LogicalExpression left, LogicalExpression right) {
        return new Expressions.DisjunctionImpl(left, right);
    }

    public ExistentialQuantification createExistentialQuantification(Set<Variable> variables,
            LogicalExpression operand) {
        return new Expressions.ExistentialQuantificationImpl(variables, operand);
    }

    public UniversalQuantification createUniversalQuantification(Set<Variable> variables,
            LogicalExpression operand) {
        return new Expressions.UniversalQuantificationImpl(variables, operand);
    }
}
