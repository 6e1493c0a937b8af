// Stand-in for wsmo4j's WSML parser (com.ontotext.wsmo4j.parser.wsml.ParserImpl): reads the
// human-readable WSML subset that the project's files use into the stand-in object model.
package com.ontotext.wsmo4j.parser.wsml;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.omwg.logicalexpression.Expressions;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.Molecule;
import org.omwg.logicalexpression.terms.Term;
import org.omwg.ontology.OntologyModel.AttributeImpl;
import org.omwg.ontology.OntologyModel.AxiomImpl;
import org.omwg.ontology.OntologyModel.ConceptImpl;
import org.omwg.ontology.OntologyModel.DataValueImpl;
import org.omwg.ontology.OntologyModel.InstanceImpl;
import org.omwg.ontology.OntologyModel.OntologyImpl;
import org.omwg.ontology.OntologyModel.VariableImpl;
import org.omwg.ontology.Value;
import org.omwg.ontology.Variable;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.Model.EntityImpl;
import org.wsmo.common.Model.IRIImpl;
import org.wsmo.common.Model.NamespaceImpl;
import org.wsmo.common.Model.TopEntityImpl;
import org.wsmo.common.Namespace;
import org.wsmo.common.TopEntity;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.service.ServiceModel.CapabilityImpl;
import org.wsmo.service.ServiceModel.GoalImpl;
import org.wsmo.service.ServiceModel.ServiceDescriptionImpl;
import org.wsmo.service.ServiceModel.WebServiceImpl;
import org.wsmo.wsml.Parser;
import org.wsmo.wsml.ParserException;

/**
 * Accepts: wsmlVariant; namespace {default, prefix iri, ...}; ontology (concepts with ofType /
 * impliesType attributes, instances with memberOf and hasValue); goal and webService with a
 * capability (sharedVariables, precondition / assumption / postcondition / effect axioms);
 * nonFunctionalProperties / nfp blocks and importsOntology everywhere; usesMediator is read and
 * dropped. Identifiers: _"iri", prefix#local, local names in the default namespace, bare absolute
 * IRIs (http://...), _string etc. for XML Schema types. Expressions: implies, impliedBy, equivalent,
 * or, and, neg, naf, exists / forall, molecules, atoms and the comparisons = != < =< > >= :=:.
 * Values: strings, integers (BigInteger), decimals (BigDecimal), _boolean / _string / _integer /
 * _decimal("..."). Line comments (//) and block comments.
 */
public class ParserImpl implements Parser {
    static final String XSD = "http://www.w3.org/2001/XMLSchema#";
    static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList("wsmlVariant", "namespace",
            "ontology", "goal", "webService", "capability", "interface", "sharedVariables", "precondition",
            "assumption", "postcondition", "effect", "concept", "instance", "axiom", "relation",
            "relationInstance", "importsOntology", "usesMediator", "nonFunctionalProperties", "nfp",
            "endNonFunctionalProperties", "endnfp", "definedBy", "memberOf", "hasValue", "ofType",
            "impliesType", "subConceptOf", "and", "or", "implies", "impliedBy", "equivalent", "neg",
            "naf", "exists", "forall"));

    /** @param params ignored */
    public ParserImpl(Map params) {
    }

    public TopEntity[] parse(Reader source) throws IOException, ParserException, InvalidModelException {
        StringBuilder b = new StringBuilder();
        char[] buf = new char[8192];
        for (int n; (n = source.read(buf)) > 0;) {
            b.append(buf, 0, n);
        }
        return new Run(b.toString()).document();
    }

    public TopEntity[] parse(StringBuffer source) throws ParserException, InvalidModelException {
        return new Run(source.toString()).document();
    }

    /** Kinds: w word, i _"iri", v ?variable, s string, n number, p punctuation, o comparison, e end. */
    static final class Tok {
        final char kind;
        final String text;
        final int line;
        final int col;

        Tok(char kind, String text, int line, int col) {
            this.kind = kind;
            this.text = text;
            this.line = line;
            this.col = col;
        }
    }

    static final class Run {
        private final List<Tok> toks = new ArrayList<Tok>();
        private int pos;
        private Namespace defaultNs;
        private final Map<String, Namespace> prefixes = new LinkedHashMap<String, Namespace>();
        private final Map<IRI, ConceptImpl> concepts = new HashMap<IRI, ConceptImpl>();
        private final Map<IRI, InstanceImpl> instances = new HashMap<IRI, InstanceImpl>();

        Run(String s) throws ParserException {
            tokenize(s);
        }

        // ---- tokens

        private void tokenize(String s) throws ParserException {
            int i = 0;
            int line = 1;
            int lineStart = 0;
            int n = s.length();
            while (true) {
                while (i < n) {
                    char c = s.charAt(i);
                    if (c == '\n') {
                        line++;
                        lineStart = ++i;
                    } else if (Character.isWhitespace(c)) {
                        i++;
                    } else if (s.startsWith("//", i)) {
                        while (i < n && s.charAt(i) != '\n') {
                            i++;
                        }
                    } else if (s.startsWith("/*", i)) {
                        int end = s.indexOf("*/", i + 2);
                        end = end < 0 ? n : end + 2;
                        for (; i < end; i++) {
                            if (s.charAt(i) == '\n') {
                                line++;
                                lineStart = i + 1;
                            }
                        }
                    } else {
                        break;
                    }
                }
                int col = i - lineStart + 1;
                if (i >= n) {
                    toks.add(new Tok('e', "end of input", line, col));
                    return;
                }
                char c = s.charAt(i);
                int j;
                if (c == '_' && s.startsWith("\"", i + 1)) {
                    j = s.indexOf('"', i + 2);
                    if (j < 0) {
                        throw new ParserException("line " + line + ", column " + col + ": unterminated IRI");
                    }
                    toks.add(new Tok('i', s.substring(i + 2, j), line, col));
                    i = j + 1;
                } else if (c == '"') {
                    StringBuilder b = new StringBuilder();
                    for (j = i + 1; j < n && s.charAt(j) != '"'; j++) {
                        if (s.charAt(j) == '\\' && j + 1 < n) {
                            j++;
                        }
                        if (s.charAt(j) == '\n') {
                            line++;
                            lineStart = j + 1;
                        }
                        b.append(s.charAt(j));
                    }
                    if (j >= n) {
                        throw new ParserException("line " + line + ", column " + col + ": unterminated string");
                    }
                    toks.add(new Tok('s', b.toString(), line, col));
                    i = j + 1;
                } else if (c == '?') {
                    for (j = i + 1; j < n && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_'); j++) {
                    }
                    if (j == i + 1) {
                        throw new ParserException("line " + line + ", column " + col + ": '?' without a variable name");
                    }
                    toks.add(new Tok('v', s.substring(i + 1, j), line, col));
                    i = j;
                } else if (Character.isDigit(c) || c == '-' && i + 1 < n && Character.isDigit(s.charAt(i + 1))) {
                    for (j = i + 1; j < n && Character.isDigit(s.charAt(j)); j++) {
                    }
                    if (j + 1 < n && s.charAt(j) == '.' && Character.isDigit(s.charAt(j + 1))) {
                        for (j += 2; j < n && Character.isDigit(s.charAt(j)); j++) {
                        }
                    }
                    toks.add(new Tok('n', s.substring(i, j), line, col));
                    i = j;
                } else if ("{}()[],.".indexOf(c) >= 0) {
                    toks.add(new Tok('p', String.valueOf(c), line, col));
                    i++;
                } else if (op(s, i) != null) {
                    String op = op(s, i);
                    toks.add(new Tok('o', op, line, col));
                    i += op.length();
                } else {
                    for (j = i; j < n && !Character.isWhitespace(s.charAt(j)) && "{}()[],\"=!<>".indexOf(s.charAt(j)) < 0; j++) {
                    }
                    while (j > i + 1 && s.charAt(j - 1) == '.') {
                        j--;
                    }
                    if (j == i) {
                        throw new ParserException("line " + line + ", column " + col + ": unexpected character '" + c + "'");
                    }
                    toks.add(new Tok('w', s.substring(i, j), line, col));
                    i = j;
                }
            }
        }

        private static String op(String s, int i) {
            for (String op : new String[] { ":=:", "!=", "=<", ">=", "=", "<", ">" }) {
                if (s.startsWith(op, i)) {
                    return op;
                }
            }
            return null;
        }

        private Tok peek(int k) {
            return toks.get(Math.min(pos + k, toks.size() - 1));
        }

        private Tok next() {
            Tok t = peek(0);
            if (pos < toks.size() - 1) {
                pos++;
            }
            return t;
        }

        private boolean is(int k, char kind, String text) {
            Tok t = peek(k);
            return t.kind == kind && (text == null || t.text.equals(text));
        }

        private boolean accept(char kind, String text) {
            if (is(0, kind, text)) {
                next();
                return true;
            }
            return false;
        }

        private boolean acceptWord(String word) {
            return accept('w', word);
        }

        private Tok expect(char kind, String text, String what) throws ParserException {
            if (!is(0, kind, text)) {
                throw error("expected " + what);
            }
            return next();
        }

        private ParserException error(String message) {
            return error(peek(0), message);
        }

        private ParserException error(Tok t, String message) {
            String found = t.kind == 'v' ? "?" + t.text : t.kind == 'i' ? "_\"" + t.text + "\""
                    : t.kind == 's' ? "\"" + t.text + "\"" : t.text;
            return new ParserException("line " + t.line + ", column " + t.col + ": " + message + ", found "
                    + (t.kind == 'e' ? found : "'" + found + "'"));
        }

        private boolean nfpStart() {
            return is(0, 'w', "nonFunctionalProperties") || is(0, 'w', "nfp");
        }

        /** An identifier comes next: _"iri" or a word that is no keyword. */
        private boolean idAhead(int k) {
            return is(k, 'i', null) || is(k, 'w', null) && !KEYWORDS.contains(peek(k).text);
        }

        // ---- top level

        TopEntity[] document() throws ParserException, InvalidModelException {
            List<TopEntity> result = new ArrayList<TopEntity>();
            while (!is(0, 'e', null)) {
                if (acceptWord("wsmlVariant")) {
                    // The variant IRI is consumed and dropped, so no parsed entity carries a WSML
                    // variant; wsmo4j's parser sets the variant on the top entities it returns.
                    expect('i', null, "a WSML variant IRI");
                } else if (acceptWord("namespace")) {
                    namespaces();
                } else if (acceptWord("ontology")) {
                    result.add(ontology());
                } else if (acceptWord("goal")) {
                    result.add(service(new GoalImpl(optId())));
                } else if (acceptWord("webService")) {
                    result.add(service(new WebServiceImpl(optId())));
                } else {
                    // Top-level statements that wsmo4j's parser reads, such as mediators, end the
                    // parse with this error. So does an axiom or relation inside an ontology, or
                    // an interface inside a goal or web service, because ontology() and service()
                    // return on them and the loop lands here.
                    throw error("expected wsmlVariant, namespace, ontology, goal or webService");
                }
            }
            return result.toArray(new TopEntity[result.size()]);
        }

        /** A namespace statement replaces the declarations of an earlier one. */
        private void namespaces() throws ParserException {
            defaultNs = null;
            prefixes.clear();
            boolean braces = accept('p', "{");
            do {
                String prefix = is(0, 'w', null) ? next().text : "";
                IRI iri = new IRIImpl(expect('i', null, "a namespace IRI").text);
                Namespace ns = new NamespaceImpl(prefix, iri);
                if (prefix.isEmpty()) {
                    defaultNs = ns;
                } else {
                    prefixes.put(prefix, ns);
                }
            } while (braces && accept('p', ","));
            if (braces) {
                expect('p', "}", "'}'");
            }
        }

        private void initTop(TopEntityImpl e) {
            e.setDefaultNamespace(defaultNs);
            for (Namespace ns : prefixes.values()) {
                e.addNamespace(ns);
            }
        }

        /** Handles what every top entity may have; false if the next token is none of it. */
        private boolean header(TopEntityImpl e) throws ParserException, InvalidModelException {
            if (nfpStart()) {
                nfps(e);
            } else if (acceptWord("importsOntology")) {
                for (IRI iri : ids()) {
                    e.addOntology(new OntologyImpl(iri));
                }
            } else if (acceptWord("usesMediator")) {
                // The mediator identifiers are read and thrown away, whereas wsmo4j's parser adds
                // each one to the entity.
                ids();
            } else {
                return false;
            }
            return true;
        }

        private OntologyImpl ontology() throws ParserException, InvalidModelException {
            OntologyImpl o = new OntologyImpl(optId());
            initTop(o);
            while (true) {
                if (acceptWord("concept")) {
                    o.addConcept(concept());
                } else if (acceptWord("instance")) {
                    o.addInstance(instance());
                } else if (!header(o)) {
                    return o;
                }
            }
        }

        private TopEntity service(ServiceDescriptionImpl s) throws ParserException, InvalidModelException {
            initTop(s);
            while (true) {
                if (acceptWord("capability")) {
                    if (s.getCapability() != null) {
                        throw new InvalidModelException(s.getIdentifier() + " has more than one capability");
                    }
                    s.setCapability(capability());
                } else if (!header(s)) {
                    return s;
                }
            }
        }

        private CapabilityImpl capability() throws ParserException, InvalidModelException {
            CapabilityImpl c = new CapabilityImpl(optId());
            initTop(c);
            while (true) {
                if (acceptWord("sharedVariables")) {
                    for (Variable v : variables()) {
                        c.addSharedVariable(v);
                    }
                } else if (acceptWord("precondition")) {
                    c.addPreCondition(axiom());
                } else if (acceptWord("assumption")) {
                    c.addAssumption(axiom());
                } else if (acceptWord("postcondition")) {
                    c.addPostCondition(axiom());
                } else if (acceptWord("effect")) {
                    c.addEffect(axiom());
                } else if (!header(c)) {
                    return c;
                }
            }
        }

        private AxiomImpl axiom() throws ParserException, InvalidModelException {
            AxiomImpl a = new AxiomImpl(optId());
            if (nfpStart()) {
                nfps(a);
            }
            if (acceptWord("definedBy")) {
                do {
                    a.addDefinition(expr());
                    expect('p', ".", "'.' after the expression");
                } while (is(0, 'v', null) || is(0, 'i', null) || is(0, 's', null) || is(0, 'n', null)
                        || is(0, 'p', "(") || idAhead(0) || is(0, 'w', "neg") || is(0, 'w', "naf")
                        || is(0, 'w', "exists") || is(0, 'w', "forall"));
            }
            return a;
        }

        private ConceptImpl concept() throws ParserException, InvalidModelException {
            ConceptImpl c = concept(id());
            // wsmo4j's parser links each superconcept to the concept, while this parser keeps
            // none.
            if (acceptWord("subConceptOf")) {
                ids(); // superconcepts are not kept: nothing asks for them
            }
            if (nfpStart()) {
                nfps(c);
            }
            while (idAhead(0) && (is(1, 'w', "ofType") || is(1, 'w', "impliesType"))) {
                IRI name = id();
                next();
                if (accept('p', "(")) { // cardinality, e.g. (0 *)
                    // The cardinality is skipped token by token and stored nowhere; in wsmo4j an
                    // attribute keeps its minimum and maximum cardinality.
                    while (!accept('p', ")")) {
                        if (is(0, 'e', null)) {
                            throw error("expected ')'");
                        }
                        next();
                    }
                }
                // Only the first range concept is kept, and ofType and impliesType give the same
                // attribute; wsmo4j's parser adds every range type and marks ofType attributes as
                // constraining.
                AttributeImpl a = new AttributeImpl(name, concept(ids().get(0)));
                if (nfpStart()) {
                    nfps(a);
                }
                c.addAttribute(a);
            }
            return c;
        }

        private InstanceImpl instance() throws ParserException, InvalidModelException {
            InstanceImpl i = instance(id());
            if (acceptWord("memberOf")) {
                for (IRI c : ids()) {
                    i.addConcept(concept(c));
                }
            }
            if (nfpStart()) {
                nfps(i);
            }
            while (idAhead(0) && is(1, 'w', "hasValue")) {
                IRI attribute = id();
                next();
                for (Object v : values(false)) {
                    i.addAttributeValue(attribute, v instanceof IRI ? instance((IRI) v) : v);
                }
            }
            return i;
        }

        private ConceptImpl concept(IRI iri) {
            ConceptImpl c = concepts.get(iri);
            if (c == null) {
                c = new ConceptImpl(iri);
                concepts.put(iri, c);
            }
            return c;
        }

        private InstanceImpl instance(IRI iri) {
            InstanceImpl i = instances.get(iri);
            if (i == null) {
                i = new InstanceImpl(iri);
                instances.put(iri, i);
            }
            return i;
        }

        private void nfps(EntityImpl e) throws ParserException, InvalidModelException {
            next();
            while (!acceptWord("endNonFunctionalProperties") && !acceptWord("endnfp")) {
                IRI key = id();
                expect('w', "hasValue", "hasValue");
                for (Object v : values(false)) {
                    if (v instanceof Identifier) {
                        e.addNFPValue(key, (Identifier) v);
                    } else {
                        e.addNFPValue(key, (Value) v);
                    }
                }
            }
        }

        // ---- identifiers and values

        private Identifier optId() throws ParserException {
            return idAhead(0) ? id() : null;
        }

        private IRI id() throws ParserException {
            if (is(0, 'i', null)) {
                return new IRIImpl(next().text);
            }
            if (!idAhead(0)) {
                throw error("expected an identifier");
            }
            String w = peek(0).text;
            IRI iri;
            int hash = w.indexOf('#');
            if (w.contains("://")) {
                iri = new IRIImpl(w);
            } else if (w.startsWith("_")) {
                iri = new IRIImpl(XSD + w.substring(1));
            } else if (hash >= 0) {
                String prefix = w.substring(0, hash);
                Namespace ns = prefix.isEmpty() ? defaultNs : prefixes.get(prefix);
                if (ns == null) {
                    throw error("undeclared namespace prefix '" + prefix + "'");
                }
                iri = new IRIImpl(ns.getIRI() + w.substring(hash + 1));
            } else {
                if (defaultNs == null) {
                    throw error("no default namespace for a local name");
                }
                iri = new IRIImpl(defaultNs.getIRI() + w);
            }
            next();
            return iri;
        }

        private List<IRI> ids() throws ParserException {
            List<IRI> l = new ArrayList<IRI>();
            if (accept('p', "{")) {
                do {
                    l.add(id());
                } while (accept('p', ","));
                expect('p', "}", "'}'");
            } else {
                l.add(id());
            }
            return l;
        }

        /** A value (IRI or data value), or with terms also a variable. */
        private Object value(boolean terms) throws ParserException {
            Tok t = peek(0);
            if (t.kind == 'v' && terms) {
                next();
                return new VariableImpl(t.text);
            }
            if (t.kind == 's') {
                next();
                return new DataValueImpl(t.text, new IRIImpl(XSD + "string"));
            }
            if (t.kind == 'n') {
                next();
                return t.text.contains(".") ? new DataValueImpl(new BigDecimal(t.text), new IRIImpl(XSD + "decimal"))
                        : new DataValueImpl(new BigInteger(t.text), new IRIImpl(XSD + "integer"));
            }
            if (t.kind == 'w' && t.text.startsWith("_") && is(1, 'p', "(")) {
                return dataValue();
            }
            return id();
        }

        /** _boolean("true"), _string("..."), _integer("1") or _decimal("1.5"). */
        private DataValueImpl dataValue() throws ParserException {
            Tok type = next();
            next();
            String text = expect('s', null, "a quoted value").text;
            expect('p', ")", "')'");
            String name = type.text.substring(1);
            IRI typeIri = new IRIImpl(XSD + name);
            try {
                // Only these four XML Schema types are read, and any other, such as _date, ends in
                // the error below; wsmo4j's parser also builds data values for the other WSML
                // built-in types.
                if (name.equals("boolean") && (text.equals("true") || text.equals("false"))) {
                    return new DataValueImpl(Boolean.valueOf(text), typeIri);
                } else if (name.equals("string")) {
                    return new DataValueImpl(text, typeIri);
                } else if (name.equals("integer")) {
                    return new DataValueImpl(new BigInteger(text), typeIri);
                } else if (name.equals("decimal")) {
                    return new DataValueImpl(new BigDecimal(text), typeIri);
                }
            } catch (NumberFormatException ex) {
                // reported below
            }
            throw error(type, "unsupported data value " + type.text + "(\"" + text + "\")");
        }

        /** One value, or a set {v1, v2 ...} whose commas may be left out. */
        private List<Object> values(boolean terms) throws ParserException {
            List<Object> l = new ArrayList<Object>();
            if (accept('p', "{")) {
                while (!accept('p', "}")) {
                    l.add(value(terms));
                    accept('p', ",");
                }
            } else {
                l.add(value(terms));
            }
            return l;
        }

        private Set<Variable> variables() throws ParserException {
            Set<Variable> vars = new LinkedHashSet<Variable>();
            boolean braces = accept('p', "{");
            do {
                vars.add(new VariableImpl(expect('v', null, "a variable").text));
            } while (accept('p', ","));
            if (braces) {
                expect('p', "}", "'}'");
            }
            return vars;
        }

        // ---- logical expressions

        private LogicalExpression expr() throws ParserException {
            LogicalExpression left = disjunction();
            if (acceptWord("implies")) {
                return new Expressions.ImplicationImpl(left, disjunction());
            } else if (acceptWord("impliedBy")) {
                return new Expressions.InverseImplicationImpl(left, disjunction());
            } else if (acceptWord("equivalent")) {
                return new Expressions.EquivalenceImpl(left, disjunction());
            }
            return left;
        }

        private LogicalExpression disjunction() throws ParserException {
            LogicalExpression e = conjunction();
            while (acceptWord("or")) {
                e = new Expressions.DisjunctionImpl(e, conjunction());
            }
            return e;
        }

        private LogicalExpression conjunction() throws ParserException {
            LogicalExpression e = unary();
            while (acceptWord("and")) {
                e = new Expressions.ConjunctionImpl(e, unary());
            }
            return e;
        }

        private LogicalExpression unary() throws ParserException {
            if (acceptWord("neg")) {
                return new Expressions.NegationImpl(unary());
            } else if (acceptWord("naf")) {
                return new Expressions.NegationAsFailureImpl(unary());
            } else if (acceptWord("exists")) {
                Set<Variable> vars = variables();
                return new Expressions.ExistentialQuantificationImpl(vars, unary());
            } else if (acceptWord("forall")) {
                Set<Variable> vars = variables();
                return new Expressions.UniversalQuantificationImpl(vars, unary());
            } else if (accept('p', "(")) {
                LogicalExpression e = expr();
                expect('p', ")", "')'");
                return e;
            }
            return molecule();
        }

        private Term term() throws ParserException {
            return (Term) value(true);
        }

        /** An atom p(t, ...), a comparison t1 op t2, or a molecule t[a hasValue v, ...] memberOf C. */
        private LogicalExpression molecule() throws ParserException {
            Tok start = peek(0);
            Term t = term();
            if (t instanceof IRI && accept('p', "(")) {
                List<Term> params = new ArrayList<Term>();
                if (!accept('p', ")")) {
                    do {
                        params.add(term());
                    } while (accept('p', ","));
                    expect('p', ")", "')' or ','");
                }
                return new Expressions.AtomImpl((IRI) t, params);
            }
            if (is(0, 'o', null)) {
                String op = next().text;
                Term right = term();
                for (String[] c : Expressions.COMPARISONS) {
                    if (c[0].equals(op)) {
                        return new Expressions.AtomImpl(new IRIImpl(Expressions.BUILTIN_NS + c[1]),
                                Arrays.asList(t, right));
                    }
                }
            }
            List<Molecule> parts = new ArrayList<Molecule>();
            if (accept('p', "[")) {
                do {
                    Term attribute = term();
                    expect('w', "hasValue", "hasValue");
                    for (Object v : values(true)) {
                        parts.add(new Expressions.AttributeValueMoleculeImpl(t, attribute, (Term) v));
                    }
                } while (accept('p', ","));
                expect('p', "]", "']' or ','");
            }
            if (acceptWord("memberOf")) {
                for (Object c : values(true)) {
                    parts.add(new Expressions.MembershipMoleculeImpl(t, (Term) c));
                }
            }
            if (parts.isEmpty()) {
                throw error(start, "expected an atom p(...), a comparison or a molecule");
            }
            return parts.size() == 1 ? parts.get(0) : new Expressions.CompoundMoleculeImpl(parts);
        }
    }
}
